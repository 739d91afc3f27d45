// Stand-in for the Places SDK's Autocomplete widget helpers: read the result Intent of an
// autocomplete activity (extras "places/selected_place", a Place, and "places/status", a Status).
package com.google.android.libraries.places.widget;

import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;

/**
 * The SDK's class also has IntentBuilder, which starts the autocomplete activity; there is no such
 * builder here.
 */
public final class Autocomplete {
    private Autocomplete() {
    }

    public static Place getPlaceFromIntent(Intent intent) {
        return intent.getParcelableExtra("places/selected_place");
    }

    public static Status getStatusFromIntent(Intent intent) {
        return intent.getParcelableExtra("places/status");
    }
}
