package app.ads;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class RefreshRetryListener implements SwipeRefreshLayout.OnRefreshListener {
    public final BrokerShortListFragment fragment;

    public RefreshRetryListener(BrokerShortListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Each swipe reloads the whole broker list.
        fragment.loadBrokers();
    }
}
