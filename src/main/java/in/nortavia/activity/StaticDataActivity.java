/*
 * Shows a text screen whose title and text come from the about-us resources only when the intent
 * extra is_about_us is true, and treats the toolbar's up button as back.
 */
package in.nortavia.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import app.callbacks.BaseContextActivity;

import in.nortavia.areacalculator.R;

public class StaticDataActivity extends BaseContextActivity {
    public TextView textView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_static_data);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        textView = findViewById(R.id.text);
        // Without is_about_us, the title and text given by the layout are left unchanged.
        if (getIntent().getBooleanExtra("is_about_us", false)) {
            getSupportActionBar().setTitle(getResources().getString(R.string.aboutUs));
            textView.setText(R.string.about_us_text);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toolbar up behaves the same as back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
