/*
 * Edits a land description passed in under the edtDescription extra and returns the trimmed text.
 * The templates link, done button and back image each get a listener object built from this
 * activity. A result with request code 9 replaces the text with the landDiscriptionDATA extra.
 * Back finishes at once when the trimmed text equals the original; otherwise it shows a confirm
 * dialog with save and discard choices. returnDescriptionResult returns the trimmed text with
 * result code 8 and finishes.
 */
package in.nortavia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.callbacks.BackPressListener;
import app.callbacks.BaseContextActivity;
import app.callbacks.LandDescriptionActionListener;
import app.callbacks.LandDescriptionDialogListener;
import app.location.DismissAndFinishListener;
import app.callbacks.OpenTemplatesListener;

import c.e.c.t.AppUtils;

import in.nortavia.areacalculator.R;

public class LandDescriptionActivity extends BaseContextActivity {

    public EditText descriptionField;
    public Button doneButton;
    public ImageView backButton;
    public TextView templatesText;
    /**
     * Starts empty and is then replaced by the extra in onCreate; onBackPressed compares the field
     * against it.
     */
    public String originalDescription = "";
    public Activity hostActivity = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_land_description);
        getSupportActionBar().hide();
        descriptionField = findViewById(R.id.edtDescription);
        backButton = findViewById(R.id.imgBack);
        doneButton = findViewById(R.id.btnDone);
        // getExtras() returns null for an intent without extras, so the next line needs the
        // launching intent to carry some.
        Bundle extras = getIntent().getExtras();

        originalDescription = extras.getString("edtDescription", "");

        descriptionField.setText(originalDescription);
        // Puts the cursor after the last character of the preset text.
        descriptionField.setSelection(descriptionField.getText().toString().length());

        templatesText = findViewById(R.id.txtTemplates);
        templatesText.setOnClickListener(new OpenTemplatesListener(
                LandDescriptionActivity.this));
        doneButton.setOnClickListener(new LandDescriptionActionListener(this));
        backButton.setOnClickListener(new BackPressListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 9 is handled, and a null data intent leaves the current text as it is.
        if (requestCode == 9) {
            if (data != null) {
                String message = data.getStringExtra("landDiscriptionDATA");
                descriptionField.setText(message);
                // The cursor again moves to the end, here of the template text.
                descriptionField.setSelection(descriptionField.getText().toString().length());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Only the field text is trimmed before the comparison. An original of 'plot ' left
        // untouched is compared as 'plot ' against 'plot', so it counts as changed and the dialog
        // appears.
        if (originalDescription.equals(descriptionField.getText().toString()
                .trim())) {
            finish(); // nothing modified, no need to show dialog
        } else {
            // something modified show the confirm dialog
            AppUtils.showConfirmDialog(
                    hostActivity, true, null,
                    getString(R.string.save_changes),
                    getResources().getString(R.string.save), getResources()
                            .getString(R.string.discard),
                    new LandDescriptionDialogListener(this), new DismissAndFinishListener(this));
        }
    }

    /**
     * Puts the trimmed text under landDiscriptionDATA, the same key that onActivityResult reads
     * for templates, sets result code 8 and finishes. It reads the activity's field directly, so
     * onCreate must already have run.
     */
    public static void returnDescriptionResult(
            LandDescriptionActivity activity) {
        Intent returnIntent = new Intent();
        String description = activity.descriptionField.getText().toString().trim();
        returnIntent.putExtra("landDiscriptionDATA", description);
        activity.setResult(8, returnIntent);
        activity.finish();
    }

}
