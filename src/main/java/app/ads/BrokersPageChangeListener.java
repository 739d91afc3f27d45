/*
 * Keeps the broker tabs pager tied to the main activity: any page scroll resets the activity's
 * search, and selecting page 1 calls the activity's startLogin when the user is logged out.
 */
package app.ads;

import androidx.viewpager.widget.ViewPager;

import c.e.c.t.AppUtils;
import in.nortavia.activity.MainActivity;

public class BrokersPageChangeListener implements ViewPager.OnPageChangeListener {

    private final BrokersTabsFragment tabsFragment;

    public BrokersPageChangeListener(BrokersTabsFragment fragment) {
        tabsFragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        ((MainActivity)tabsFragment.activity).resetSearch();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        if (position == 1){
            if(!AppUtils.isLoggedIn(tabsFragment.activity))
                ((MainActivity)tabsFragment.activity).startLogin(null);

            // Checked again after startLogin, so the pager returns to page 0 whenever the user is
            // still logged out at this point.
            if(!AppUtils.isLoggedIn(tabsFragment.activity))
                tabsFragment.viewPager.setCurrentItem(0);
        }
    }
}
