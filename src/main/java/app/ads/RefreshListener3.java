package app.ads;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Stops the swipe spinner at once; loadAds then shows its own progress bar and keeps swipe
 * disabled while loading.
 */
public class RefreshListener3 implements SwipeRefreshLayout.OnRefreshListener {
    public final LandListFragment fragment;

    public RefreshListener3(LandListFragment fragment) { this.fragment = fragment; }

    @Override public void onRefresh() {
        SwipeRefreshLayout refresh = fragment.swipeRefresh;
        if (refresh != null && refresh.isRefreshing()) {
            fragment.swipeRefresh.setRefreshing(false);
        }
        fragment.loadAds();
        fragment.updateFilterUi();
    }
}
