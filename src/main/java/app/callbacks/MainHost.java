/*
 * Wraps MainActivity as the SearchHost that PlaceSearchAdapter needs. It adds no methods, only the
 * public activity reference.
 */
package app.callbacks;

import app.adapter.PlaceSearchAdapter;
import in.nortavia.activity.MainActivity;

/**
 * Holds the main activity for the place search adapter, which hands a picked place back to it.
 */
public class MainHost implements PlaceSearchAdapter.SearchHost {

    public final MainActivity activity;

    public MainHost(MainActivity activity) {
        this.activity = activity;
    }
}
