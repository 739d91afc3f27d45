/*
 * Package-private swipe handler that reaches into BulkPlanFragment's swipeRefresh field directly
 * before asking the fragment to reload its plans.
 */
package app.ads;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class BulkPlanRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final BulkPlanFragment fragment;

    BulkPlanRefreshListener(BulkPlanFragment bulkPlanFragment) {
        this.fragment = bulkPlanFragment;
    }

    /**
     * Stops the swipe spinner first, because loadPlans shows its own progress bar and keeps swipe
     * disabled while loading.
     */
    @Override
    public void onRefresh() {
        // A null swipeRefresh skips only the indicator step; loadPlans is still called either way.
        if (this.fragment.swipeRefresh != null && this.fragment.swipeRefresh.isRefreshing()) {
            this.fragment.swipeRefresh.setRefreshing(false);
        }
        this.fragment.loadPlans();
    }
}
