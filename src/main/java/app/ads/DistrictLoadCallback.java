/*
 * Parses a JSON array of district objects into PostLocationFragment's district list, then passes
 * the list to populateDistricts with the position of the ad's current district. A placeholder
 * entry always comes first, so each parsed district sits one position after its array index. Parse
 * errors, failures and cancellations are reported through showError.
 */
package app.ads;

import app.network.ResultCallback;
import in.nortavia.areacalculator.R;
import in.nortavia.model.ItemListModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills PostLocationFragment's district list from the lookup result. stateId is kept only to
 * pass to showError along with type 2.
 */
public class DistrictLoadCallback implements ResultCallback {

    private final PostLocationFragment fragment;
    private final String stateId;

    public DistrictLoadCallback(PostLocationFragment fragment, String stateId) {
        this.fragment = fragment;
        this.stateId = stateId;
    }

    @Override
    public void onSuccess(String result) {

        fragment.districtList.clear();
        // The list is cleared first so repeated loads do not accumulate entries; the placeholder
        // has an empty id.
        fragment.districtList.add(new ItemListModel("", fragment.getResources().getString(R.string.district)));
        String selectedDistrictId = fragment.landAds.getDistrictID();
        // Stays 0, the placeholder, when the ad has no district id or no district matches.
        int districtIndex = 0;

        try {
            JSONArray jsonArray = new JSONArray(result);
            for (int i=0;i<jsonArray.length();i++){

                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ItemListModel itemListModel = new ItemListModel();
                itemListModel.setId(jsonObject.getString("i"));
                itemListModel.setName(jsonObject.getString("v"));
                fragment.districtList.add(itemListModel);

                // The +1 skips the placeholder; for example, a match at array element 2 selects
                // list position 3.
                if(selectedDistrictId != null && selectedDistrictId.equals(itemListModel.getId()))
                    districtIndex = i+1;
            }

        } catch (JSONException e){

            e.printStackTrace();

            // Districts parsed before the bad element stay in the list, and populateDistricts
            // still runs below.
            fragment.showError(fragment.getResources().getString(R.string.errorMsg), 2,
                    stateId, null, null);
        }

        fragment.populateDistricts(fragment.districtList, districtIndex);
    }

    @Override
    public void onFailure() {
        fragment.showError(fragment.getResources().getString(R.string.errorMsg), 2,
                stateId, null, null);
    }

    @Override
    public void onCancelled() {
        fragment.showError(fragment.getResources().getString(R.string.no_internet), 2,
                stateId, null, null);
    }
}
