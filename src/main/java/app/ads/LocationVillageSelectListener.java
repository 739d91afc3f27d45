/*
 * Handles the village spinner in LocationSelectionFragment, the step above survey numbers. A real
 * village is recorded and calls loadSurveys, which fills the survey spinner. The placeholder
 * reduces the survey list to its placeholder. Visibility of the survey row is driven here through
 * surveyUnderline, while villageUnderline marks this level's own label.
 */
package app.ads;

import android.view.View;
import android.widget.AdapterView;

import c.e.c.t.AppUtils;
import in.nortavia.areacalculator.R;
import in.nortavia.model.ItemListModel;

import java.util.ArrayList;

/**
 * Handles the village spinner. items must match spinner positions, with index 0 the placeholder
 * entry.
 */
public class LocationVillageSelectListener implements AdapterView.OnItemSelectedListener {
    public final LocationSelectionFragment fragment;
    public final ArrayList items;

    public LocationVillageSelectListener(LocationSelectionFragment fragment, ArrayList items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Read before the branch, so the position must be in range even for the placeholder.
        ItemListModel villageModel = (ItemListModel) items.get(position);
        // A real village stores its id via AppUtils, copies id and name into the survey, then
        // loads that village's survey numbers.
        if (position > 0) {
            AppUtils.setVillageId(fragment.activity, villageModel.getId());
            fragment.villageUnderline.setVisibility(View.VISIBLE);
            fragment.survey.villageId = villageModel.getId();
            fragment.survey.villageName = villageModel.getName();
            // The survey underline is made visible before loadSurveys is called, not after.
            fragment.surveyUnderline.setVisibility(View.VISIBLE);
            LocationSelectionFragment.loadSurveys(fragment);
            LocationSelectionFragment.setMarginTopDp(fragment, fragment.surveyUnderline, 5);
        } else {
            // The placeholder clears the stored id with "" and the survey fields with null. The
            // survey row is hidden.
            AppUtils.setVillageId(fragment.activity, "");
            fragment.survey.villageId = null;
            fragment.survey.villageName = null;
            LocationSelectionFragment.setMarginTopDp(fragment, fragment.surveyUnderline, 0);
            // INVISIBLE keeps the survey row's space, while the village underline on the next line
            // is removed with GONE.
            fragment.surveyUnderline.setVisibility(View.INVISIBLE);
            fragment.villageUnderline.setVisibility(View.GONE);
            // The survey list is reset to its placeholder so numbers from the previous village
            // cannot be picked.
            fragment.surveys.clear();
            fragment.surveys.add(new ItemListModel("", fragment.activity.getResources()
                    .getString(R.string.surveyNo)));
            // Position 0 selects that placeholder.
            LocationSelectionFragment.populateSurveys(fragment, fragment.surveys, 0);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
