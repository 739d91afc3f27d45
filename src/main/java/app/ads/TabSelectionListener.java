package app.ads;

import com.google.android.material.tabs.TabLayout;

public class TabSelectionListener implements TabLayout.d_2 {
    public final LandResponsesFragment fragment;

    public TabSelectionListener(LandResponsesFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * This callback and the next do nothing. Only the third records the tab and refilters the
     * list.
     */
    @Override
    public void a(TabLayout.g_2 tab) {
    }

    @Override
    public void b(TabLayout.g_2 tab) {
    }

    @Override
    public void c(TabLayout.g_2 tab) {
        // The filter reads the stored selection, so it must be set first.
        fragment.selectedTab = tab.d;
        LandResponsesFragment.filterByTab(fragment, fragment.selectedTab);
    }
}
