/*
 * Package-private tab listener for LandsFragment; the SRC_IN mode keeps each icon's shape and
 * alpha and swaps only its colour.
 */
package app.ads;

import android.graphics.PorterDuff;

import com.google.android.material.tabs.TabLayout;

import in.nortavia.areacalculator.R;

/**
 * onTabUnselected applies the dark tint and onTabSelected the primary tint, the same two colours LandsFragment
 * gives its tabs at setup.
 */
class LandsTabColorListener implements TabLayout.OnTabSelectedListener {
    /**
     * Read only for its resources at each tab event, so the fragment must be attached whenever a
     * tab changes.
     */
    private final LandsFragment fragment;

    LandsTabColorListener(LandsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Every tab needs an icon, as getIcon is used here without a null check.
        tab.getIcon().setColorFilter(fragment.getResources().getColor(R.color.colorDark), PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        tab.getIcon().setColorFilter(fragment.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
    }
}
