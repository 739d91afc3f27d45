/*
 * Tab listener for MapFragment that reads both colours through the fragment's resources on every
 * event instead of caching them, so the fragment must be attached whenever a tab changes.
 */
package app.ads;

import android.graphics.PorterDuff;

import com.google.android.material.tabs.TabLayout;

import in.nortavia.areacalculator.R;

/**
 * Recolours a tab icon: onTabUnselected applies colorDark, onTabSelected applies colorPrimary, and
 * onTabReselected leaves the tab unchanged.
 */
public class MapTabColorListener implements TabLayout.OnTabSelectedListener {

    private final MapFragment fragment;

    public MapTabColorListener(MapFragment mapFragment) {
        fragment = mapFragment;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Every tab must carry an icon, because getIcon is dereferenced here without a null check.
        tab.getIcon().setColorFilter(fragment.getResources ().getColor(R.color.colorDark),PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        tab.getIcon().setColorFilter(fragment.getResources().getColor(R.color.colorPrimary),PorterDuff.Mode.SRC_IN);
    }
}
