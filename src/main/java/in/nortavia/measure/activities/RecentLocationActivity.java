/*
 * Builds a search box above a list in code and switches the list between two sources: the stored
 * recent places and live Places autocomplete matches. Every edit of the box calls searchPlaces,
 * which shows the recent list again for empty text, or else stores the new predictions and swaps
 * the adapter once results arrive on the main thread. Tapping a match calls returnPlace, which
 * fetches the place's details, adds it to the history and finishes with the result. predictions is
 * shared by the search callback and the item-click listener, so its order must match the rows of
 * the matches adapter.
 */
package in.nortavia.measure.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.location.LocationHistory;
import app.location.PlaceListAdapter;
import app.model.SelectedPlace;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import in.nortavia.areacalculator.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Place picker of the map screens (request 123). It lists the recent places kept under
 * "cab_recent_location"; text in the search box lists Places matches instead. A picked place
 * comes back with RESULT_OK as "address" (String), "lat" and "lng" (double).
 */
public class RecentLocationActivity extends AppCompatActivity {

    public ListView listView;
    public PlacesClient placesClient;
    /**
     * Made once per screen and reused for every query, so all autocomplete requests from one visit
     * share a session.
     */
    public AutocompleteSessionToken sessionToken;
    /**
     * Starts empty; it is replaced whenever a search answers.
     */
    public List<AutocompletePrediction> predictions = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Places is set up at most once per process; a later screen reuses it.
        if (!Places.isInitialized()) {
            Places.initialize(getApplicationContext(), getString(R.string.google_api_key));
        }
        placesClient = Places.createClient(this);
        sessionToken = AutocompleteSessionToken.newInstance();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText searchInput = new EditText(this);
        searchInput.setHint(R.string.search);
        searchInput.setSingleLine(true);
        listView = new ListView(this);
        root.addView(searchInput);
        // Height 0 with weight 1 lets the list take all the space below the search box.
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        // The recent places show before any typing.
        showRecentPlaces();
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so text of only spaces counts as empty and brings back the recent list.
                searchPlaces(s.toString().trim());
            }
        });
        // Recent-place rows handle their own clicks (PlaceSelectClickListener); this is for matches.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes predictions, which matches the rows only while the
                // matches adapter built from that list is shown.
                returnPlace(predictions.get(position).getPlaceId());
            }
        });
    }

    public final void showRecentPlaces() {
        // Uses the same key and 10 as returnPlace, so both read and write one history.
        JSONArray history = new LocationHistory(this, "cab_recent_location", 10).getHistory();
        ArrayList<SelectedPlace> places = new ArrayList<>();
        for (int i = 0; i < history.length(); i++) {
            JSONObject entry = history.optJSONObject(i);
            SelectedPlace place = new SelectedPlace();
            place.address = entry.optString("address");
            // Coordinates are read back as text; returnPlace stored them as numbers, which
            // optString turns into their string form, e.g. 12.5 becomes "12.5".
            place.latitude = entry.optString("lat");
            place.longitude = entry.optString("lng");
            places.add(place);
        }
        listView.setAdapter(new PlaceListAdapter(this, places));
    }

    public final void searchPlaces(String query) {
        if (query.isEmpty()) {
            showRecentPlaces();
            return;
        }
        // Matches are limited to the country code "IN" (India).
        FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder().setCountry("IN")
                .setSessionToken(sessionToken).setQuery(query).build();
        // The callback runs on the main thread because it replaces the list adapter.
        placesClient.findAutocompletePredictions(request).addOnSuccessListener(TaskExecutors.MAIN_THREAD, new OnSuccessListener<FindAutocompletePredictionsResponse>() {
            @Override
            public void onSuccess(FindAutocompletePredictionsResponse response) {
                // Kept for the click listener, which indexes it by row position.
                predictions = response.getAutocompletePredictions();
                ArrayList<String> names = new ArrayList<>();
                for (AutocompletePrediction prediction : predictions) {
                    // A null style gives the plain full text with no highlighting.
                    names.add(prediction.getFullText(null).toString());
                }
                listView.setAdapter(new ArrayAdapter<>(RecentLocationActivity.this,
                        android.R.layout.simple_list_item_1, names));
            }
        });
    }

    /**
     * Fetches the picked match, keeps it first among the recent places (as FieldAreaMeasure does
     * for a searched place) and hands it back to the caller.
     */
    public final void returnPlace(String placeId) {
        // Only the name, coordinates and address are requested, the three fields used below.
        FetchPlaceRequest request = FetchPlaceRequest.builder(placeId,
                Arrays.asList(Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.ADDRESS)).build();
        placesClient.fetchPlace(request).addOnSuccessListener(TaskExecutors.MAIN_THREAD, new OnSuccessListener<FetchPlaceResponse>() {
            @Override
            public void onSuccess(FetchPlaceResponse response) {
                Place place = response.getPlace();
                // E.g. name "Park" and address "MG Road, City" give "Park, MG Road, City".
                String address = place.getName() + ", " + place.getAddress();
                double lat = place.getLatLng().latitude;
                double lng = place.getLatLng().longitude;
                // A failed history write is only printed, so the place is still returned.
                try {
                    JSONObject entry = new JSONObject();
                    entry.put("address", address);
                    entry.put("lat", lat);
                    entry.put("lng", lng);
                    // Putting it in the history makes the place show in the recent list the next
                    // time the screen opens.
                    new LocationHistory(RecentLocationActivity.this, "cab_recent_location", 10).addEntry(entry);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent returnIntent = new Intent();
                returnIntent.putExtra("address", address);
                // lat and lng are sent as doubles, so callers read them with getDoubleExtra.
                returnIntent.putExtra("lat", lat);
                returnIntent.putExtra("lng", lng);
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });
    }
}
