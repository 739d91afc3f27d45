package app.ads;

import app.report.ViewRemovedCallback;

public class FragmentReloadListener implements ViewRemovedCallback {
    public final LandResponsesFragment fragment;

    public FragmentReloadListener(LandResponsesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewRemoved() {
        // Reloads the responses whenever the removed-view callback fires.
        fragment.loadResponses();
    }
}
