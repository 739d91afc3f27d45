/*
 * Swipe handler for LandListFragment that works on the fragment's fields and methods directly,
 * holding nothing but the fragment reference.
 */
package app.ads;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Stops the swipe spinner at once; loadAds then shows its own progress bar and keeps swipe
 * disabled while loading.
 */
public class LandListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final LandListFragment fragment;

    public LandListRefreshListener(LandListFragment fragment) { this.fragment = fragment; }

    @Override public void onRefresh() {
        SwipeRefreshLayout refresh = fragment.swipeRefresh;
        if (refresh != null && refresh.isRefreshing()) {
            fragment.swipeRefresh.setRefreshing(false);
        }
        fragment.loadAds();
        // Called right after loadAds returns, whether or not the indicator was spinning.
        fragment.updateFilterUi();
    }
}
