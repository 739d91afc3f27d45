/*
 * Handles the state spinner on the advanced search screen. Every selection copies the item's id
 * and name into activity.survey. A real state also shows the label and underline and loads that
 * state's districts. The placeholder hides them and resets the district spinner to a single
 * placeholder.
 */
package app.callbacks;

import android.view.View;
import android.widget.AdapterView;

import in.nortavia.activity.AdvancedSearchActivity;
import in.nortavia.areacalculator.R;
import in.nortavia.model.ItemListModel;

import java.util.ArrayList;

public class AdvancedSearchStateListener implements AdapterView.OnItemSelectedListener {
    public final AdvancedSearchActivity activity;
    /**
     * Raw list indexed by spinner position. Each element is cast to ItemListModel.
     */
    public final ArrayList items;

    public AdvancedSearchStateListener(AdvancedSearchActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // Items must line up with spinner positions, or the wrong state is stored.
        ItemListModel item = (ItemListModel) items
                .get(position);
        // Position 0 also overwrites stateId and stateName, so the submit check sees whatever id
        // item 0 carries.
        activity.survey.stateId = item.getId();
        activity.survey.stateName = item
                .getName();
        if (position > 0) {
            activity.stateUnderline.setVisibility(View.VISIBLE);
            activity.stateLabel.setVisibility(View.VISIBLE);
            activity.setTopMargin(activity.stateLabel, 5);
            // The district load receives the item id directly rather than reading it back from
            // survey.
            activity.loadDistricts(item.getId());
        } else {
            // Margin 0 matches the hidden label, and margin 5 goes with the visible one above.
            activity.setTopMargin(activity.stateLabel, 0);
            activity.stateUnderline.setVisibility(View.GONE);
            activity.stateLabel.setVisibility(View.INVISIBLE);
            // Resets districts to one label entry with an empty id, so a cleared state leaves no
            // stale districts.
            activity.districts.clear();
            activity.districts.add(new ItemListModel("", activity.getResources().getString(R.string.district)));
            // Position 0 selects the placeholder, which is now the only district.
            activity.populateDistricts(activity.districts, 0);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

}
