/*
 * Reacts to the land type spinner of PostLocationFragment by reading the chosen ItemListModel from
 * the fragment's landTypeList, so that list's positions must match the spinner's items.
 */
package app.ads;

import android.view.View;
import android.widget.AdapterView;

import in.nortavia.model.ItemListModel;

public class LandTypeSelectionListener implements AdapterView.OnItemSelectedListener {

    public final PostLocationFragment fragment;

    public LandTypeSelectionListener(PostLocationFragment postLocationFragment) {
        this.fragment = postLocationFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        ItemListModel model = fragment.landTypeList.get(position);
        // Position 0 counts as no choice: the label and underline are hidden and landAds is left
        // unchanged, so a type picked earlier stays set.
        if (position > 0) {
            fragment.landAds.setLandType(model.getValue());
            fragment.landUnderline.setVisibility(View.VISIBLE);
            fragment.landTypeLabel.setVisibility(View.VISIBLE);
            fragment.setLabelTopMargin(fragment.landTypeLabel, 5);
        } else {
            fragment.setLabelTopMargin(fragment.landTypeLabel, 0);
            fragment.landTypeLabel.setVisibility(View.INVISIBLE);
            fragment.landUnderline.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
