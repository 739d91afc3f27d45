/*
 * ViewRemovedCallback tied to one BrokerHomeFragment; the removal notice carries no data, so the
 * fragment reference is all it needs to react.
 */
package app.ads;

import app.report.ViewRemovedCallback;

public class BrokerHomeReloadListener implements ViewRemovedCallback {
    public final BrokerHomeFragment fragment;

    public BrokerHomeReloadListener(BrokerHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewRemoved() {
        // Reloads through the fragment's own readiness check instead of loading directly.
        fragment.refreshIfReady();
    }
}
