/*
 * Connects a swipe-to-refresh gesture to the shortlist fragment. Every pull calls loadShortList on
 * the fragment stored at construction.
 */
package app.ads;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh reloads the shortlist through the same method as retry.
 */
public class ShortListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set once in the constructor and never replaced, so every refresh goes to the same fragment.
     */
    public final ShortListFragment fragment;

    public ShortListRefreshListener(ShortListFragment shortListFragment) {
        this.fragment= shortListFragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadShortList();
    }
}
