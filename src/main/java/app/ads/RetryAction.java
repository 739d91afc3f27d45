/*
 * Reruns the load step that failed once its error view is removed. Codes 1 to 5 map to states,
 * districts, talukas, villages and surveys; any other code does nothing.
 */
package app.ads;

import app.report.ViewRemovedCallback;

public class RetryAction implements ViewRemovedCallback {
    public final LocationSelectionFragment fragment;
    public final int action;

    public RetryAction(LocationSelectionFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onViewRemoved() {
        // Each retry reads the ids in the fragment's survey at the time of the retry, not the ones
        // present when the error occurred.
        if (action == 1) {
            fragment.loadStates();
        } else if (action == 2) {
            LocationSelectionFragment.loadDistricts(fragment);
        } else if (action == 3) {
            LocationSelectionFragment.loadTalukas(fragment);
        } else if (action == 4) {
            LocationSelectionFragment.loadVillages(fragment);
        } else if (action == 5) {
            LocationSelectionFragment.loadSurveys(fragment);
        }
    }
}
