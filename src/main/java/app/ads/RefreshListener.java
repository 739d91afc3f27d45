package app.ads;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh reloads the shortlist through the same method as retry.
 */
public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ListFragment fragment;

    public RefreshListener(ListFragment shortListFragment) {
        this.fragment= shortListFragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadShortList();
    }
}
