/*
 * Handles the taluka spinner for PostLocationFragment by copying the chosen taluka into landAds,
 * then toggling the taluka label and underline and either loading villages or resetting the
 * village spinner. The village fetch reads the state and district ids back from landAds. The state
 * and district listeners must therefore have stored them before a taluka is picked.
 */
package app.ads;

import android.view.View;
import android.widget.AdapterView;

import in.nortavia.areacalculator.R;
import in.nortavia.model.ItemListModel;

import java.util.ArrayList;

/**
 * Position 0 is the placeholder entry. Picking it resets the village list to its placeholder, and
 * any real taluka fetches villages for the stored state and district.
 */
class PostLocationTalukaSelectListener implements AdapterView.OnItemSelectedListener {
    private final PostLocationFragment form;
    /**
     * Raw list, so each item is cast to ItemListModel on selection, and any other element type
     * throws ClassCastException.
     */
    private final ArrayList talukas;

    PostLocationTalukaSelectListener(PostLocationFragment form, ArrayList talukas) {
        this.form = form;
        this.talukas = talukas;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // ID and name are stored even for the placeholder, whose ID is "".
        ItemListModel model = (ItemListModel) talukas.get(position);
        this.form.landAds.setTalukaID(model.getId());
        this.form.landAds.setTaluka(model.getName());
        if (position > 0) {
            this.form.talukaUnderline.setVisibility(View.VISIBLE);
            this.form.talukaLabel.setVisibility(View.VISIBLE);
            // The label gets a top margin of 5 while a real taluka is shown and 0 for the
            // placeholder.
            this.form.setLabelTopMargin(this.form.talukaLabel, 5);
            this.form.fetchVillages(this.form.landAds.getStateID(), this.form.landAds.getDistrictID(), model.getId());
        } else {
            this.form.setLabelTopMargin(this.form.talukaLabel, 0);
            this.form.talukaUnderline.setVisibility(View.GONE);
            this.form.talukaLabel.setVisibility(View.INVISIBLE);
            // The village list is cleared and given a single placeholder whose id is empty, which
            // is then shown at index 0.
            this.form.villageList.clear();
            this.form.villageList.add(new ItemListModel("", this.form.getResources().getString(R.string.village)));
            this.form.populateVillages(this.form.villageList, 0);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
