package app.ads;

import com.google.android.material.tabs.TabLayout;

/**
 * Only onTabSelected reacts to tab events. The other two are intentionally empty.
 */
public class TabChangeListener implements TabLayout.OnTabSelectedListener {

    public final AllAdsFragment fragment;

    public TabChangeListener(AllAdsFragment fragment) {
        this.fragment = fragment;
    }

    // Remembers the chosen tab and refilters the list
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        fragment.tabPosition = tab.getPosition();
        AllAdsFragment.applyTabFilter(fragment);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }
}
