package app.ads;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh reloads the shortlist through the same method as retry.
 */
public class LandShortListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final LandShortListFragment fragment;

    public LandShortListRefreshListener(LandShortListFragment shortListFragment) {
        this.fragment= shortListFragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadShortList();
    }
}
