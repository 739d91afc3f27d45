/*
 * Hosts five land listing pages in a tabbed ViewPager: home, post ads, my ads, responses and short
 * list. The pager, the tabs and the child fragments are built once, on the first onCreateView.
 * Selecting page 1 never leaves page 1 showing. A logged-in user gets the ad posting screen and a
 * logged-out user gets the login flow, and either way the pager goes back to page 0. Pages 2, 3
 * and 4 also send a logged-out user to login and page 0. When the posting screen returns,
 * onActivityResult opens page 2 on the tab that matches the result.
 */
package app.ads;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import c.e.c.t.AppUtils;
import in.nortavia.activity.MainActivity;
import in.nortavia.activity.PaymentSuccessfullActvity;
import in.nortavia.activity.PostAdsActivity;
import in.nortavia.areacalculator.R;

import java.util.ArrayList;
import java.util.List;

public class LandsFragment extends Fragment
{

    /**
     * Kept across onCreateView calls, so the pager and its child fragments are created only once.
     */
    View rootView;
    Activity activity;
    public ViewPager viewPager;
    TabLayout tabs;
    LandListFragment homeFragment;
    PostAdFragment postAdsFragment;
    /**
     * Kept so onActivityResult can switch the my-ads page to a tab after a post or a draft.
     */
    AllAdsFragment myAdsFragment;
    LandResponsesFragment responsesFragment;
    ShortListFragment shortListFragment;

    /**
     * Indexed by tab position. The order must match the order in which pages are added to the
     * adapter below.
     */
    public int[] tabIcons = {R.drawable.ic_home, R.drawable.ic_post_ads, R.drawable.ic_my_ads, R.drawable.ic_my_response, R.drawable.ic_short_list};
    private final String tag = LandsFragment.class.getSimpleName();
    /**
     * Set just before the posting screen starts, and cleared within the same onPageSelected call
     * when the pager is sent back to page 0.
     */
    boolean postAdsPending = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_lands, container, false);
            activity = getActivity();
            viewPager = rootView.findViewById(R.id.viewpager);

            // The child fragment manager makes the pages belong to this fragment rather than to
            // the activity.
            LandsPagerAdapter pagerAdapter = new LandsPagerAdapter(getChildFragmentManager());

            homeFragment = new LandListFragment();
            pagerAdapter.addFragment(homeFragment, getResources().getString(R.string.home));
            postAdsFragment = new PostAdFragment();
            pagerAdapter.addFragment(postAdsFragment, getResources().getString(R.string.postAds));
            myAdsFragment = new AllAdsFragment();
            pagerAdapter.addFragment(myAdsFragment, getResources().getString(R.string.myAds));
            responsesFragment = new LandResponsesFragment();
            pagerAdapter.addFragment(responsesFragment, getResources().getString(R.string.responce));
            shortListFragment = new ShortListFragment();
            pagerAdapter.addFragment(shortListFragment, getResources().getString(R.string.isUserShortList));

            viewPager.setAdapter(pagerAdapter);
            viewPager.setNestedScrollingEnabled(true);

            tabs = rootView.findViewById(R.id.tabs);
            // setupWithViewPager creates one tab per adapter page, titled by getPageTitle, so tabs
            // 0 to 4 exist only after all five pages have been added.
            tabs.setupWithViewPager(viewPager);
            // Any exception while setting the icons is ignored. The tab color listener is added
            // last, so it is skipped if an earlier step throws.
            try {
                tabs.getTabAt(0).setIcon(tabIcons[0]);
                tabs.getTabAt(1).setIcon(tabIcons[1]);
                tabs.getTabAt(2).setIcon(tabIcons[2]);
                tabs.getTabAt(3).setIcon(tabIcons[3]);
                tabs.getTabAt(4).setIcon(tabIcons[4]);
                // Tab 0 starts in the primary color as the page shown first, and the other four
                // start dark.
                tabs.getTabAt(0).getIcon().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                tabs.getTabAt(1).getIcon().setColorFilter(getResources().getColor(R.color.colorDark), PorterDuff.Mode.SRC_IN);
                tabs.getTabAt(2).getIcon().setColorFilter(getResources().getColor(R.color.colorDark), PorterDuff.Mode.SRC_IN);
                tabs.getTabAt(3).getIcon().setColorFilter(getResources().getColor(R.color.colorDark), PorterDuff.Mode.SRC_IN);
                tabs.getTabAt(4).getIcon().setColorFilter(getResources().getColor(R.color.colorDark), PorterDuff.Mode.SRC_IN);

                tabs.addOnTabSelectedListener(new LandsTabColorListener(this));
            } catch (Exception e) {
            }

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    ((MainActivity) activity).resetSearch();
                }

                @Override
                public void onPageScrollStateChanged(int position) {

                }

                @Override
                public void onPageSelected(int position) {
                    switch (position) {
                        case 0:
                            break;
                        case 1:
                            // The post-ads tab opens a separate screen and then falls back to the home tab
                            if (viewPager.getCurrentItem() == 1) {
                                if (AppUtils.isLoggedIn(activity)) {
                                    postAdsPending = true;
                                    Intent intent = new Intent(activity, PostAdsActivity.class);
                                    intent.putExtra("PostNewAds", true);
                                    // Request code 1005 links the result of this screen to
                                    // onActivityResult below.
                                    startActivityForResult(intent, 1005);
                                } else {
                                    ((MainActivity) activity).startLogin(null);
                                }
                            }
                            // postAdsPending was set a moment earlier, so page 0 is selected right
                            // after the posting screen starts.
                            if (postAdsPending) {
                                postAdsPending = false;
                                viewPager.setCurrentItem(0);
                            }
                            // A logged-out user also ends on page 0, after startLogin has been
                            // called.
                            if(!AppUtils.isLoggedIn(activity))
                                viewPager.setCurrentItem(0);
                            break;
                        case 2:
                            resetIfLoggedOut(LandsFragment.this);
                            break;
                        case 3:
                            resetIfLoggedOut(LandsFragment.this);
                            break;
                        case 4:
                            resetIfLoggedOut(LandsFragment.this);
                            break;
                    }
                }
            });
        }
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1005:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    boolean isSuccessfullyPost = data.getBooleanExtra("is_post_success", false);
                    boolean isDraft = data.getBooleanExtra("is_draft_success", false);
                    if (isSuccessfullyPost) {
                        selectPage(2);
                        myAdsFragment.selectTab(1);
                        Intent intent = new Intent(activity, PaymentSuccessfullActvity.class);
                        intent.putExtra("fromAdPosted", true);
                        startActivity(intent);
                    } else if (isDraft) {
                        selectPage(2);
                        myAdsFragment.selectTab(2);
                    }
                }
                break;
        }
    }

    /**
     * Does nothing before onCreateView has run, because viewPager is assigned only there.
     */
    public void selectPage(int pageIndex) {
        if (viewPager != null)
            viewPager.setCurrentItem(pageIndex);
    }

    /**
     * Pages and titles are kept in two parallel lists that addFragment fills together, so index i
     * in one matches index i in the other. getItem always returns the same stored fragment
     * instance.
     */
    public class LandsPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public LandsPagerAdapter(androidx.fragment.app.FragmentManager fm) {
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

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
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

    /**
     * Reads the given fragment's activity and viewPager fields. For a logged-out user it starts
     * login and returns the pager to page 0. For a logged-in user it does nothing.
     */
    public static void resetIfLoggedOut(LandsFragment fragment) {
        if (!AppUtils.isLoggedIn(fragment.activity)) {
            ((MainActivity) fragment.activity).startLogin(null);
            fragment.viewPager.setCurrentItem(0);
        }
    }
}
