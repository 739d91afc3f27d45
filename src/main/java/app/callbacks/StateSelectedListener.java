/*
 * Selection handler for the state spinner of the profile edit screen. Position 0 is the
 * placeholder row; only higher positions hold a real state. The list passed to the constructor
 * must match the spinner's items index for index.
 */
package app.callbacks;

import android.view.View;
import android.widget.AdapterView;

import in.nortavia.activity.EditProfileActivity;
import in.nortavia.areacalculator.R;
import in.nortavia.model.ItemListModel;

import java.util.ArrayList;

/**
 * A real state is stored in the user and its districts are loaded; the placeholder clears the
 * state and resets the districts to their placeholder.
 */
public class StateSelectedListener implements AdapterView.OnItemSelectedListener {
    public final EditProfileActivity activity;
    public final ArrayList<ItemListModel> stateItems;

    public StateSelectedListener(EditProfileActivity activity, ArrayList<ItemListModel> stateItems) {
        this.activity = activity;
        this.stateItems = stateItems;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The item is fetched before the branch, so position 0 must exist in stateItems even
        // though its item is not used.
        ItemListModel item = stateItems.get(position);
        if (position > 0) {
            activity.stateUnderline.setVisibility(View.VISIBLE);
            activity.user.state_id = item.getId();
            activity.user.state_name = item.getName();
            activity.stateLabel.setVisibility(View.VISIBLE);
            activity.setTopMargin(activity.stateLabel, 5);
            activity.loadDistricts();
        } else {
            // The placeholder stores id "0" and an empty name rather than null.
            activity.user.state_id = "0";
            activity.user.state_name = "";
            activity.setTopMargin(activity.stateLabel, 0);
            activity.stateUnderline.setVisibility(View.GONE);
            activity.stateLabel.setVisibility(View.INVISIBLE);

            // districtItems is cleared in place and refilled with one placeholder row whose id is
            // "0". The district spinner is then set up again with index 0 selected.
            activity.districtItems.clear();
            activity.districtItems.add(new ItemListModel("0", activity.getResources().getString(R.string.district)));
            activity.setupDistrictSpinner(activity.districtItems, 0);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
