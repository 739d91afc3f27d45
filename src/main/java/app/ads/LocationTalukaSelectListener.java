/*
 * Handles the taluka spinner in LocationSelectionFragment. A real taluka is saved, copied into
 * fragment.survey, and opens the village row through loadVillages. The placeholder clears both and
 * leaves villages with a single placeholder entry at position 0. It relies on survey.districtId
 * being set already, because that id forms part of the stored value.
 */
package app.ads;

import android.view.View;
import android.widget.AdapterView;

import c.e.c.t.AppUtils;
import in.nortavia.areacalculator.R;
import in.nortavia.model.ItemListModel;

import java.util.ArrayList;

/**
 * Drives the village row from the taluka spinner. The list must be the spinner's own list so
 * position i indexes it.
 */
public class LocationTalukaSelectListener implements AdapterView.OnItemSelectedListener {

    public final LocationSelectionFragment fragment;
    public final ArrayList talukas;

    public LocationTalukaSelectListener(LocationSelectionFragment fragment, ArrayList talukas) {
        this.fragment = fragment;
        this.talukas = talukas;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Fetched even for the placeholder, so the position must be within the list.
        ItemListModel item = (ItemListModel) talukas.get(position);
        if (position > 0) {
            // The saved value is "districtId:talukaId", the form TalukaLoadCallback compares
            // against. A bare taluka id would never match.
            AppUtils.setTalukaId(fragment.activity, fragment.survey.districtId + ":" + item.getId());
            fragment.villageText.setVisibility(View.VISIBLE);
            fragment.survey.talukaId = item.getId();
            fragment.survey.talukaName = item.getName();
            fragment.villageSpinner.setVisibility(View.VISIBLE);
            // talukaId and talukaName are already set when loadVillages runs.
            LocationSelectionFragment.loadVillages(fragment);
            LocationSelectionFragment.setMarginTopDp(fragment, fragment.villageSpinner, 5);
        } else {
            // The placeholder clears the saved taluka and the model fields. It also resets
            // villages to only their placeholder so no stale village stays selected.
            AppUtils.setTalukaId(fragment.activity, "");
            fragment.survey.talukaId = null;
            fragment.survey.talukaName = null;
            LocationSelectionFragment.setMarginTopDp(fragment, fragment.villageSpinner, 0);
            fragment.villageText.setVisibility(View.GONE);
            fragment.villageSpinner.setVisibility(View.INVISIBLE);
            // Clears the fragment's villages list; the taluka list this listener holds is left
            // intact.
            fragment.villages.clear();
            fragment.villages.add(new ItemListModel("", fragment.activity.getResources().getString(R.string.village)));
            LocationSelectionFragment.populateVillages(fragment, fragment.villages, 0);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
