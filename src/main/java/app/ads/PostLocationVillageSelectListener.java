/*
 * Copies the village chosen in PostLocationFragment's village spinner into landAds, including its
 * latitude and longitude, and toggles the village label and underline. Unlike the state and taluka
 * listeners, it starts no further fetch.
 */
package app.ads;

import android.view.View;
import android.widget.AdapterView;

import in.nortavia.model.ItemListModel;

import java.util.ArrayList;

/**
 * The items list must be the one backing the village spinner, since the selected position indexes
 * it, and its raw elements are cast to ItemListModel.
 */
public class PostLocationVillageSelectListener implements AdapterView.OnItemSelectedListener {

    public final PostLocationFragment fragment;
    public final ArrayList items;

    public PostLocationVillageSelectListener(PostLocationFragment fragment, ArrayList items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The placeholder at position 0 is copied too, giving the ad an empty village id, which
        // ProceedButtonListener then rejects.
        ItemListModel itemListModel = (ItemListModel) items.get(position);
        fragment.landAds.setVillageID(itemListModel.getId());
        fragment.landAds.setVillage(itemListModel.getName());
        // Coordinates are copied for the placeholder as well, whatever that item holds.
        fragment.landAds.setVillageLat(itemListModel.getVillageLat());
        fragment.landAds.setVillageLong(itemListModel.getVillageLong());

        // Label and underline are shown only for a real village; the placeholder hides them and
        // resets the margin.
        if (position > 0) {
            fragment.villageUnderline.setVisibility(View.VISIBLE);
            fragment.villageLabel.setVisibility(View.VISIBLE);
            fragment.setLabelTopMargin(fragment.villageLabel, 5);
        } else {
            fragment.setLabelTopMargin(fragment.villageLabel, 0);
            fragment.villageLabel.setVisibility(View.INVISIBLE);
            fragment.villageUnderline.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
