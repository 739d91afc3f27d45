package app.ads;

import android.graphics.PorterDuff;

import com.google.android.material.tabs.TabLayout;

import in.nortavia.areacalculator.R;

/**
 * Recolours a tab icon: b applies colorDark, c applies colorPrimary, and a leaves the tab
 * unchanged.
 */
public class TabColorListener2 implements TabLayout.d_2 {

    private final MapFragment fragment;

    public TabColorListener2(MapFragment mapFragment) {
        fragment = mapFragment;
    }

    @Override
    public void a(TabLayout.g_2 tab) {

    }

    @Override
    public void b(TabLayout.g_2 tab) {
        tab.a.setColorFilter(fragment.getResources ().getColor(R.color.colorDark),PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void c(TabLayout.g_2 tab) {
        tab.a.setColorFilter(fragment.getResources().getColor(R.color.colorPrimary),PorterDuff.Mode.SRC_IN);
    }
}
