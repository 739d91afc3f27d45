/*
 * Handles the district list reply for LocationSelectionFragment. It rebuilds the shared districts
 * list with a placeholder first, reads each JSON object's "i" id and "v" name, and preselects the
 * district whose id matches AppUtils.getDistrictId. It then hands the list to populateDistricts.
 * Failures, parse errors and cancellation all show the error view with action 2, so the retry
 * reruns loadDistricts.
 */
package app.ads;

import app.network.ResultCallback;
import c.e.c.t.AppUtils;
import in.nortavia.areacalculator.R;
import in.nortavia.model.ItemListModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DistrictResponseListener implements ResultCallback {
    public final LocationSelectionFragment fragment;

    public DistrictResponseListener(LocationSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        // Clearing first keeps a retried or repeated response from stacking new entries behind the
        // old ones.
        fragment.districts.clear();
        // The placeholder carries an empty id and the district label; populateDistricts reads
        // element 0 for the spinner title, so it must be present.
        fragment.districts.add(new ItemListModel(
                "", fragment.activity.getResources().getString(R.string.district)));
        try {
            String sId=AppUtils.getDistrictId(fragment.activity);
            JSONArray array = new JSONArray(response);
            JSONObject item;
            int currentSelection=0;
            for (int i = 0; i < array.length(); i++) {
                item = array.getJSONObject(i);
                ItemListModel model = new ItemListModel();
                model.setId(item.getString("i"));
                model.setName(item.getString("v"));
                fragment.districts.add(model);
                if (AppUtils.getDistrictId(fragment.activity).equals(model.getId())) {
                    // Positions are offset by one for the placeholder: a match at i = 2 selects
                    // position 3. With no match, position 0 (the placeholder) stays selected.
                    currentSelection = i + 1;
                }
            }

            LocationSelectionFragment.populateDistricts(fragment, fragment.districts, currentSelection);

        } catch (final JSONException e) {
            e.printStackTrace();
            LocationSelectionFragment.showErrorView(fragment, fragment.activity.getResources().
                    getString(R.string.errorMsg), 2);
        }

    }

    @Override
    public void onFailure() {
        LocationSelectionFragment.showErrorView(fragment, fragment.activity.getResources().
                getString(R.string.errorMsg), 2);

    }

    @Override
    public void onCancelled() {
        // Cancellation shows the no-internet message instead of the generic error, but retries the
        // same way.
        LocationSelectionFragment.showErrorView(fragment, fragment.activity.getResources().
                getString(R.string.no_internet), 2);
    }
}
