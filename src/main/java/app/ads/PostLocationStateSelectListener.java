/*
 * Reacts to a choice in PostLocationFragment's state spinner by writing the item's id and name
 * into the fragment's landAds. It then shows or hides the state label and underline, and either
 * starts the district fetch for a real state or resets the district spinner to its placeholder.
 * The fragment's fields are changed directly, so its views, lists and landAds must exist before a
 * selection arrives.
 */
package app.ads;

import android.view.View;
import android.widget.AdapterView;

import in.nortavia.areacalculator.R;
import in.nortavia.model.ItemListModel;

import java.util.ArrayList;

/**
 * Handles state choices for PostLocationFragment. The list passed in must be the one backing the
 * spinner, because the selected position indexes it.
 */
public class PostLocationStateSelectListener implements AdapterView.OnItemSelectedListener{

    private final PostLocationFragment postFragment;
    private final ArrayList<ItemListModel> states;

    public PostLocationStateSelectListener(PostLocationFragment postLandFragment, ArrayList<ItemListModel> stateList) {

       postFragment = postLandFragment;
       states = stateList;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        ItemListModel stateItem = states.get(position);
        // The placeholder at position 0 is stored as well, so choosing it sets an empty state id.
        postFragment.landAds.setStateID(stateItem.getId());
        postFragment.landAds.setState(stateItem.getName());

        if(position > 0){
            postFragment.stateUnderline.setVisibility(View.VISIBLE);
            postFragment.stateLabel.setVisibility(View.VISIBLE);
            // A top margin of 5 is applied while a real state is shown, and 0 for the placeholder.
            postFragment.setLabelTopMargin(postFragment.stateLabel, 5);
            // The district fetch takes the chosen item's id directly rather than reading it back
            // from landAds.
            postFragment.fetchDistricts(stateItem.getId());
        } else {
            postFragment.setLabelTopMargin(postFragment.stateLabel, 0);
            postFragment.stateUnderline.setVisibility(View.GONE);
            postFragment.stateLabel.setVisibility(View.INVISIBLE);

            // Choosing the placeholder resets the district spinner to its own placeholder instead
            // of fetching districts.
            postFragment.districtList.clear();
            postFragment.districtList.add(new ItemListModel("", postFragment.getResources().getString(R.string.district)));
            postFragment.populateDistricts(postFragment.districtList, 0);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
