package app.ads;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class RefreshListener2 implements SwipeRefreshLayout.h_2 {
    private final BulkPlanFragment fragment;

    RefreshListener2(BulkPlanFragment bulkPlanFragment) {
        this.fragment = bulkPlanFragment;
    }

    /**
     * Stops the swipe spinner first, because loadPlans shows its own progress bar and keeps swipe
     * disabled while loading.
     */
    @Override
    public void a() {
        if (this.fragment.swipeRefresh != null && this.fragment.swipeRefresh.c) {
            this.fragment.swipeRefresh.setRefreshing(false);
        }
        this.fragment.loadPlans();
    }
}
