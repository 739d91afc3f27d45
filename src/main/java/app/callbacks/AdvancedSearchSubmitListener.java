/*
 * Checks the advanced search screen's location choice when its submit button is clicked and, if it
 * is complete, hands it back to the caller. The ids are checked in the order state, district,
 * taluka, village, so only the first missing one is reported in a short toast. A complete survey
 * is saved to a search history list chosen by the screen's mode flags. It is then packed into the
 * result intent with the caller's fromFlag, and the activity finishes.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import c.e.c.t.AppUtils;
import in.nortavia.activity.AdvancedSearchActivity;
import in.nortavia.areacalculator.R;

public class AdvancedSearchSubmitListener implements View.OnClickListener {
    public final AdvancedSearchActivity activity;

    public AdvancedSearchSubmitListener(AdvancedSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // check for the mandatory data
        if (TextUtils.isEmpty(activity.survey.stateId)) {
            // TextUtils.isEmpty counts both null and "" as missing, so an id that was never set
            // stops the submit here. The message is the localized "please select" text and the
            // field name, joined by a space.
            Toast.makeText(
                    activity.activity,
                    activity.getResources().getString(R.string.pleaseSelect)
                            + " " + activity.getResources().getString(R.string.state),
                    Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(activity.survey.districtId)) {
            Toast.makeText(
                    activity.activity,
                    activity.getResources().getString(R.string.pleaseSelect)
                            + " " + activity.getResources().getString(R.string.district),
                    Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(activity.survey.talukaId)) {
            Toast.makeText(
                    activity.activity,
                    activity.getResources().getString(R.string.pleaseSelect)
                            + " " + activity.getResources().getString(R.string.taluka),
                    Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(activity.survey.villageId)) {
            Toast.makeText(
                    activity.activity,
                    activity.getResources().getString(R.string.pleaseSelect)
                            + " " + activity.getResources().getString(R.string.village),
                    Toast.LENGTH_SHORT).show();
        } else {
            // isLandSearch is tested first, so with both flags set only the land history is
            // written. With neither flag set, nothing is saved, but the result is still returned.
            if (activity.isLandSearch) {
                AppUtils.saveSurveyToList(
                        activity.activity,
                        activity.survey,
                        "land_search_history");
            } else if (activity.isBrokerSearch) {
                AppUtils.saveSurveyToList(activity.activity, activity.survey, "broker_search_history");
            }

            Intent intent = new Intent();
            intent.putExtra("fromFlag", activity.fromFlag);
            intent.putExtra("date", activity.survey);
            // The survey travels under the key "date" and the caller's fromFlag is echoed back, so
            // the receiver has to read those same keys. setResult must come before finish for the
            // caller to get this intent.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();

        }
    }

}
