/*
 * Builds the village list for the selected taluka from the server response, keeping only objects
 * that carry an id, and passes it with the saved village's position to populateVillages. Unlike
 * the taluka list, the saved villageID is compared with the bare id. Cancellation shows the
 * no-internet message, while failures and parse errors show the generic one, all with code 4.
 */
package app.ads;

import android.content.Context;

import app.network.ResultCallback;
import in.nortavia.areacalculator.R;
import in.nortavia.model.ItemListModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VillageLoadCallback implements ResultCallback {

    public final LocationSelectionFragment fragment;

    public VillageLoadCallback(LocationSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        fragment.villages.clear();
        fragment.villages.add(new ItemListModel("", fragment.activity.getResources().getString(R.string.village)));
        try {
            JSONArray jsonArray = new JSONArray(response);
            JSONObject itemObject;
            ItemListModel itemListModel;
            int selectedPosition = 0;
            for (int i = 0; i < jsonArray.length(); i++) {
                itemObject = jsonArray.getJSONObject(i);
                // Entries without an id are skipped
                if (itemObject.has("i")) {
                    itemListModel = new ItemListModel();
                    itemListModel.setName(itemObject.getString("v"));
                    itemListModel.setId(itemObject.getString("i"));
                    fragment.villages.add(itemListModel);

                    if (fragment.activity.getSharedPreferences("MySP", Context.MODE_PRIVATE).getString("villageID", "").equals(itemListModel.getId()))
                        selectedPosition = fragment.villages.size() - 1;
                }
            }
            LocationSelectionFragment.populateVillages(fragment, fragment.villages, selectedPosition);
        } catch (JSONException e) {
            e.printStackTrace();
            LocationSelectionFragment.showErrorView(fragment, fragment.activity.getResources().getString(R.string.errorMsg), 4);
        }
    }

    @Override
    public void onCancelled() {
        LocationSelectionFragment.showErrorView(fragment, fragment.activity.getResources().getString(R.string.no_internet), 4);
    }

    @Override
    public void onFailure() {
        LocationSelectionFragment.showErrorView(fragment, fragment.activity.getResources().getString(R.string.errorMsg), 4);
    }
}
