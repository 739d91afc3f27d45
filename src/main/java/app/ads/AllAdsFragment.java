/*
 * Fetches the user's own land ads with the MY_ADS action, parses each JSON object into a
 * LandAdsModel kept in allAds, and shows one status group at a time across three tabs.
 * applyTabFilter maps tabPosition to a status pair, and filterAds copies the matching ads into
 * filteredAds, the very list the PostedAreaAdapter was built on. Fetches start in loadAds, which
 * onCreateView, selectTab, the broadcast receiver and onActivityResult call; its loading flag lets
 * only one request run at a time. onCreateView must run first, because loadAds and the filters use
 * the views it finds.
 */
package app.ads;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;

import app.adapter.PostedAreaAdapter;
import app.network.NetworkUtils;
import app.network.ResultCallback;
import app.report.AmountFormatter;
import app.report.ApiConfig;
import c.e.c.t.AppUtils;
import com.android.volley.toolbox.StringRequest;
import in.nortavia.activity.PaymentSuccessfullActvity;
import in.nortavia.activity.PreviewAdvertiseActivity;
import in.nortavia.areacalculator.R;
import in.nortavia.model.LandAdsModel;
import in.nortavia.model.NearbuyBrokersModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllAdsFragment extends Fragment implements PostedAreaAdapter.AdListener {

    public static final String TAG = LandsFragment.class.getSimpleName();
    /**
     * Created and registered on the host activity in the first onCreateView, and non-null from
     * then on, so onDestroy knows to unregister it.
     */
    public AdsRefreshReceiver refreshReceiver;
    public Activity activity;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView adsList;
    /**
     * Every ad from the last fetch, in response order; cleared at the start of each loadAds, so it
     * only ever holds the newest response.
     */
    public List<LandAdsModel> allAds = new ArrayList<>();
    /**
     * Backing list of the adapter: filterAds clears and refills this same instance and then
     * notifies, so assigning a new list here would leave the adapter showing the old one.
     */
    public List<LandAdsModel> filteredAds = new ArrayList<>();
    /**
     * Kept so onDestroy can cancel a response still in flight.
     */
    public StringRequest request;
    public ProgressBar progressBar;
    public PostedAreaAdapter adapter;
    public TextView errorText;
    /**
     * messageView holds the error layout from showError so the next loadAds can remove it;
     * rootView caches the inflated layout so setup happens once per fragment instance.
     */
    public View messageView, rootView;
    /**
     * True from the start of loadAds until a callback finishes; a call while it is true is
     * ignored, so a refresh, a broadcast and a tab switch arriving together send one request.
     */
    public boolean loading = false;
    public RelativeLayout rootLayout;
    public TabLayout tabLayout;
    /**
     * Read by applyTabFilter; a value outside 0 to 2 matches no branch there and leaves the shown
     * list as it was. It starts at 0, matching the first tab that onCreateView selects.
     */
    public int tabPosition;

    /**
     * Selects the tab, records the position itself and refetches. It does nothing until
     * onCreateView has found tabLayout.
     */
    public void selectTab(int index) {
        if (tabLayout != null) {
            // index must be 0, 1 or 2, the three tabs added in onCreateView, since getTabAt
            // returns null for any other value. tabPosition is set before loadAds so the filter
            // run after the response uses the new tab.
            tabLayout.getTabAt(index).select();
            tabPosition = index;
            loadAds();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // onCreateView runs again whenever the view is recreated; reusing rootView skips
        // inflation, tab creation and the initial fetch, so tabs are never added twice.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_land_all_my_ads, container, false);
            activity = getActivity();
            rootLayout = rootView.findViewById(R.id.rlyRootView);
            progressBar = rootView.findViewById(R.id.roundProgressBar);
            errorText = rootView.findViewById(R.id.txtError);
            adsList = rootView.findViewById(R.id.recyclerAllAdsList);
            adsList.setLayoutManager(new LinearLayoutManager(activity));

            swipeRefresh = rootView.findViewById(R.id.swipeRefresh);
            swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimaryDark));
            swipeRefresh.setOnRefreshListener(new AllAdsRefreshListener(this));
            tabLayout = rootView.findViewById(R.id.tabs);

            TabLayout.Tab tabActive =
                    tabLayout.newTab();
            tabActive.setText(getString(R.string.approved));
            // The second argument selects the tab only while none exist yet: the count is 0 here,
            // so Approved becomes selected, and the two later calls pass false.
            tabLayout.addTab(tabActive, tabLayout.getTabCount() == 0);

            TabLayout.Tab tabOrdered =
                    tabLayout.newTab();
            tabOrdered.setText(getResources().getString(R.string.ordered));
            tabLayout.addTab(tabOrdered, tabLayout.getTabCount() == 0);

            TabLayout.Tab tabDraft =
                    tabLayout.newTab();
            tabDraft.setText(getResources().getString(R.string.draft));
            tabLayout.addTab(tabDraft, tabLayout.getTabCount() == 0);

            // Added after the tabs, so the initial selection of Approved is not delivered to it;
            // the first fetch is the explicit loadAds below.
            tabLayout.addOnTabSelectedListener(new TabChangeListener(this));

            loadAds();
        }

        // Reloads whenever the "myads" broadcast below arrives. Registered once per fragment
        // instance; onDestroy unregisters it through this field.
        if (refreshReceiver == null) {
            refreshReceiver = new AdsRefreshReceiver();

            IntentFilter filter = new IntentFilter("in.nortavia.surveymap.myads");
            // Registered on the activity rather than on the view, so it keeps receiving broadcasts
            // while the view is detached, until onDestroy.
            activity.registerReceiver(refreshReceiver, filter);
        }

        return rootView;
    }

    /**
     * Clears allAds and posts MY_ADS to ApiConfig.ADS_URL. Each callback hides the progress bar,
     * stops the swipe spinner, clears loading and re-runs the tab filter. The rows on screen come
     * from filteredAds, so the old rows stay visible until a callback filters again.
     */
    public final void loadAds() {
        if (!loading) {
            // Pull-to-refresh is off while this request runs and is turned back on after a
            // response parses in full.
            swipeRefresh.setEnabled(false);
            loading = true;
            if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
            // Removes the previous error layout so a retry does not stack them.
            if (messageView != null) rootLayout.removeView(messageView);
            allAds.clear();
            HashMap<String, String> params = new HashMap<>();
            params.put("action", "MY_ADS");

            request = NetworkUtils.sendRequest(ApiConfig.ADS_URL, params, activity, new ResultCallback() {
                @Override
                public void onSuccess(String response) {
                    AmountFormatter.log("onReceiveActiveAds", response);
                    try {
                        // The response must be a JSON array. getString and getBoolean throw
                        // JSONException for a missing key, so every key read without has() is
                        // required; total_area, sell_price, the two touch flags and reason are
                        // optional. A throw partway through keeps the ads already added, so the
                        // error layout appears over a list filtered from them.
                        JSONArray activeAds = new JSONArray(response);
                        for (int i = 0; i < activeAds.length(); i++) {

                            JSONObject activeAd = activeAds.getJSONObject(i);
                            LandAdsModel landAdsModel = new LandAdsModel();
                            landAdsModel.setId(activeAd.getString("id"));
                            landAdsModel.setUserID(activeAd.getString("user_id"));
                            landAdsModel.setFullName(activeAd.getString("full_name"));
                            landAdsModel.setUserType(activeAd.getString("user_type"));
                            landAdsModel.setLandType(activeAd.getString("land_type"));
                            landAdsModel.setStateID(activeAd.getString("state_id"));
                            landAdsModel.setDistrictID(activeAd.getString("district_id"));
                            landAdsModel.setTalukaID(activeAd.getString("taluka_id"));
                            landAdsModel.setVillageID(activeAd.getString("village_id"));
                            landAdsModel.setArea(activeAd.has("total_area") ? activeAd.getString("total_area") : null);
                            landAdsModel.setAreaUnit(activeAd.getString("area_unit"));
                            landAdsModel.setAreaUnitToDisplay(activeAd.getString("area_unit"));
                            landAdsModel.setLandDescription(activeAd.getString("land_description"));
                            landAdsModel.setIsAgree(activeAd.getBoolean("isAgree"));
                            landAdsModel.setCreatedDate(activeAd.getString("created_datetime"));
                            landAdsModel.setUpdatedDate(activeAd.getString("update_date_time"));
                            landAdsModel.setState(activeAd.getString("state_name"));
                            landAdsModel.setDistrict(activeAd.getString("district_name"));
                            landAdsModel.setTaluka(activeAd.getString("taluka_name"));
                            landAdsModel.setVillage(activeAd.getString("village_name"));
                            landAdsModel.setMobileNumber(activeAd.getString("mobile_number"));
                            landAdsModel.setAmount(activeAd.has("sell_price") ? activeAd.getString("sell_price") : null);
                            landAdsModel.setRoadTouch(activeAd.has("isRoadTouch") ? activeAd.getBoolean("isRoadTouch") : null);
                            landAdsModel.setRiverTouch(activeAd.has("isRiverTouch") ? activeAd.getBoolean("isRiverTouch") : null);
                            landAdsModel.setImage(activeAd.getString("image_url_1"));
                            landAdsModel.setImage2(activeAd.getString("image_url_2"));
                            landAdsModel.setImage3(activeAd.getString("image_url_3"));
                            landAdsModel.setImage4(activeAd.getString("image_url_4"));
                            landAdsModel.setImage5(activeAd.getString("image_url_5"));
                            landAdsModel.setStatus(activeAd.getString("status"));
                            // The status match ignores case, so "draft" or "Draft" also marks the
                            // ad as a draft.
                            if (landAdsModel.getStatus().equalsIgnoreCase("DRAFT"))
                                landAdsModel.setDraft(true);

                            // Each ad from this endpoint is marked as one of the user's own.
                            landAdsModel.setMyAds(true);
                            if (activeAd.has("reason"))
                                landAdsModel.setReason(activeAd.getString("reason"));

                            landAdsModel.setIsActive(activeAd.getBoolean("is_active"));

                            allAds.add(landAdsModel);


                        }

                        swipeRefresh.setEnabled(true);

                    } catch (JSONException ex) {
                        ex.printStackTrace();
                        hideProgress();
                        stopSwipeRefresh(AllAdsFragment.this);
                        showError(AllAdsFragment.this, getResources().getString(R.string.errorMsg));
                    }
                    // Runs after both a normal and a failed parse, so the next loadAds is
                    // accepted.
                    loading = false;
                    hideProgress();
                    stopSwipeRefresh(AllAdsFragment.this);

                    // With nothing fetched, the emptied tab is shown with the generic no-data
                    // text.
                    if (allAds.isEmpty()) {
                        // The filter runs first, and its tab-specific empty text is then replaced
                        // by the general no-data message; swapping the two calls would leave the
                        // tab text showing.
                        applyTabFilter(AllAdsFragment.this);
                        errorText.setText(getResources().getString(R.string.noData));
                        errorText.setVisibility(View.VISIBLE);
                    } else {
                        // Hidden before filtering because filterAds shows its own empty text when
                        // the tab has no matches: three approved ads with the drafts tab open give
                        // an empty filteredAds and the no-drafts message.
                        errorText.setVisibility(View.GONE);
                        applyTabFilter(AllAdsFragment.this);
                    }
                }

                @Override
                public void onCancelled() {
                    hideProgress();
                    stopSwipeRefresh(AllAdsFragment.this);
                    // allAds was cleared when the load began, so this empties the visible list and
                    // sets the tab's empty text before the no-internet error layout is added.
                    applyTabFilter(AllAdsFragment.this);
                    showError(AllAdsFragment.this, getResources().getString(R.string.no_internet));
                    loading = false;
                }

                @Override
                public void onFailure() {
                    hideProgress();
                    stopSwipeRefresh(AllAdsFragment.this);
                    applyTabFilter(AllAdsFragment.this);
                    showError(AllAdsFragment.this, getResources().getString(R.string.errorMsg));
                    loading = false;
                }
            });
        }
    }

    public void hideProgress() {
        if (progressBar != null) progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1003 is the request code onAdSelected uses for the preview screen; a cancelled result or
        // missing data changes nothing.
        if (requestCode == 1003 &&
                resultCode == Activity.RESULT_OK && data != null) {

            boolean adPosted = data.getBooleanExtra(
                    "is_ad_post_success", false);

            boolean shouldRefresh = data.getBooleanExtra(
                    "intent_should_refresh", false);

            // A newly posted ad switches to tab 1 (pending and rejected) and refetches through
            // selectTab, then opens the payment confirmation. Without it, the refresh flag only
            // refetches the current tab.
            if (adPosted) {
                selectTab(1);

                Intent intent = new Intent(activity, PaymentSuccessfullActvity.class);
                intent.putExtra("fromAdPosted", true);
                startActivity(intent);
            } else if (shouldRefresh) {
                loadAds();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the Volley request stops its callbacks from touching this fragment's views
        // after destruction.
        if (request != null) request.cancel();

        // activity is the one captured in onCreateView, the same one the receiver was registered
        // on; refreshReceiver is non-null only after that registration.
        if (refreshReceiver != null)
            activity.unregisterReceiver(refreshReceiver);
    }

    // Reloads the ads whenever the "my ads" broadcast is sent.
    public class AdsRefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Goes through the loading guard, so a broadcast during a running fetch is dropped,
            // not queued.
            loadAds();
        }
    }

    public static void stopSwipeRefresh(AllAdsFragment fragment) {
        // Only a running spinner is stopped; the null check covers calls made before onCreateView
        // found the view.
        if (fragment.swipeRefresh != null && fragment.swipeRefresh.isRefreshing()) {
            fragment.swipeRefresh.setRefreshing(false);
        }
    }

    public static void showError(AllAdsFragment fragment, String message) {
        // The returned view is kept so the next loadAds removes it; its retry goes through
        // AllAdsReloadListener.
        fragment.messageView = AppUtils.showErrorLayout(
                fragment.activity,
                message,
                fragment.rootLayout,
                new AllAdsReloadListener(fragment)
        );
    }

    // Tab 0 shows approved ads, tab 1 pending and rejected ones, tab 2 drafts.
    public static void applyTabFilter(AllAdsFragment fragment) {

        if (fragment.tabPosition == 0) {
            fragment.filterAds(
                    0,
                    "APPROVED",
                    "APPROVED"
            );
        } else if (fragment.tabPosition == 1) {
            fragment.filterAds(
                    1,
                    "PENDING",
                    "REJECTED"
            );
        } else if (fragment.tabPosition == 2) {
            fragment.filterAds(
                    2,
                    "DRAFT",
                    "DRAFT"
            );
        }
    }

    /**
     * Keeps ads whose status equals either argument, ignoring case; tabs 0 and 2 pass the same
     * status twice, so only one status matches there. The first call builds the adapter on
     * filteredAds itself; later calls only notify it, which relies on the in-place refill.
     */
    public final void filterAds(int tabId, String statusActive, String statusDeactive) {
        filteredAds.clear();

        for (LandAdsModel ad : allAds) {
            if (ad.getStatus().equalsIgnoreCase(statusActive) ||
                    ad.getStatus().equalsIgnoreCase(statusDeactive)) {
                filteredAds.add(ad);
            }
        }

        if (adapter == null) {
            adapter = new PostedAreaAdapter(activity, filteredAds,this);
            adsList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        String emptyMsg;
        // tabId picks the empty-list text; any value other than 0 or 1 falls through to the drafts
        // message.
        switch (tabId) {
            case 0:
                emptyMsg = getResources().getString(R.string.no_active_ads);
                break;
            case 1:
                emptyMsg = getResources().getString(R.string.no_ordered_ads);
                break;
            default:
                emptyMsg = getResources().getString(R.string.no_draft_ads);
        }

        if (filteredAds.isEmpty()) {
            errorText.setText(emptyMsg);
            errorText.setVisibility(View.VISIBLE);
        } else {
            errorText.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the preview with the chosen ad and the myADS marker under request code 1003, so its
     * result returns to onActivityResult.
     */
    @Override
    public void onAdSelected(LandAdsModel landAdsModel) {
        Intent intent = new Intent(activity, PreviewAdvertiseActivity.class);
        intent.putExtra("LandAdsModel", landAdsModel);
        intent.putExtra("responseID", "");
        intent.putExtra("adaperIntent", "myADS");
        startActivityForResult(intent, 1003);
    }

    @Override
    public void onBrokerSelected(LandAdsModel landAdsModel, String id, NearbuyBrokersModel nearbuyBrokersModel) {
    }
}
