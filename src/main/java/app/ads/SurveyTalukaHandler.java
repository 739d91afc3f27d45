/*
 * Fills the survey selection fragment's taluka dropdown from a JSON network response. It
 * preselects the taluka saved in the "MySP" preferences for the fragment's current district.
 * onSuccess rebuilds talukaItems and parses each entry's id and name. It then passes the list and
 * the matched position to SurveySelectionFragment.setTalukaDropDown. Parse errors, cancellation
 * and failure all go to showErrorMessage with 3, and only cancellation uses the no-internet text.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import in.nortavia.areacalculator.R;
import in.nortavia.fragment.SurveySelectionFragment;
import in.nortavia.model.ItemListModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.network.ResultCallback;

public class SurveyTalukaHandler implements ResultCallback {

    public final SurveySelectionFragment surveyFragment;

    public SurveyTalukaHandler(SurveySelectionFragment surveyFragment) {
        this.surveyFragment = surveyFragment;
    }

    @Override
    public void onSuccess(String result) {
        // Store taluka list
        // Index 0 is always the placeholder with an empty id, so real talukas start at index 1.
        surveyFragment.talukaItems.clear();
        surveyFragment.talukaItems.add(new ItemListModel("",
                surveyFragment.getResources().getString(R.string.taluka)));

        try {
            JSONArray jsonArray = new JSONArray(result);
            ItemListModel itemListModel;

            // Stays 0 (the placeholder) when nothing matches. If more than one entry matches, the
            // last one wins.
            int selectedItem = 0;
            JSONObject jsonObject;
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);
                itemListModel = new ItemListModel();
                itemListModel.setId(jsonObject.getString("i"));
                itemListModel.setName(jsonObject.getString("v"));
                surveyFragment.talukaItems.add(itemListModel);

                // The preferences are read again on every pass, but the value does not change
                // within the loop.
                SharedPreferences myPreferences = surveyFragment.activity.getSharedPreferences("MySP", Context.MODE_PRIVATE);
                String savedTalukaId = myPreferences.getString("talukaID", "");
                // The saved taluka is stored as "districtId:talukaId", as SurveyTalukaSelectListener
                // writes it. A saved empty string never matches because the key always contains a
                // colon.
                if (savedTalukaId.equals(surveyFragment.surveyModel.districtId + ":" + itemListModel.getId())) {
                    selectedItem = i + 1;
                }
            }
            // Reached only when the whole array parses. On a parse error the dropdown is not
            // updated, although the entries added so far stay in talukaItems.
            SurveySelectionFragment.setTalukaDropDown(surveyFragment, surveyFragment.talukaItems,
                    selectedItem);
        } catch (JSONException e) {
            e.printStackTrace();
            SurveySelectionFragment.showErrorMessage(surveyFragment,
                    surveyFragment.getResources().getString(R.string.errorMsg), 3);
        }
    }

    @Override
    public void onCancelled() {
        // A cancelled request shows the no-internet text, while onFailure shows the generic error.
        SurveySelectionFragment.showErrorMessage(surveyFragment,
                surveyFragment.getResources().getString(R.string.no_internet),
                3);
    }

    @Override
    public void onFailure() {
        SurveySelectionFragment.showErrorMessage(surveyFragment,
                surveyFragment.getResources().getString(R.string.errorMsg), 3);
    }
}
