package app.ads;

import android.graphics.PorterDuff;

import com.google.android.material.tabs.TabLayout;

import in.nortavia.areacalculator.R;

/**
 * Callback b applies the dark tint and c the primary tint, the same two colours LandsFragment
 * gives its tabs at setup.
 */
class TabColorListener3 implements TabLayout.d_2 {
    private final LandsFragment fragment;

    TabColorListener3(LandsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(TabLayout.g_2 tab) {

    }

    @Override
    public void b(TabLayout.g_2 tab) {
        tab.a.setColorFilter(fragment.getResources().getColor(R.color.colorDark), PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void c(TabLayout.g_2 tab) {
        tab.a.setColorFilter(fragment.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
    }
}
