package app.ads;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh reloads the shortlist through the same method as retry.
 */
public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final LandShortListFragment fragment;

    public RefreshListener(LandShortListFragment shortListFragment) {
        this.fragment= shortListFragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadShortList();
    }
}
