package app.ads;

import com.google.android.material.tabs.TabLayout;

/**
 * Only c reacts to tab events. a and b are intentionally empty.
 */
public class TabChangeListener implements TabLayout.d_2 {

    public final AllAdsFragment fragment;

    public TabChangeListener(AllAdsFragment context) {
        fragment = context;
    }

    // Remembers the chosen tab and refilters the list
    @Override
    public void c(TabLayout.Tab tab) {
        fragment.tabPosition = tab.d;
        AllAdsFragment.applyTabFilter(fragment);
    }

    @Override
    public void a(TabLayout.Tab tab) {
    }

    @Override
    public void b(TabLayout.Tab tab) {

    }
}
