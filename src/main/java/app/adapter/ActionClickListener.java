package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.ads.BrokerHomeFragment;
import app.ads.LandListFragment;
import in.nortavia.activity.AdvancedSearchActivity;
import in.nortavia.activity.MainActivity;
import in.nortavia.model.SurveyModel;

/**
 * Click handler for SurveyListAdapter rows. Action is the row position: 0 and 1 are fixed entries,
 * any other value carries a survey. Adapter mode 1 drives LandListFragment through landListPage, and
 * mode 2 drives BrokerHomeFragment through brokerListPage.
 */
public class ActionClickListener implements View.OnClickListener {
    public final SurveyListAdapter adapter;
    public final int action;
    public final SurveyModel survey;

    public ActionClickListener(SurveyListAdapter adapter, int action, SurveyModel survey) {
        this.adapter = adapter;
        this.action = action;
        this.survey = survey;
    }

    @Override
    public void onClick(View view) {
        if (action == 0) {
            MainActivity.LandListPage landListPage = null;
            // adapter.context must be a MainActivity, or this cast throws ClassCastException.
            MainActivity activity = ((MainActivity) adapter.context);
            int mode = adapter.mode;
            activity.resetSearch();
            // Mode 2 reloads brokers with firstLoad set, around the device again (a picked place
            // is dropped). Returning here skips the land-list block.
            if (mode == 2) {
                MainActivity.BrokerListPage brokerListPage = activity.brokerListPage;
                if (brokerListPage != null) {
                    BrokerHomeFragment home = (BrokerHomeFragment) brokerListPage;
                    home.latitude = null;
                    home.firstLoad = true;
                    home.loadBrokers();
                    return;
                }
            }
            // Mode 1 switches the land list to useLatLong around the device again (a picked place
            // is dropped) and refreshes it. Nothing happens if landListPage is null.
            if (mode == 1) {
                landListPage = activity.landListPage;
                if (landListPage != null) {
                    LandListFragment landList = (LandListFragment) landListPage;
                    landList.latitude = null;
                    landList.useLatLong = true;
                    landList.refresh();
                }
            }
        } else if (action == 1) {
            // Advanced search reports which list opened it through fromFlag. Any mode other than 1
            // or 2 sends no flag. Request code 3 identifies the result when it returns.
            Intent advancedSearchIntent = new Intent(adapter.context, AdvancedSearchActivity.class);
            if (adapter.mode == 1) {
                advancedSearchIntent.putExtra("fromFlag", 1);
            } else if (adapter.mode == 2) {
                advancedSearchIntent.putExtra("fromFlag", 2);
            }
            ((Activity) adapter.context).startActivityForResult(advancedSearchIntent, 3);
        } else {
            // True only when mode is 2. Every other mode, including 0, takes the land-list path.
            boolean isBroker = adapter.mode == 1 || adapter.mode != 2 ? false : true;
            MainActivity activity = ((MainActivity) adapter.context);
            activity.resetSearch();
            if (isBroker) {
                MainActivity.BrokerListPage brokerListPage = activity.brokerListPage;
                if (brokerListPage != null) {
                    BrokerHomeFragment home = (BrokerHomeFragment) brokerListPage;
                    home.selectedSurvey = survey;
                    home.firstLoad = false;
                    home.loadBrokers();
                    // Jumps to the first pager page so the reloaded broker list is visible.
                    activity.brokersFragment.viewPager.setCurrentItem(0);
                    return;
                }
            }
            if (!isBroker) {
                MainActivity.LandListPage landListPage = activity.landListPage;
                if (landListPage != null) {
                    LandListFragment landList = (LandListFragment) landListPage;
                    landList.useLatLong = false;
                    landList.survey = survey;
                    landList.loadAds();
                    landList.updateFilterUi();
                    ViewPager landsPager = activity.landsFragment.viewPager;
                    // The list fragment's viewPager can be null, so it is only moved when present.
                    if (null != landsPager) {
                        landsPager.setCurrentItem(0);
                    }
                }
            }
        }
    }
}
