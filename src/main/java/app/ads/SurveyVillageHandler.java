/*
 * Fills the survey selection fragment's village dropdown from a JSON network response. Each entry
 * becomes an ItemListModel with its id, name and coordinates. The village whose id equals the
 * "villageID" value saved in the "MySP" preferences is preselected. The rebuilt villageItems list
 * and the matched position go to SurveySelectionFragment.setVillageDropDown. Parse errors,
 * cancellation and failure go to showErrorMessage with 4.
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

public class SurveyVillageHandler implements ResultCallback {

    public final SurveySelectionFragment fragment;

    public SurveyVillageHandler(SurveySelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        // Store village list
        // Index 0 is the placeholder, so matched villages are stored at i + 1.
        fragment.villageItems.clear();
        fragment.villageItems.add(new ItemListModel("",
                fragment.getResources().getString(R.string.village)));

        try {
            JSONArray jsonArray = new JSONArray(result);
            ItemListModel itemListModel;

            // Stays 0 (the placeholder) when no saved id matches. A match at JSON index 3 gives
            // position 4.
            int selectedItem = 0;
            JSONObject jsonObject;
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);
                // "p" holds longitude at index 0 and latitude at index 1. If it is missing or too
                // short, a JSONException ends the whole parse.
                JSONArray coordinates = jsonObject.getJSONArray("p");
                double lat = coordinates.getDouble(1);
                double lon = coordinates.getDouble(0);
                itemListModel = new ItemListModel();
                itemListModel.setName(jsonObject.getString("v"));
                itemListModel.setId(jsonObject.getString("i"));
                itemListModel.setVillageLat(lat);
                itemListModel.setVillageLong(lon);
                fragment.villageItems.add(itemListModel);

                SharedPreferences myPreferences = fragment.activity.getSharedPreferences("MySP", Context.MODE_PRIVATE);
                String savedVillageId = myPreferences.getString("villageID", "");
                // The comparison uses the bare village id, with no district prefix, unlike the
                // taluka key.
                if (savedVillageId.equals(itemListModel.getId())) {
                    selectedItem = i + 1;
                }
            }

            // Not reached on a parse error, so the dropdown keeps its old entries while
            // villageItems holds the partial list.
            SurveySelectionFragment.setVillageDropDown(fragment, fragment.villageItems, selectedItem);
        } catch (JSONException e) {
            e.printStackTrace();
            SurveySelectionFragment.showErrorMessage(fragment,
                    fragment.getResources().getString(R.string.errorMsg), 4);
        }
    }

    @Override
    public void onCancelled() {
        // A cancelled request shows the no-internet text, while onFailure shows the generic error.
        SurveySelectionFragment.showErrorMessage(fragment,
                fragment.getResources().getString(R.string.no_internet), 4);
    }

    @Override
    public void onFailure() {
        SurveySelectionFragment.showErrorMessage(fragment,
                fragment.getResources().getString(R.string.errorMsg), 4);
    }
}
