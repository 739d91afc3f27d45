/*
 * Lets the user pick the app language from English, Hindi and Marathi, and saves the choice
 * through AppUtils. onCreate checks the radio button that matches the saved code and saves that
 * code straight back, so any code other than "hi" or "mr" is rewritten as "en-us". Next saves the
 * checked language and sets the "language" flag in the "MySP" preferences. It then either opens
 * MainActivity or returns RESULT_OK, depending on the "start_main_activity" extra.
 */
package in.nortavia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.callbacks.BaseContextActivity;

import c.e.c.t.AppUtils;

import in.nortavia.areacalculator.R;

public class LanguageActivity extends BaseContextActivity {

    /**
     * Used as the Context for AppUtils, the preferences and the MainActivity intent.
     */
    public Activity activity = this;
    public RadioButton radioEnglish, radioHindi, radioMarathi;
    public Button nextButton;
    public RadioGroup languageGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);

        radioEnglish = findViewById(R.id.radioBgEng);
        radioHindi = findViewById(R.id.radioBgHindi);
        radioMarathi = findViewById(R.id.radioBgMarathi);
        languageGroup = findViewById(R.id.radioGroup);

        nextButton = findViewById(R.id.btnNext);

        // Falls back to English for any code but "hi" or "mr". A saved "fr", for example, checks
        // English and saves "en-us".
        switch (AppUtils.getLanguageFormat(activity)) {
            case "hi":
                radioHindi.setChecked(true);
                AppUtils.setLanguageFormat(activity, "hi");

                break;
            case "mr":
                radioMarathi.setChecked(true);
                AppUtils.setLanguageFormat(activity, "mr");

                break;
            default:
                radioEnglish.setChecked(true);
                AppUtils.setLanguageFormat(activity, "en-us");

                break;
        }

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checked id decides the code. If none of the three ids matches, the code
                // saved in onCreate stays.
                if (languageGroup.getCheckedRadioButtonId() == R.id.radioBgEng) {
                    AppUtils.setLanguageFormat(activity, "en-us");
                } else if (languageGroup.getCheckedRadioButtonId() == R.id.radioBgHindi) {
                    AppUtils.setLanguageFormat(activity, "hi");
                } else if (languageGroup.getCheckedRadioButtonId() == R.id.radioBgMarathi) {
                    AppUtils.setLanguageFormat(activity, "mr");
                }

                // With "start_main_activity" set, the flow continues to MainActivity. Otherwise
                // the caller gets RESULT_OK.
                if (getIntent().getBooleanExtra("start_main_activity", false)) {
                    final Intent intent = new Intent(activity, MainActivity.class);

                    // Both branches write the same flag before leaving, and apply() saves it
                    // without blocking the click.
                    SharedPreferences settings = activity.getSharedPreferences("MySP", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putBoolean("language", true);
                    editor.apply();

                    startActivity(intent);

                    finish();
                } else {
                    Intent intent = new Intent();
                    SharedPreferences settings = activity.getSharedPreferences("MySP", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putBoolean("language", true);
                    editor.apply();

                    setResult(RESULT_OK, intent);
                    finish();
                }

            }
        });

    }
}
