/*
 * Shows contact details read from a remote-config JSON string as a list of key and value rows.
 * onCreate sets up the action bar and finds the lnrRoot container, then initializeView parses the
 * string and adds one inflated row per JSON entry. Each value gets a ContactActionListener built
 * from this activity and that value. The container has to be found before initializeView runs,
 * because every row is added to it.
 */
package in.nortavia.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callbacks.BaseContextActivity;
import app.callbacks.ContactActionListener;
import app.report.RemoteConfigHelper;

import in.nortavia.areacalculator.R;

import java.util.Iterator;

import org.json.JSONObject;

public class ContactUsActivity extends BaseContextActivity {
    public static final String TAG = ContactUsActivity.class.getSimpleName();
    public LinearLayout rootLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.contactUs));

        rootLayout = findViewById(R.id.lnrRoot);
        initializeView();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private void initializeView() {
        String contactUsString = RemoteConfigHelper.getContactUs();
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        try {
            // Text that is not valid JSON makes the constructor throw, and the catch below leaves
            // the screen without rows.
            JSONObject jsonObject = new JSONObject(contactUsString);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = jsonObject.getString(key);
                // The row is inflated with no parent, so it only joins the screen through the
                // addView call below.
                View customView = inflater.inflate(R.layout.item_dynamic_layout, null);
                TextView keyTextView = customView.findViewById(R.id.txtKey);
                TextView valueTextView = customView.findViewById(R.id.txtValue);
                keyTextView.setText(key);
                valueTextView.setText(value);
                // Only the value text is clickable; the key text gets no listener.
                valueTextView.setOnClickListener(new ContactActionListener(this, value));
                rootLayout.addView(customView);
            }
            rootLayout.refreshDrawableState();
        } catch (Exception e) {
            e.getMessage();
            // Any failure during parsing or inflation is only printed, and rows added before the
            // failure stay on screen.
            e.printStackTrace();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow acts like the back button, and the call still falls through to
        // the superclass result.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
