/*
 * Builds a three-page tabbed ViewPager once, on the first onCreateView, and returns the same
 * rootView on later calls. The child fragments are created here and held only by the adapter's
 * lists. The icon of tab 0 starts in the primary color and the other two start dark. Later tab
 * selections are handed to MapTabColorListener.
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

import c.e.c.t.AppUtils;
import in.nortavia.areacalculator.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Three pages: buy report, my reports and bulk plans. Page 1 is shown first when reports are kept
 * from an earlier visit.
 */
public class MapFragment extends Fragment {
    /**
     * Kept across onCreateView calls, so the pages and tabs are not built a second time.
     */
    View rootView;
    Activity activity;
    ViewPager viewPager;
    TabLayout tabs;
    /**
     * Indexed by tab position; it needs one entry for each of the three pages.
     */
    int[] tabIcons = {R.drawable.ic_my_report, R.drawable.ic_my_reports, R.drawable.ic_bulk_plan};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_map, container, false);
            activity = getActivity();

            viewPager = rootView.findViewById(R.id.viewpager);

            // The child fragment manager makes the pages belong to this fragment rather than to
            // the activity.
            MapPagerAdapter pagerAdapter = new MapPagerAdapter(getChildFragmentManager());

            LocationSelectionFragment surveyHomeFragment = new LocationSelectionFragment();
            ReportListFragment reportListFragment = new ReportListFragment();
            BulkPlanFragment bulkPlanFragment = new BulkPlanFragment();
            // Fragments and titles go straight into the adapter's private lists, in the same
            // order, so position i gives both a page and its title. An enclosing class may read
            // its inner class's private fields.
            pagerAdapter.fragments.add(surveyHomeFragment);
            pagerAdapter.titles.add(getResources().getString(R.string.buy_report));
            pagerAdapter.fragments.add(reportListFragment);
            pagerAdapter.titles.add(getResources().getString(R.string.myReports));
            pagerAdapter.fragments.add(bulkPlanFragment);
            pagerAdapter.titles.add(getResources().getString(R.string.bulkPlans));

            viewPager.setAdapter(pagerAdapter);
            tabs = rootView.findViewById(R.id.tabs);
            tabs.setupWithViewPager(viewPager);

            // Tabs exist only after setupWithViewPager, so the icons are set after that call.
            // Nothing here catches a failure.
            tabs.getTabAt(0).setIcon(tabIcons[0]);
            tabs.getTabAt(1).setIcon(tabIcons[1]);
            tabs.getTabAt(2).setIcon(tabIcons[2]);

            tabs.getTabAt(0).getIcon().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
            tabs.getTabAt(1).getIcon().setColorFilter(getResources().getColor(R.color.colorDark), PorterDuff.Mode.SRC_IN);
            tabs.getTabAt(2).getIcon().setColorFilter(getResources().getColor(R.color.colorDark), PorterDuff.Mode.SRC_IN);
            tabs.addOnTabSelectedListener(new MapTabColorListener(this));

            // Reports kept from an earlier visit open page 1 (my reports) first.
            if (!AppUtils.getOfflineReports(activity).isEmpty()) {
                viewPager.setCurrentItem(1);
            }
        }
        return rootView;
    }

    /**
     * Backed by two parallel lists filled in onCreateView; getCount is the size of the fragment
     * list.
     */
    public class MapPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public MapPagerAdapter(androidx.fragment.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            try {
                super.finishUpdate(container);
            } catch (NullPointerException nullPointerException) {
                System.out.println("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
