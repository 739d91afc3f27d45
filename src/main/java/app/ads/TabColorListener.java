package app.ads;

import android.graphics.PorterDuff;

import com.google.android.material.tabs.TabLayout;

import in.nortavia.areacalculator.R;

/**
 * b tints tab.a with colorDark, and c with colorPrimary. SRC_IN keeps the existing alpha and
 * replaces only the color. a does nothing.
 */
public class TabColorListener implements TabLayout.d_2 {

    public final BrokersTabsFragment fragment;

    public TabColorListener(BrokersTabsFragment brokersTabsFragment) {
        this.fragment = brokersTabsFragment;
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
