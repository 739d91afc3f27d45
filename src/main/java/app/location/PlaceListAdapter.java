/*
 * List adapter over a List of SelectedPlace owned by the caller. The adapter reads that list live,
 * so changes to it show after notifyDataSetChanged.
 */
package app.location;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.SelectedPlace;

import java.util.List;

/**
 * The list of recently used places: one row per place, showing its address. A row click hands the
 * place back to the activity's caller through PlaceSelectClickListener.
 */
public class PlaceListAdapter extends BaseAdapter {

    public final Activity activity;
    public final List<SelectedPlace> places;

    public PlaceListAdapter(Activity activity, List<SelectedPlace> places) {
        this.activity = activity;
        this.places = places;
    }

    @Override
    public int getCount() {
        return places.size();
    }

    @Override
    public Object getItem(int position) {
        return places.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id does not stay with a place when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Uses the platform's single-line list row, inflated only when no recycled view is
            // given.
            view = activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        SelectedPlace place = places.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(place.address);
        // A new listener is set on each bind, so a recycled row always hands back the place it
        // currently shows.
        view.setOnClickListener(new PlaceSelectClickListener(this, place));
        return view;
    }
}
