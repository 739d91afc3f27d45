/*
 * Turns a district-list response into spinner items for the survey selection fragment. On success
 * it refills fragment.districtItems in place, finds the spinner position of the saved district id
 * and passes both to setDistrictDropDown. A JSON error, a failure or a cancellation shows an error
 * message instead, always with code 2. The items list belongs to the fragment and is edited
 * directly, not replaced.
 */
package app.ads;

import in.nortavia.areacalculator.R;
import in.nortavia.fragment.SurveySelectionFragment;
import in.nortavia.model.ItemListModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.network.ResultCallback;
import c.e.c.t.AppUtils;

/**
 * Handles the district list for the chosen state. Rebuilds districtItems and re-selects the
 * district saved via AppUtils.
 */
public class SurveyDistrictHandler implements ResultCallback {
    public final SurveySelectionFragment fragment;

    public SurveyDistrictHandler(SurveySelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        // Rebuilt from scratch with the placeholder at index 0, so spinner positions are response
        // index plus one.
        fragment.districtItems.clear();
        fragment.districtItems.add(new ItemListModel("", fragment.getResources()
                .getString(R.string.district)));
        JSONArray jsonArray;
        JSONObject jsonObject;
        ItemListModel district;
        try {
            int selectedDisPos = 0;
            AppUtils.getDistrictId(fragment.activity);
            // A malformed response, or an entry without "i" or "v", throws JSONException, so
            // setDistrictDropDown is skipped. districtItems then keeps the placeholder and any
            // entries parsed before the error.
            jsonArray = new JSONArray(result);
            // Each entry is {"i": id, "v": name}. A saved id matching entry i=2 selects spinner
            // position 3. With no match it stays 0, the placeholder.
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);
                district = new ItemListModel();
                district.setId(jsonObject.getString("i"));
                district.setName(jsonObject.getString("v"));
                fragment.districtItems.add(district);
                // The saved id is fetched again for every entry. If two entries share that id, the
                // later one wins because selectedDisPos is overwritten.
                if (AppUtils.getDistrictId(fragment.activity).equals(district.getId())) {
                    selectedDisPos = i + 1;
                }
            }
            // Reached only after the whole array parsed. The position is 0 when no saved id
            // matched.
            SurveySelectionFragment.setDistrictDropDown(fragment, fragment.districtItems, selectedDisPos);
        } catch (JSONException ex) {
            ex.printStackTrace();
            // Passes 2, the same code that onFailure and onCancelled use in this handler.
            SurveySelectionFragment.showErrorMessage(fragment, fragment.getResources().getString(R.string.errorMsg), 2);
        }
    }

    @Override
    public void onFailure() {
        SurveySelectionFragment.showErrorMessage(fragment, fragment.getResources().getString(R.string.errorMsg), 2);
    }

    @Override
    public void onCancelled() {
        // A cancelled request is reported as no internet, not as a general error.
        SurveySelectionFragment.showErrorMessage(fragment, fragment.getResources().getString(R.string.no_internet), 2);
    }

}
