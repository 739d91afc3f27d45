/*
 * Reacts to district spinner changes in LocationSelectionFragment by writing the choice to three
 * places: an id stored through AppUtils, the fragment's survey fields, and the taluka row. A real
 * district shows the taluka label and spinner and calls loadTalukas. The placeholder hides them
 * and refills talukas with one placeholder entry. The listener holds no state of its own; it only
 * writes fragment fields and calls the fragment's static helpers.
 */
package app.ads;

import android.view.View;
import android.widget.AdapterView;

import c.e.c.t.AppUtils;
import in.nortavia.areacalculator.R;
import in.nortavia.model.ItemListModel;

import java.util.ArrayList;

/**
 * Drives the taluka row from the district spinner. The list must be the one the spinner shows, so
 * position i indexes the same entry.
 */
public class LocationDistrictSelectListener implements AdapterView.OnItemSelectedListener {

    public final LocationSelectionFragment fragment;
    /**
     * Raw list; each element is cast to ItemListModel when it is selected, so an element of any
     * other type throws ClassCastException.
     */
    public final ArrayList districts;

    public LocationDistrictSelectListener(LocationSelectionFragment fragment, ArrayList districts) {
        this.fragment = fragment;
        this.districts = districts;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Read before the branch, so position must lie within the list even for the placeholder;
        // an empty list throws IndexOutOfBoundsException.
        ItemListModel item = (ItemListModel) districts.get(position);
        // Runs on every selection, including the placeholder, before either branch.
        AppUtils.onDistrictChanged(fragment.activity);
        // Position 0 is the placeholder entry
        if (position > 0) {
            AppUtils.setDistrictId(fragment.activity, item.getId());
            fragment.talukaText.setVisibility(View.VISIBLE);
            fragment.survey.districtId = item.getId();
            fragment.survey.districtName = item.getName();
            fragment.talukaSpinner.setVisibility(View.VISIBLE);
            // districtId is set above before talukas are loaded, because TalukaLoadCallback
            // matches the saved taluka against it.
            LocationSelectionFragment.loadTalukas(fragment);
            // A 5 dp margin here pairs with the 0 dp set on the placeholder branch.
            LocationSelectionFragment.setMarginTopDp(fragment, fragment.talukaSpinner, 5);
        } else {
            // Choosing the placeholder resets talukas to only their placeholder and selects it, so
            // no taluka from the old district stays selectable.
            AppUtils.setDistrictId(fragment.activity, "");
            // The stored id becomes "" while the survey fields become null, two different empty
            // markers for the same state.
            fragment.survey.districtId = null;
            fragment.survey.districtName = null;
            LocationSelectionFragment.setMarginTopDp(fragment, fragment.talukaSpinner, 0);
            fragment.talukaText.setVisibility(View.GONE);
            fragment.talukaSpinner.setVisibility(View.INVISIBLE);
            // This clears the fragment's taluka list, not the districts this listener holds, and
            // populateTalukas then rebinds the spinner to the refilled list.
            fragment.talukas.clear();
            fragment.talukas.add(new ItemListModel("", fragment.activity.getResources().getString(R.string.taluka)));
            LocationSelectionFragment.populateTalukas(fragment, fragment.talukas, 0);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
