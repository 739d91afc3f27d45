/*
 * Tab listener for BrokersTabsFragment that repaints icons as the selection moves, reading both
 * colours through the fragment's resources at each event rather than caching them.
 */
package app.ads;

import android.graphics.PorterDuff;

import com.google.android.material.tabs.TabLayout;

import in.nortavia.areacalculator.R;

/**
 * onTabUnselected tints the tab icon with colorDark, and onTabSelected with colorPrimary. SRC_IN
 * keeps the existing alpha and replaces only the color. onTabReselected does nothing.
 */
public class BrokersTabColorListener implements TabLayout.OnTabSelectedListener {

    /**
     * Used only for getResources, which needs the fragment to be attached when a tab event
     * arrives.
     */
    public final BrokersTabsFragment fragment;

    public BrokersTabColorListener(BrokersTabsFragment brokersTabsFragment) {
        this.fragment = brokersTabsFragment;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Every tab must have an icon, since getIcon is dereferenced here without a null check.
        tab.getIcon().setColorFilter(fragment.getResources().getColor(R.color.colorDark), PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        tab.getIcon().setColorFilter(fragment.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
    }
}
