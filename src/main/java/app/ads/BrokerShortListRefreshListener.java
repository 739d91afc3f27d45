/*
 * Swipe handler that keeps only a BrokerShortListFragment reference and leaves the swipe indicator
 * alone, unlike the LandList and BulkPlan handlers, which stop it first.
 */
package app.ads;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class BrokerShortListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final BrokerShortListFragment fragment;

    public BrokerShortListRefreshListener(BrokerShortListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Each swipe reloads the whole broker list.
        fragment.loadBrokers();
    }
}
