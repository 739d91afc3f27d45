/*
 * Builds a two-page ViewPager, broker home and shortlist, once per fragment instance, with a
 * TabLayout showing an icon per page. onCreateView inflates the layout, fills TabPagerAdapter
 * through addFragment, binds the tabs to the pager, then sets icons and their initial tints. Page
 * changes go to BrokersPageChangeListener and tab selections to BrokersTabColorListener, and both
 * hold this fragment. Later onCreateView calls return the same root view without repeating any of
 * this.
 */
package app.ads;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import in.nortavia.areacalculator.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the broker home and shortlist tabs in a ViewPager. activity and viewPager are
 * package-visible because BrokersPageChangeListener reads them.
 */
public class BrokersTabsFragment extends Fragment {

    /**
     * Cached across onCreateView calls; it is null only before the first inflation, and that null
     * check is what gates the one-time setup.
     */
    private View rootView;
    private TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Indexed by tab position, so its length and order must match the pages added to the adapter.
     */
    private int[] tabIcons = {
            R.drawable.ic_home,
            R.drawable.ic_short_list
    };

    Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_brokers, container, false);
            activity = getActivity();

            // Find the viewpager element on the page and use it to create the pager adapter
            viewPager = rootView.findViewById(R.id.viewpager);

            // Create the adapter that will return a fragment for each tab
            TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());

            // The tab order is fixed: position 0 is home and 1 is the shortlist, the page
            // BrokersPageChangeListener keeps for logged-in users.
            BrokerHomeFragment homeFragment = new BrokerHomeFragment();
            // Both pages are created here and kept in the adapter's list, so getItem hands back
            // these same instances.
            BrokerShortListFragment shortListFragment = new BrokerShortListFragment();

            adapter.addFragment(homeFragment, getResources().getString(R.string.home));
            adapter.addFragment(shortListFragment, getResources().getString(R.string.isUserShortList));
            // All pages are added before setAdapter, because the pager reads getCount from the
            // adapter's list when it is bound.
            viewPager.setAdapter(adapter);

            tabLayout = rootView.findViewById(R.id.tabs);
            // setupWithViewPager creates one tab per page, titled through getPageTitle, which is
            // why getTabAt(0) and getTabAt(1) below return tabs.
            tabLayout.setupWithViewPager(viewPager);

            viewPager.addOnPageChangeListener(new BrokersPageChangeListener(BrokersTabsFragment.this));
            tabLayout = rootView.findViewById (R.id.tabs);
            // tabIcons follows the same order as the tabs added above: home first, then the
            // shortlist.
            tabLayout.getTabAt(0).setIcon(tabIcons[0]);
            tabLayout.getTabAt(1).setIcon(tabIcons[1]);
            // Initial tints are colorPrimary for the first tab and colorDark for the second, the
            // same two colours BrokersTabColorListener applies.
            tabLayout.getTabAt(0).getIcon().setColorFilter(getResources ().
                    getColor(R.color.colorPrimary),PorterDuff.Mode.SRC_IN);
            tabLayout.getTabAt(1).getIcon().setColorFilter(getResources ().
                    getColor(R.color.colorDark),PorterDuff.Mode.SRC_IN);

            //Register the tab color listener once
            tabLayout.addOnTabSelectedListener(new BrokersTabColorListener(BrokersTabsFragment.this));
        }

        return rootView;
    }

    //Adapter class for the tabs
    class TabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        /**
         * fragments and titles are parallel lists, and addFragment keeps index i of each for the
         * same page.
         */
        private final List<Fragment> fragments;
        private final List<String> titles;

        /**
         * Built with getChildFragmentManager, so the pages are child fragments of this fragment.
         */
        TabPagerAdapter(androidx.fragment.app.FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
            fragments = new ArrayList<>();
            titles = new ArrayList<>();
        }

        @Override
        public int getCount() {
            // Equals the number of addFragment calls, two here.
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // A position outside 0 to count minus 1 throws IndexOutOfBoundsException.
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        /**
         * Appends to both lists together so they always stay the same length.
         */
        void addFragment(Fragment fragment, String title){
            fragments.add(fragment);
            titles.add(title);
        }
    }
}
