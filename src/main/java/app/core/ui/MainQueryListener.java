/*
 * Query listener for the main screen's search view that passes each text change to the filter of
 * placesAdapter.
 */
package app.core.ui;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

import in.nortavia.activity.MainActivity;

/**
 * The typed text asks the place search for matching places.
 */
public class MainQueryListener implements MaterialSearchView.OnQueryTextListener {

    public final MainActivity activity;

    public MainQueryListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false on submit leaves the search view's default submit handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        activity.placesAdapter.getFilter().filter(newText);
        // Returning true marks the change as handled here.
        return true;
    }
}
