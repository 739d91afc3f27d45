/*
 * Swipe-to-refresh handler for LandResponsesFragment that reads and clears the fragment's public
 * swipeRefresh field, then reloads the responses.
 */
package app.ads;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class LandResponsesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final LandResponsesFragment fragment;

    public LandResponsesRefreshListener(LandResponsesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Hides the refresh indicator only when the view exists and it is refreshing. The reload
        // runs either way.
        if (this.fragment.swipeRefresh != null && this.fragment.swipeRefresh.isRefreshing()) {
            this.fragment.swipeRefresh.setRefreshing(false);
        }
        // Placed outside the if, so every onRefresh call starts exactly one load.
        this.fragment.loadResponses();
    }
}
