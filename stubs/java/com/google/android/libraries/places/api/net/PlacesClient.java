// Stand-in for the Places SDK's PlacesClient. It answers from a small gazetteer of Indian places
// (the resource com/google/android/libraries/places/gazetteer.tsv: id, name, address, lat, lng).
// Autocomplete: a place matches when every word of the query begins a word of its address (which
// starts with its name); places whose name begins with the query come first, at most 5. Every
// gazetteer place is an Indian region (a city, district or state), so the country "IN" and the
// REGIONS filter keep them all; another country keeps none. The tasks are done when returned.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.SettableTask;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A final class with a public constructor, while the SDK's PlacesClient is an interface got from
 * Places.createClient whose answers come from a network service.
 */
public final class PlacesClient {
    private static final int MAX_PREDICTIONS = 5;
    private static List<String[]> gazetteer;

    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(
            FindAutocompletePredictionsRequest request) {
        SettableTask<FindAutocompletePredictionsResponse> task = new SettableTask<>();
        String query = request.getQuery() == null ? "" : request.getQuery().trim().toLowerCase(Locale.ROOT);
        String[] words = query.isEmpty() ? new String[0] : query.split("[\\s,]+");
        List<AutocompletePrediction> first = new ArrayList<>();
        List<AutocompletePrediction> others = new ArrayList<>();
        boolean inCountry = request.getCountry() == null || request.getCountry().equalsIgnoreCase("IN");
        if (words.length > 0 && inCountry) {
            for (String[] place : places()) {
                if (matches(place[2], words)) {
                    AutocompletePrediction prediction = new AutocompletePrediction(place[0], place[1], place[2], words);
                    (place[1].toLowerCase(Locale.ROOT).startsWith(query) ? first : others).add(prediction);
                }
            }
        }
        first.addAll(others);
        task.setResult(new FindAutocompletePredictionsResponse(
                new ArrayList<>(first.subList(0, Math.min(MAX_PREDICTIONS, first.size())))));
        return task;
    }

    /** The place with the request's id, with the asked-for fields only; an unknown id fails the task. */
    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        SettableTask<FetchPlaceResponse> task = new SettableTask<>();
        for (String[] place : places()) {
            if (place[0].equals(request.getPlaceId())) {
                List<Place.Field> fields = request.getPlaceFields();
                task.setResult(new FetchPlaceResponse(new Place(
                        fields.contains(Place.Field.ID) ? place[0] : null,
                        fields.contains(Place.Field.NAME) ? place[1] : null,
                        fields.contains(Place.Field.ADDRESS) ? place[2] : null,
                        fields.contains(Place.Field.LAT_LNG)
                                ? new LatLng(Double.parseDouble(place[3]), Double.parseDouble(place[4])) : null)));
                return task;
            }
        }
        task.setException(new ApiException(new Status(CommonStatusCodes.ERROR, "Place not found: " + request.getPlaceId())));
        return task;
    }

    private static boolean matches(String address, String[] words) {
        String[] own = address.toLowerCase(Locale.ROOT).split("[\\s,]+");
        for (String word : words) {
            boolean found = false;
            for (String w : own) {
                if (w.startsWith(word)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    private static synchronized List<String[]> places() {
        if (gazetteer == null) {
            List<String[]> rows = new ArrayList<>();
            try (InputStream in = PlacesClient.class.getResourceAsStream("/com/google/android/libraries/places/gazetteer.tsv")) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                String line;
                while ((line = reader.readLine()) != null) {
                    if (!line.isEmpty() && !line.startsWith("#")) {
                        rows.add(line.split("\t"));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("cannot read the places gazetteer", e);
            }
            gazetteer = rows;
        }
        return gazetteer;
    }
}
