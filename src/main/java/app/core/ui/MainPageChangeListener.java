/*
 * Page change handler for the main screen's ViewPager. Each selection stores the page index as
 * searchType, clears the current search, then sets up the search bar for that page.
 */
package app.core.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import in.nortavia.activity.MainActivity;
import in.nortavia.areacalculator.R;

/**
 * The main pages are map, lands and brokers; the selected page is the search type (0 none, 1
 * land search, 2 broker search), and the search bar shows that search's hint and last place.
 */
public class MainPageChangeListener implements ViewPager.OnPageChangeListener {

    public final MainActivity activity;

    public MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.searchType = position;
        // resetSearch runs before the new hint is set, so the new page starts from a cleared
        // search.
        activity.resetSearch();
        // Page 1 gets the land hint with searchLocation as text, and page 2 the broker hint with
        // searchAddress. Page 0 and any other index hide the search layout.
        if (position == 1) {
            MainActivity.setSearchHintAndText(activity, activity.getResources().getString(R.string.search)
                    + " " + activity.getResources().getString(R.string.land), activity.searchLocation);
        } else if (position == 2) {
            MainActivity.setSearchHintAndText(activity, activity.getResources().getString(R.string.serachBroker),
                    activity.searchAddress);
        } else {
            activity.searchLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
