/*
 * Callback bound to one BrokerShortListFragment; each onViewRemoved call starts its own
 * loadBrokers, so two removals lead to two loads.
 */
package app.ads;

import app.report.ViewRemovedCallback;

/**
 * Reloads the broker shortlist after the error view is removed.
 */
public class BrokerShortListReloadListener implements ViewRemovedCallback {
    public final BrokerShortListFragment fragment;

    public BrokerShortListReloadListener(BrokerShortListFragment brokerShortListFragment) {
        this.fragment= brokerShortListFragment;
    }

    @Override
    public void onViewRemoved() {
        fragment.loadBrokers();
    }
}
