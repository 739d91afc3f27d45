/*
 * Shows the FAQ page in a WebView with JavaScript turned off, and maps the action-bar up arrow to
 * back navigation.
 */
package in.nortavia.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import app.callbacks.BaseContextActivity;
import app.report.ApiConfig;

import in.nortavia.areacalculator.R;

public class FAQActivity extends BaseContextActivity {

    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_f_a_q);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.faq));

        webView = findViewById(R.id.webView1);
        webView.getSettings().setJavaScriptEnabled(false);
        // The current time in milliseconds is added as a t query parameter, so each opening asks
        // for a different URL, e.g. FAQ_URL?t=12345. The suffix starts with ?, so FAQ_URL is
        // expected to have no query of its own.
        webView.loadUrl(ApiConfig.FAQ_URL + "?t=" + System.currentTimeMillis());

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

}
