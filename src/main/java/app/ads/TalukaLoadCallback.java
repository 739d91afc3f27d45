/*
 * Builds the taluka list for the selected district from the server response and hands it to
 * LocationSelectionFragment.populateTalukas with the position to select. Each JSON object supplies
 * the id under "i" and the name under "v"; a missing key raises JSONException. Cancellation shows
 * the no-internet message, while failures and parse errors show the generic one, all with code 3.
 */
package app.ads;

import android.content.Context;

import app.network.ResultCallback;
import in.nortavia.areacalculator.R;
import in.nortavia.model.ItemListModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TalukaLoadCallback implements ResultCallback {

    public final LocationSelectionFragment fragment;

    public TalukaLoadCallback(LocationSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        fragment.talukas.clear();
        // Position 0 is the placeholder, so a match found at array index i is selected as i + 1.
        // With no match, the placeholder stays selected.
        fragment.talukas.add(new ItemListModel("", fragment.activity.getResources().getString(R.string.taluka)));
        try {
            JSONArray jsonArray = new JSONArray(response);
            JSONObject itemObject;
            ItemListModel itemListModel;
            int selectedPosition = 0;
            for (int i = 0; i < jsonArray.length(); i++) {
                itemObject = jsonArray.getJSONObject(i);
                itemListModel = new ItemListModel();
                itemListModel.setId(itemObject.getString("i"));
                itemListModel.setName(itemObject.getString("v"));
                fragment.talukas.add(itemListModel);
                // The saved taluka is stored as districtId:talukaId
                if (fragment.activity.getSharedPreferences("MySP", Context.MODE_PRIVATE).getString("talukaID", "")
                        .equals(fragment.survey.districtId + ":" + itemListModel.getId()))
                    selectedPosition = i + 1;
            }
            LocationSelectionFragment.populateTalukas(fragment, fragment.talukas, selectedPosition);
        } catch (JSONException e) {
            e.printStackTrace();
            LocationSelectionFragment.showErrorView(fragment, fragment.activity.getResources().getString(R.string.errorMsg), 3);
        }
    }

    @Override
    public void onCancelled() {
        LocationSelectionFragment.showErrorView(fragment, fragment.activity.getResources().getString(R.string.no_internet), 3);
    }

    @Override
    public void onFailure() {
        LocationSelectionFragment.showErrorView(fragment, fragment.activity.getResources().getString(R.string.errorMsg), 3);
    }
}
