/*
 * Handles the state spinner in LocationSelectionFragment, the top of its state, district, taluka,
 * village and survey chain. A pick is stored through AppUtils and mirrored into fragment.survey,
 * and the state label is adjusted. Then either districts are loaded, or the district spinner is
 * reset. items must be the spinner's own list, so that a position picks the matching
 * ItemListModel.
 */
package app.ads;

import android.view.View;

import c.e.c.t.AppUtils;
import in.nortavia.areacalculator.R;
import in.nortavia.model.ItemListModel;

import java.util.ArrayList;

public class LocationStateSelectListener implements android.widget.AdapterView.OnItemSelectedListener {
    /**
     * Raw list; each element is cast to ItemListModel on selection, so any other type throws
     * ClassCastException.
     */
    public final ArrayList items;
    public final LocationSelectionFragment fragment;

    public LocationStateSelectListener(LocationSelectionFragment fragment, ArrayList items) {


        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onItemSelected(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
        ItemListModel model = (ItemListModel) items.
                get(position);
        // Position 0 is the placeholder. A real state is saved and copied into survey, and
        // districts are loaded. Picking the placeholder clears the state and resets the district
        // spinner to its placeholder alone, at position 0.
        if (position >0) {
            AppUtils.setStateId(fragment.activity,model.getId());
            fragment.stateUnderline.setVisibility(View.VISIBLE);
            fragment.stateText.setVisibility(View.VISIBLE);
            fragment.survey.stateId = model.getId();
            fragment.survey.stateName = model.getName();
            // survey.stateId and stateName are already written when loadDistricts runs.
            LocationSelectionFragment.loadDistricts(fragment);
            LocationSelectionFragment.setMarginTopDp(fragment, fragment.stateText ,5);

        } else {
            AppUtils.setStateId(fragment.activity,"");
            fragment.survey.stateId = null;
            fragment.survey.stateName = null;
            LocationSelectionFragment.setMarginTopDp(fragment, fragment.stateText ,0);
            fragment.stateUnderline.setVisibility(View.GONE);
            fragment.stateText.setVisibility(View.INVISIBLE);
            // Clears the fragment's districts list, not items, which holds the states.
            fragment.districts.clear();
            fragment.districts.add(new ItemListModel(
                    "", this.fragment.activity.getResources().getString(R.string.district)));
            // 0 is the only valid position in the one-entry list just built.
            LocationSelectionFragment.populateDistricts(this.fragment , fragment.districts,0);

        }

    }

    @Override
    public void onNothingSelected(android.widget.AdapterView<?> parent) {

    }
}
