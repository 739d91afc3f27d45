/*
 * Keeps LandResponsesFragment's selectedTab in step with the tapped tab and filters its content by
 * that position. Reselecting or leaving a tab does nothing.
 */
package app.ads;

import com.google.android.material.tabs.TabLayout;

public class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final LandResponsesFragment fragment;

    public TabSelectionListener(LandResponsesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The position is stored before filtering, so the fragment's field already matches the
        // filter being applied.
        fragment.selectedTab = tab.getPosition();
        LandResponsesFragment.filterByTab(fragment, fragment.selectedTab);
    }
}
