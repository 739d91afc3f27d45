/*
 * Turns the survey-number response for the chosen village into the fragment's surveyItems list and
 * its dropdown, preselecting the entry saved in preferences. Cancellation, failure and parse
 * errors each show an error through showErrorMessage with code 5.
 */
package app.ads;

import android.content.Context;

import app.network.ResultCallback;
import in.nortavia.areacalculator.R;
import in.nortavia.fragment.SurveySelectionFragment;
import in.nortavia.model.ItemListModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SurveyLoadCallback implements ResultCallback {

    public final SurveySelectionFragment fragment;

    public SurveyLoadCallback(SurveySelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        fragment.surveyItems.clear();
        // Index 0 is a placeholder with an empty id, so each parsed entry sits one past its array
        // index, which is why a match selects i + 1.
        fragment.surveyItems.add(new ItemListModel("", fragment.getResources().getString(R.string.surveyNo)));
        try {
            JSONArray jsonArray = new JSONArray(response);

            JSONObject itemObject;
            ItemListModel itemListModel;
            int selectedPosition = 0;
            for (int i = 0; i < jsonArray.length(); i++) {
                itemObject = jsonArray.getJSONObject(i);
                itemListModel = new ItemListModel();
                // The id chains the four location ids and the survey value: ids 12, 3, 45 and 678
                // with survey "101" give "12:3:45:678:101". The saved serveyID must match this
                // full form to be preselected.
                itemListModel.setId(fragment.surveyModel.stateId + ":" + fragment.surveyModel.districtId + ":" + fragment.surveyModel.talukaId + ":" + fragment.surveyModel.villageId + ":" + itemObject.getString("v"));
                itemListModel.setName(itemObject.getString("v"));
                fragment.surveyItems.add(itemListModel);
                if (fragment.activity.getSharedPreferences("MySP", Context.MODE_PRIVATE).getString("serveyID", "").equals(itemListModel.getId()))
                    selectedPosition = i + 1;
            }
            SurveySelectionFragment.setSurveyDropDown(fragment, fragment.surveyItems, selectedPosition);
        } catch (JSONException e) {
            e.printStackTrace();
            SurveySelectionFragment.showErrorMessage(fragment, fragment.getResources().getString(R.string.errorMsg), 5);
        }
    }

    @Override
    public void onCancelled() {
        SurveySelectionFragment.showErrorMessage(fragment, fragment.getResources().getString(R.string.no_internet), 5);
    }

    @Override
    public void onFailure() {
        SurveySelectionFragment.showErrorMessage(fragment, fragment.getResources().getString(R.string.errorMsg), 5);
    }
}
