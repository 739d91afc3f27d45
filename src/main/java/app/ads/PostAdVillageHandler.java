/*
 * Fills the post-ad location fragment's village list from a JSON network response and reports
 * request or parse errors back to that fragment. onSuccess rebuilds fragment.villageList, puts a
 * placeholder first, turns each JSON entry into an ItemListModel with its id, name and
 * coordinates, and picks the entry whose id equals the ad's saved village id. It then hands the
 * list and the chosen position to populateVillages. onCancelled and onFailure pass 4 and the
 * state, district and taluka ids kept here to showError.
 */
package app.ads;

import in.nortavia.areacalculator.R;
import in.nortavia.model.ItemListModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.network.ResultCallback;

public class PostAdVillageHandler implements ResultCallback {
    public final PostLocationFragment fragment;
    /**
     * The ids of the selected state, district and taluka, passed unchanged to every showError
     * call.
     */
    public final String stateId, districtId, talukaId;

    public PostAdVillageHandler(PostLocationFragment fragment, String stateId,
                                String districtId, String talukaId) {
        this.fragment = fragment;
        this.stateId = stateId;
        this.districtId = districtId;
        this.talukaId = talukaId;
    }

    @Override
    public void onSuccess(String result) {
        // Store village list
        fragment.villageList.clear();
        // The placeholder with an empty id always takes index 0, so real villages start at index
        // 1.
        fragment.villageList.add(new ItemListModel("",
                fragment.getResources().getString(R.string.village)));

        // Stays 0 (the placeholder) when the ad has no village id or no entry matches. A match at
        // JSON index 2 gives position 3.
        int selectedItem = 0;
        String villageID = fragment.landAds.getVillageID();
        try {
            JSONArray jsonArray = new JSONArray(result);
            ItemListModel itemListModel;

            JSONObject jsonObject;
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);
                itemListModel = new ItemListModel();
                itemListModel.setId(jsonObject.getString("i"));
                itemListModel.setName(jsonObject.getString("v"));
                // Position "p" holds longitude at index 0 and latitude at index 1.
                itemListModel.setVillageLat(jsonObject.getJSONArray("p").getDouble(1));
                itemListModel.setVillageLong(jsonObject.getJSONArray("p").getDouble(0));
                fragment.villageList.add(itemListModel);

                // The ad's village id may be null, and then nothing is preselected. If ids repeat,
                // the last match wins.
                if (villageID != null && villageID.equals(itemListModel.getId())) {
                    selectedItem = i + 1;
                }
            }
        } catch (JSONException e) {
            // Entries parsed before the failing one stay in the list. populateVillages below still
            // runs after showError, using that partial list.
            e.printStackTrace();
            fragment.showError(fragment.getResources().
                            getString(R.string.errorMsg), 4, stateId,
                    districtId, talukaId);
        }
        fragment.populateVillages(fragment.villageList, selectedItem);
    }

    /**
     * A cancelled request shows the no-internet message, while onFailure shows the generic error.
     */
    @Override
    public void onCancelled() {
        fragment.showError(fragment.getResources().
                getString(R.string.no_internet), 4, stateId, districtId, talukaId);
    }

    @Override
    public void onFailure() {
        fragment.showError(fragment.getResources().
                getString(R.string.errorMsg), 4, stateId, districtId, talukaId);
    }
}
