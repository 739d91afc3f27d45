/*
 * Shows the page at ApiConfig.REPORT_ISSUE_URL in a WebView with JavaScript turned off, adds a
 * time parameter to the address, and treats the toolbar's up button as back.
 */
package in.nortavia.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import app.callbacks.BaseContextActivity;
import app.report.ApiConfig;

import in.nortavia.areacalculator.R;

public class ReportIssueActivity extends BaseContextActivity {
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
        StringBuilder sb = new StringBuilder();
        sb.append(ApiConfig.REPORT_ISSUE_URL);
        sb.append("?");
        sb.append("t");
        sb.append("=");
        // Passing the current time as t makes each load's address differ, so a cached copy of an
        // earlier load is not reused.
        sb.append(System.currentTimeMillis());
        webView.loadUrl(sb.toString());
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
