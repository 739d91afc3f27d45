/*
 * Click handler for one place in the list. It returns the place to the activity that started the
 * adapter's activity: the address, lat and lng go in as extras, then it sets RESULT_OK and
 * finishes.
 */
package app.location;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.model.SelectedPlace;

public class PlaceSelectClickListener implements View.OnClickListener {

    public final PlaceListAdapter adapter;
    public final SelectedPlace place;

    public PlaceSelectClickListener(PlaceListAdapter adapter, SelectedPlace place) {
        this.adapter = adapter;
        this.place = place;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("address", place.address);
            // parseDouble throws on a null or non-numeric string; the catch below swallows it, so
            // no result is set and the activity stays open.
            returnIntent.putExtra("lat", Double.parseDouble(place.latitude));
            returnIntent.putExtra("lng", Double.parseDouble(place.longitude));
            adapter.activity.setResult(Activity.RESULT_OK, returnIntent);
            adapter.activity.finish();
        } catch (Exception e) {
        }
    }
}
