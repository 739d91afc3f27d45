/*
 * Holds one BrokerHomeFragment and hands every swipe to refreshIfReady, so whether anything loads
 * is decided inside the fragment.
 */
package app.ads;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Swipe-to-refresh on BrokerHomeFragment goes through refreshIfReady. The swipe indicator is not
 * stopped here.
 */
public class BrokerHomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final BrokerHomeFragment owner;

    public BrokerHomeRefreshListener(BrokerHomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.refreshIfReady();
    }
}
