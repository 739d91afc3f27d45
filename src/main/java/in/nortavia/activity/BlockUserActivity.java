/*
 * Builds the whole screen in code: one padded TextView whose text comes from the launching intent.
 */
package in.nortavia.activity;

import android.os.Bundle;
import android.widget.TextView;

import app.callbacks.BaseContextActivity;

/**
 * Shown instead of signing in when the server answers that the user is blocked (status "2"). It
 * shows the server's "blockMessage"; the back key is the only way out.
 */
public class BlockUserActivity extends BaseContextActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView messageView = new TextView(this);
        // 24 dp converted to pixels by screen density, e.g. 24 × 2.0 = 48 px; the cast drops any
        // fraction.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        messageView.setPadding(padding, padding, padding, padding);
        // The size is in sp, the default unit of setTextSize.
        messageView.setTextSize(18);
        // getStringExtra returns null when the extra is absent.
        messageView.setText(getIntent().getStringExtra("blockMessage"));
        setContentView(messageView);
    }
}
