/*
 * Handles the state spinner, the first step of the survey location choice. A real selection saves
 * the state id, fills surveyModel, calls getDistrictList and shows the state label with margin 5.
 * Selecting the placeholder clears the saved and model values, hides the label, and shrinks the
 * district list to its placeholder.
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
 * Handles the state spinner. items must match spinner positions, with index 0 the placeholder
 * entry.
 */
public class SurveyStateSelectListener implements AdapterView.OnItemSelectedListener {
    public final SurveySelectionFragment fragment;
    /**
     * Raw list. Each element is cast to ItemListModel when selected.
     */
    public final ArrayList items;

    public SurveyStateSelectListener(SurveySelectionFragment fragment, ArrayList items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Throws ClassCastException for a non-ItemListModel element and IndexOutOfBoundsException
        // if the spinner holds more entries than the list.
        ItemListModel state = (ItemListModel) items.get(position);
        // A real state stores its id via AppUtils, copies id and name into surveyModel, then loads
        // districts for it.
        if (position > 0) {
            AppUtils.setStateId(fragment.activity, state.getId());
            fragment.stateUnderline.setVisibility(View.VISIBLE);
            fragment.stateLabel.setVisibility(View.VISIBLE);
            fragment.surveyModel.stateId = state.getId();
            fragment.surveyModel.stateName = state.getName();

            // getDistrictList runs after surveyModel.stateId is set, so it sees the new state if
            // it reads the model.
            SurveySelectionFragment.getDistrictList(fragment);
            // Margin 5 goes with the visible label. The placeholder branch puts it back to 0.
            SurveySelectionFragment.setMarginLabel(fragment, fragment.stateLabel, 5);
        } else {
            // The placeholder clears the stored id with "" and the model fields with null. State
            // label and underline are hidden.
            AppUtils.setStateId(fragment.activity, "");
            fragment.surveyModel.stateId = null;
            fragment.surveyModel.stateName = null;
            SurveySelectionFragment.setMarginLabel(fragment, fragment.stateLabel, 0);
            fragment.stateUnderline.setVisibility(View.GONE);
            fragment.stateLabel.setVisibility(View.INVISIBLE);
            // Districts are reset to their placeholder so the previous state's districts cannot be
            // chosen.
            fragment.districtItems.clear();
            fragment.districtItems.add(new ItemListModel("", fragment.getResources()
                    .getString(R.string.district)));
            // Selects index 0, the placeholder just added and the only district entry.
            SurveySelectionFragment.setDistrictDropDown(fragment, fragment.districtItems, 0);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
