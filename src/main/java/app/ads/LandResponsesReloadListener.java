/*
 * ViewRemovedCallback bound to one LandResponsesFragment; it keeps no state beyond that reference
 * and passes nothing from the callback on.
 */
package app.ads;

import app.report.ViewRemovedCallback;

public class LandResponsesReloadListener implements ViewRemovedCallback {
    public final LandResponsesFragment fragment;

    public LandResponsesReloadListener(LandResponsesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewRemoved() {
        // Reloads the responses whenever the removed-view callback fires.
        fragment.loadResponses();
    }
}
