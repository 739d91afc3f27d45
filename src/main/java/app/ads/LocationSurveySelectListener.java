/*
 * Last link of the location chain in LocationSelectionFragment. Picking a survey number only
 * records it and adjusts the label; it starts no further load. The id is saved through AppUtils,
 * and the id and number are copied into fragment.survey for the rest of the form to read.
 */
package app.ads;

import android.view.View;
import android.widget.AdapterView;

import c.e.c.t.AppUtils;

import in.nortavia.model.ItemListModel;

import java.util.ArrayList;

/**
 * Saves or clears the chosen survey for a LocationSelectionFragment spinner whose position 0 is a
 * header.
 */
public class LocationSurveySelectListener implements AdapterView.OnItemSelectedListener {
    /**
     * Supplies the activity for AppUtils, plus the views and survey model written on each
     * selection.
     */
    public final LocationSelectionFragment fragment;

    /**
     * Must be the same list the spinner shows, so positions line up; each element is an
     * ItemListModel.
     */
    public final ArrayList items;

    public LocationSurveySelectListener(LocationSelectionFragment fragment, ArrayList items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Looked up before the branch, so an empty list or an out-of-range position throws
        // IndexOutOfBoundsException.
        ItemListModel selected = (ItemListModel) this.items.get(position);
        // Position 0 is the header item, so it clears the selection
        if (position > 0) {
            // This id is what SurveyListCallback compares against to preselect the survey on the
            // next load.
            AppUtils.setSurveyId(fragment.activity, selected.getId());
            fragment.surveyUnderline.setVisibility(View.VISIBLE);
            fragment.survey.surveyId = selected.getId();
            // surveyNo takes the item's display name, not its id.
            fragment.survey.surveyNo = selected.getName();
            fragment.surveyNoText.setVisibility(View.VISIBLE);
            LocationSelectionFragment.setMarginTopDp(fragment, fragment.surveyNoText, 5);
        } else {
            // Stores an empty id, which matches no real item, so the header is preselected next
            // time.
            AppUtils.setSurveyId(fragment.activity, "");
            // null in the model and "" in storage, the same pair the other location listeners use
            // for a cleared level.
            fragment.survey.surveyId = null;
            fragment.survey.surveyNo = null;
            // A 0 dp margin and INVISIBLE text keep the label's space while it is hidden, whereas
            // the underline is taken out of the layout with GONE.
            LocationSelectionFragment.setMarginTopDp(fragment, fragment.surveyNoText, 0);
            fragment.surveyUnderline.setVisibility(View.GONE);
            fragment.surveyNoText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
