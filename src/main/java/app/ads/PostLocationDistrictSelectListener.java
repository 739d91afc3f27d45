/*
 * District spinner listener for the PostLocationFragment posting form. It writes straight into the
 * shared landAds model and stores nothing through AppUtils, unlike the LocationSelectionFragment
 * listeners. A real district shows its label and underline and fetches talukas, using the state id
 * already held in landAds.
 */
package app.ads;

import android.view.View;
import android.widget.AdapterView;

import in.nortavia.areacalculator.R;
import in.nortavia.model.ItemListModel;

import java.util.ArrayList;

/**
 * Position 0 is the placeholder entry. Picking it resets the taluka list to its placeholder, and
 * any real district fetches talukas for the stored state.
 */
class PostLocationDistrictSelectListener implements AdapterView.OnItemSelectedListener {
    private final PostLocationFragment form;
    private final ArrayList districts;

    PostLocationDistrictSelectListener(PostLocationFragment form, ArrayList districts) {
        this.form = form;
        this.districts = districts;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // ID and name are stored even for the placeholder, whose ID is "".
        ItemListModel model = (ItemListModel) districts.get(position);
        form.landAds.setDistrictID(model.getId());
        this.form.landAds.setDistrict(model.getName());
        if (position > 0) {
            this.form.districtUnderline.setVisibility(View.VISIBLE);
            this.form.districtLabel.setVisibility(View.VISIBLE);
            this.form.setLabelTopMargin(this.form.districtLabel, 5);
            // getStateID must already hold the chosen state, since the id is read from the model
            // and not from the state spinner.
            this.form.fetchTalukas(this.form.landAds.getStateID(), model.getId());

        } else {
            this.form.setLabelTopMargin(this.form.districtLabel, 0);
            this.form.districtUnderline.setVisibility(View.GONE);
            this.form.districtLabel.setVisibility(View.INVISIBLE);
            // Resets talukaList, not districts; populateTalukas then rebinds the taluka spinner
            // with a new PostLocationTalukaSelectListener at position 0.
            this.form.talukaList.clear();
            this.form.talukaList.add(new ItemListModel("", this.form.getResources().getString(R.string.taluka)));
            this.form.populateTalukas(this.form.talukaList, 0);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
