/*
 * Handles the taluka spinner, the level after state and district. A real taluka is saved under a
 * key combining the current district id and the taluka id, copied into surveyModel, and used to
 * start the village load. The placeholder clears the saved and model values and resets the village
 * list to its placeholder. items must line up with the spinner's positions.
 */
package app.ads;

import android.view.View;
import android.widget.AdapterView;

import c.e.c.t.AppUtils;
import in.nortavia.areacalculator.R;
import in.nortavia.fragment.SurveySelectionFragment;
import in.nortavia.model.ItemListModel;

import java.util.ArrayList;

public class SurveyTalukaSelectListener implements AdapterView.OnItemSelectedListener {

    public final SurveySelectionFragment fragment;
    /**
     * Raw list. Elements are cast to ItemListModel on each selection.
     */
    public final ArrayList items;

    public SurveyTalukaSelectListener(SurveySelectionFragment fragment, ArrayList items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the placeholder entry, so only positions above 0 count as a real taluka.
        ItemListModel itemListModel = (ItemListModel) items.get(position);

        // Example: districtId "12" and taluka id "7" are saved as "12:7". A null districtId gives
        // "null:7", because string concatenation prints null.
        if (position > 0) {
            // Saved as "districtId:talukaId" so that a taluka id is matched only within its
            // district when the list is reloaded.
            AppUtils.setTalukaId(fragment.activity, fragment.surveyModel.districtId+":"+itemListModel.getId());

            fragment.talukaUnderline.setVisibility(View.VISIBLE);
            fragment.surveyModel.talukaId = itemListModel.getId();
            fragment.surveyModel.talukaName = itemListModel.getName();

            fragment.talukaLabel.setVisibility(View.VISIBLE);
            // Choosing a taluka starts the village load for it.
            SurveySelectionFragment.getVillageList(fragment);
            // Margin 5 pairs with the visible label. It is applied after the village load has been
            // started.
            SurveySelectionFragment.setMarginLabel(fragment, fragment.talukaLabel, 5);
        } else {
            // Going back to the placeholder clears the saved id and resets the village list to its
            // placeholder alone, so no village from the old taluka stays selectable.
            AppUtils.setTalukaId(fragment.activity, "");
            // The model fields become null while the saved value becomes "", as in the state and
            // district listeners.
            fragment.surveyModel.talukaId = null;
            fragment.surveyModel.talukaName = null;

            SurveySelectionFragment.setMarginLabel(fragment, fragment.talukaLabel, 0);
            fragment.talukaUnderline.setVisibility(View.GONE);
            fragment.talukaLabel.setVisibility(View.INVISIBLE);

            fragment.villageItems.clear();
            fragment.villageItems.add(new ItemListModel("",
                    fragment.getResources().getString(R.string.village)));
            // After the reset above, position 0 is the only entry, the placeholder.
            SurveySelectionFragment.setVillageDropDown(fragment, fragment.villageItems, 0);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
