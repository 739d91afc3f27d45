/*
 * Swipe-to-refresh handler for AllAdsFragment that holds only the owner, so all refresh logic
 * stays in the fragment, through its static stopSwipeRefresh helper and then loadAds.
 */
package app.ads;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Swipe-to-refresh on AllAdsFragment stops the swipe indicator at once, then reloads ads.
 */
public class AllAdsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final AllAdsFragment owner;

    public AllAdsRefreshListener(AllAdsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        AllAdsFragment.stopSwipeRefresh(owner);
        owner.loadAds();
    }
}
