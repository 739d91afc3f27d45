/*
 * Handles the village spinner, the last level of the survey location choice. A real village is
 * saved through AppUtils, and its id, name and coordinates are copied into surveyModel. If the
 * survey layout is shown, the survey-number list is then requested; otherwise the progress
 * indicator is hidden and homeLayout shown. Selecting the placeholder clears the saved id, the
 * four village fields of the model, and the survey list.
 */
package app.ads;

import android.view.View;
import android.widget.AdapterView;

import c.e.c.t.AppUtils;
import in.nortavia.areacalculator.R;
import in.nortavia.fragment.SurveySelectionFragment;
import in.nortavia.model.ItemListModel;

import java.util.ArrayList;

/**
 * Items must line up with the spinner positions. Index 0 is a placeholder and is read even when it
 * is selected, so the list must never be empty.
 */
public class SurveyVillageSelectListener implements AdapterView.OnItemSelectedListener {

    public final SurveySelectionFragment fragment;
    /**
     * Raw list. Elements are cast to ItemListModel on each selection.
     */
    public final ArrayList items;

    public SurveyVillageSelectListener(SurveySelectionFragment fragment, ArrayList items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        ItemListModel model = (ItemListModel) items.get(position);
        // Example: with items [placeholder, A, B], position 2 stores B's id, name, latitude and
        // longitude.
        if (position > 0) {
            AppUtils.setVillageId(fragment.activity, model.getId());
            fragment.villageUnderline.setVisibility(View.VISIBLE);
            fragment.surveyModel.villageId = model.getId();
            fragment.surveyModel.villageName = model.getName();
            // debug messages are built but never logged
            new StringBuilder("onItemSelected: ").append(model.getVillageLat()).toString();
            new StringBuilder("onItemSelected: ").append(model.getVillageLong()).toString();
            // The coordinates are taken from the selected item as it is; no lookup happens here.
            fragment.surveyModel.villageLat = model.getVillageLat();
            fragment.surveyModel.villageLon = model.getVillageLong();
            fragment.villageLabel.setVisibility(View.VISIBLE);

            // When the survey layout is hidden, no survey numbers are loaded, so the progress
            // indicator is hidden here instead.
            if (!fragment.surveyLayoutHidden) {
                SurveySelectionFragment.getSurveyList(fragment);
            } else {
                // Only this branch makes homeLayout visible. The getSurveyList branch leaves it
                // unchanged here.
                fragment.hideProgress();
                fragment.homeLayout.setVisibility(View.VISIBLE);
            }
            // Runs in both branches, after the survey load has been started or skipped.
            SurveySelectionFragment.setMarginLabel(fragment, fragment.villageLabel, 5);
        } else {
            // For the placeholder, the stored village id becomes an empty string, while the
            // surveyModel fields become null.
            AppUtils.setVillageId(fragment.activity, "");
            // Latitude and longitude are cleared along with id and name, so the model keeps no
            // coordinates of a deselected village.
            fragment.surveyModel.villageId = null;
            fragment.surveyModel.villageName = null;
            fragment.surveyModel.villageLat = null;
            fragment.surveyModel.villageLon = null;
            SurveySelectionFragment.setMarginLabel(fragment, fragment.villageLabel, 0);
            fragment.villageLabel.setVisibility(View.INVISIBLE);
            fragment.villageUnderline.setVisibility(View.GONE);
            fragment.surveyItems.clear();
            // The survey list is reset to only its placeholder, which has an empty id, so no
            // survey of the previous village stays selectable.
            fragment.surveyItems.add(new ItemListModel("", fragment.getResources().getString(R.string.surveyNo)));
            // Selects the only entry left, the survey placeholder.
            SurveySelectionFragment.setSurveyDropDown(fragment, fragment.surveyItems, 0);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
