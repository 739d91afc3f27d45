/*
 * Runs a place autocomplete query for typed text and hands the matches to PlaceSearchAdapter.
 * performFiltering, which Filter runs on a worker thread, builds a request limited to India and to
 * regions with the adapter's client and session token, blocks until the task ends, and turns each
 * prediction into a PlaceItem. publishResults then swaps the adapter's list and refreshes the view
 * on the main thread.
 */
package app.adapter;

import android.graphics.Typeface;
import android.text.style.StyleSpan;
import android.widget.Filter;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Place filter class
 */
public class PlaceFilter extends Filter {

    /**
     * Supplies the Places client and session token, and receives the finished list.
     */
    public final PlaceSearchAdapter adapter;

    public PlaceFilter(PlaceSearchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence charSequence) {
        FilterResults results = new FilterResults();
        // A null query returns empty results without values, so publishResults does nothing.
        if (charSequence != null) {
            ArrayList<PlaceSearchAdapter.PlaceItem> places = new ArrayList<>();

            FindAutocompletePredictionsRequest placeRequest = FindAutocompletePredictionsRequest.builder().setCountry("IN").setTypeFilter(TypeFilter.REGIONS).setSessionToken(adapter.sessionToken).setQuery(charSequence.toString()).build();
            Task<FindAutocompletePredictionsResponse> placeData = adapter.placesClient.findAutocompletePredictions(placeRequest);

            try {
                // Waiting blocks this worker thread for up to 60 seconds; a failure, interruption
                // or timeout is only printed, and the isSuccessful check below then leaves the
                // list empty.
                Tasks.await(placeData, 60L, TimeUnit.SECONDS);
            } catch (ExecutionException | InterruptedException | TimeoutException e) {
                e.printStackTrace();
            }

            if (placeData.isSuccessful()) {
                FindAutocompletePredictionsResponse response = placeData.getResult();
                if (response != null) {
                    for (AutocompletePrediction prediction : response.getAutocompletePredictions()) {
                        // toString drops the style spans, so items hold plain primary and full
                        // text.
                        places.add(adapter.new PlaceItem(prediction.getPlaceId(), prediction.getPrimaryText(new StyleSpan(Typeface.NORMAL)).toString(), prediction.getFullText(new StyleSpan(Typeface.BOLD)).toString()));
                    }
                }
            }

            // The list goes back in the results; publishResults swaps it in on the main thread.
            results.values = places;
            results.count = places.size();
        }
        return results;
    }

    @Override
    public void publishResults(CharSequence charSequence, FilterResults results) {
        // The adapter's list is swapped and the view refreshed, also when no prediction came back.
        if (results != null && results.values != null) {
            // The cast matches the ArrayList of PlaceItem that performFiltering stores in values.
            this.adapter.items = (ArrayList<PlaceSearchAdapter.PlaceItem>) results.values;
            this.adapter.notifyDataSetChanged();
        }
    }
}
