/*
 * Handles the survey-number response for LocationSelectionFragment. On success it rebuilds the
 * fragment's surveys list with a header item first, then one item per JSON entry, and passes it to
 * populateSurveys along with the index of a previously saved survey. Cancellation, failure and
 * malformed JSON all go to showErrorView with code 5.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import in.nortavia.areacalculator.R;
import in.nortavia.model.ItemListModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.network.ResultCallback;

public class SurveyListCallback implements ResultCallback {
    public final LocationSelectionFragment fragment;

    public SurveyListCallback(LocationSelectionFragment fragment) { this.fragment = fragment; }

    @Override public void onCancelled() { LocationSelectionFragment.showErrorView(fragment, fragment.activity.getResources().getString(R.string.no_internet), 5); }

    @Override public void onFailure() { LocationSelectionFragment.showErrorView(fragment, fragment.activity.getResources().getString(R.string.errorMsg), 5); }

    @Override public void onSuccess(String response) {
        fragment.surveys.clear();
        // The header has an empty id and sits at index 0, so an index of 0 means no saved survey
        // matched.
        fragment.surveys.add(new ItemListModel("", fragment.activity.getResources().getString(R.string.surveyNo)));
        try {
            int selectedIndex = 0;
            JSONArray jsonArray = new JSONArray(response);
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject item = jsonArray.getJSONObject(index);
                ItemListModel model = new ItemListModel();
                // The id joins the four location ids and the survey value with colons, so it
                // matches a saved id only for the same village and survey.
                model.setId(fragment.survey.stateId + ":" + fragment.survey.districtId + ":" + fragment.survey.talukaId + ":" + fragment.survey.villageId + ":" + item.getString("v"));
                model.setName(item.getString("v"));
                fragment.surveys.add(model);

                // Preselect the survey saved earlier (offset by the header item)
                SharedPreferences prefs = fragment.activity.getSharedPreferences("MySP", Context.MODE_PRIVATE);
                if (prefs.getString("serveyID", "").equals(model.getId())) {
                    selectedIndex = index + 1;
                }
            }
            // If several entries match the saved id, the last one wins; on a JSON error this call
            // is skipped.
            LocationSelectionFragment.populateSurveys(fragment, fragment.surveys, selectedIndex);
        } catch (JSONException exception) {
            exception.printStackTrace();
            LocationSelectionFragment.showErrorView(fragment, fragment.activity.getResources().getString(R.string.errorMsg), 5);
        }
    }
}
