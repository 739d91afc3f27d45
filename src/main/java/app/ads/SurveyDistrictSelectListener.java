/*
 * Reacts to the district spinner in the survey selection flow. Choosing a real district saves its
 * id through AppUtils, fills the district fields of the fragment's surveyModel, shows the label
 * and underline, and asks the fragment for the taluka list. Choosing the placeholder undoes all of
 * that and empties the taluka list back to its placeholder. items is held by reference, so it must
 * be the list the spinner shows, already updated before the spinner reports a position.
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
 * Applies a district choice. Position 0 is the placeholder and means no district.
 */
public class SurveyDistrictSelectListener implements AdapterView.OnItemSelectedListener {

    public final SurveySelectionFragment fragment;
    /**
     * Raw ArrayList. Each element is cast to ItemListModel on selection, so any other type throws
     * ClassCastException there.
     */
    public final ArrayList items;

    public SurveyDistrictSelectListener(SurveySelectionFragment fragment, ArrayList items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

        // The item is read before the position is checked, so items needs an entry at every
        // position, including the placeholder at 0.
        ItemListModel item = (ItemListModel) items.get(pos);
        AppUtils.getDistrictId(fragment.activity);

        // A real district is stored, copied into the survey model and used to load its talukas.
        // Its label is shown with a top margin of 5.
        if (pos > 0) {
            // getTalukaList is called after surveyModel.districtId is set below, so anything it
            // reads from the model already sees the new district.
            AppUtils.setDistrictId(
                    fragment.activity,
                    item.getId()
            );

            fragment.districtUnderline.setVisibility(View.VISIBLE);
            fragment.surveyModel.districtId = item.getId();
            fragment.surveyModel.districtName = item.getName();
            fragment.districtLabel.setVisibility(View.VISIBLE);

            SurveySelectionFragment.getTalukaList(fragment);

            SurveySelectionFragment.setMarginLabel(
                    fragment,
                    fragment.districtLabel,
                    5
            );

        } else {
            // On the placeholder, the stored id becomes "" and the model fields become null.
            AppUtils.setDistrictId(fragment.activity, "");

            fragment.surveyModel.districtId = null;
            fragment.surveyModel.districtName = null;

            SurveySelectionFragment.setMarginLabel(
                    fragment,
                    fragment.districtLabel,
                    0
            );

            // The underline is GONE and gives up its layout space. The label is INVISIBLE and
            // keeps its space, so the surrounding layout does not shift.
            fragment.districtUnderline.setVisibility(View.GONE);
            fragment.districtLabel.setVisibility(View.INVISIBLE);

            // The taluka spinner is reset to only its placeholder so a taluka from the old
            // district cannot stay selected.
            fragment.talukaItems.clear();
            fragment.talukaItems.add(
                    new ItemListModel(
                            "",
                            fragment.getResources()
                                    .getString(R.string.taluka)
                    )
            );

            // Position 0 is the placeholder just added, which is now the only taluka entry.
            SurveySelectionFragment.setTalukaDropDown(
                    fragment,
                    fragment.talukaItems,
                    0
            );
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
