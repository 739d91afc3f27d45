/*
 * Fills PostLocationFragment's taluka list from a response that is a JSON array of objects, with
 * the id under key i and the name under key v. It also picks the entry that matches the ad's
 * stored taluka id. A placeholder labelled with the taluka string always sits at index 0.
 * Cancellation, failure and parse errors call the form's showError with code 3 and the state and
 * district ids.
 */
package app.ads;

import in.nortavia.areacalculator.R;
import in.nortavia.model.ItemListModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.network.ResultCallback;

class TalukaCallback implements ResultCallback {
    private final PostLocationFragment form;
    private final String stateId;
    private final String districtId;

    TalukaCallback(PostLocationFragment form, String stateId, String districtId) {
        this.form = form;
        this.stateId = stateId;
        this.districtId = districtId;
    }

    @Override
    public void onSuccess(String result) {
        // Position to select in talukaList; it stays 0, the placeholder, when no id matches.
        int select = 0;
        form.talukaList.clear();
        form.talukaList.add(new ItemListModel("", form.getResources().getString(R.string.taluka)));
        String talukaID = form.landAds.getTalukaID();
        try {
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                ItemListModel model = new ItemListModel();
                model.setId(object.getString("i"));
                model.setName(object.getString("v"));
                form.talukaList.add(model);
                if (talukaID != null && talukaID.equals(model.getId()))
                    select = i + 1;
            }
        } catch (JSONException e) {
            // After a parse error showError runs, and populateTalukas below still runs with the
            // entries parsed so far.
            e.printStackTrace();
            form.showError(form.getResources().getString(R.string.errorMsg), 3, stateId, districtId, null);
        }
        form.populateTalukas(form.talukaList, select);
    }

    @Override
    public void onCancelled() {
        form.showError(form.getResources().getString(R.string.no_internet), 3, stateId, districtId, null);
    }

    @Override
    public void onFailure() {
        form.showError(form.getResources().getString(R.string.errorMsg), 3, stateId, districtId, null);
    }
}
