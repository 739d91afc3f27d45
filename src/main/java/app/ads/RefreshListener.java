package app.ads;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh reloads the shortlist through the same method as retry.
 */
public class RefreshListener implements SwipeRefreshLayout.h_2 {
    public final ShortListFragment fragment;

    public RefreshListener(ShortListFragment shortListFragment) {
        this.fragment= shortListFragment;
    }

    @Override
    public void a() {
        fragment.loadShortList();
    }
}
