/*
 * Lists the responses to the user's land ads under three tabs, All, Contacted and Viewed, with
 * pull-to-refresh and a reload on every resume. loadResponses fetches the full set into
 * allResponses. After each load, successful or not, filterByTab copies the part matching
 * selectedTab into filteredResponses, the list ResponseAdapter was given. The tab listener and the
 * refresh and reload listeners receive the fragment and work through its public fields and static
 * methods. Only the latest request is kept, so a new load or onDestroy can cancel it.
 */
package app.ads;

import android.app.Activity;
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

import app.adapter.ResponseAdapter;
import app.network.NetworkUtils;
import app.network.ResultCallback;
import app.report.ApiConfig;
import c.e.c.t.AppUtils;
import com.android.volley.toolbox.StringRequest;
import in.nortavia.areacalculator.R;
import in.nortavia.model.LandResponseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LandResponsesFragment extends Fragment {

    public static final String TAG = LandResponsesFragment.class.getSimpleName();
    public RecyclerView recyclerView;
    public ResponseAdapter adapter;
    /**
     * Every response from the last load, unfiltered; filterResponses reads it but never changes
     * it.
     */
    public List<LandResponseModel> allResponses;
    /**
     * Subset shown for the selected tab; it is the list given to ResponseAdapter, so it is rebuilt
     * in place and followed by notifyDataSetChanged.
     */
    public List<LandResponseModel> filteredResponses;
    public TextView emptyText;
    public Activity activity;
    public View rootView;
    public StringRequest request;
    public SwipeRefreshLayout swipeRefresh;
    public View errorView;
    public RelativeLayout rootLayout;
    /**
     * Tab position, 0 to 2, used to pick the filter after each load; it starts at 0, the All tab.
     */
    public int selectedTab;
    public ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built once per fragment instance; later calls return the cached tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_lang_responses, container, false);
            activity = getActivity();
            emptyText = rootView.findViewById(R.id.txtError);
            progressBar = rootView.findViewById(R.id.roundProgressBar);
            rootLayout = rootView.findViewById(R.id.rlyRootView);

            swipeRefresh = rootView.findViewById(R.id.swipeRefresh);
            swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimaryDark));
            swipeRefresh.setOnRefreshListener(new LandResponsesRefreshListener(LandResponsesFragment.this));

            allResponses = new ArrayList<>();
            filteredResponses = new ArrayList<>();

            recyclerView = rootView.findViewById(R.id.recyclerAllContactList);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            adapter = new ResponseAdapter(activity, filteredResponses);
            recyclerView.setAdapter(adapter);

            TabLayout tabs = rootView.findViewById(R.id.tabs);
            // each tab is added, selected only when it is the first one
            TabLayout.Tab allTab = tabs.newTab();
            allTab.setText(getResources().getString(R.string.all));
            tabs.addTab(allTab, tabs.getTabCount() == 0);
            TabLayout.Tab contactedTab = tabs.newTab();
            contactedTab.setText(getResources().getString(R.string.contacted));
            tabs.addTab(contactedTab, tabs.getTabCount() == 0);
            TabLayout.Tab viewedTab = tabs.newTab();
            viewedTab.setText(getResources().getString(R.string.viewed));
            tabs.addTab(viewedTab, tabs.getTabCount() == 0);
            // Added after the tabs, so selecting the first tab above does not reach this listener.
            tabs.addOnTabSelectedListener(new TabSelectionListener(LandResponsesFragment.this));
        }
        return rootView;
    }

    public void loadResponses() {
        // Pull-to-refresh is turned off while a load runs and turned on again only once a response
        // parses without error.
        swipeRefresh.setEnabled(false);
        if (errorView != null)
            rootLayout.removeView(errorView);

        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);

        // Emptied before the request, while filteredResponses keeps its rows until the callback
        // filters again.
        allResponses.clear();
        // A load still pending would append its answer to the same list.
        if (request != null)
            request.cancel();
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "LIST_BY_USER_ID");
        request = NetworkUtils.sendRequest(ApiConfig.ADS_RESPONSE_URL, params, activity, new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Expects a JSON array; each entry must carry all eighteen keys read below,
                    // with total_area read twice, or JSONException stops the loop.
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        LandResponseModel model = new LandResponseModel();
                        model.setId(jsonObject.getString("id"));
                        model.setName(jsonObject.getString("full_name"));
                        model.setAreaUnit(jsonObject.getString("area_unit"));
                        model.setArea(jsonObject.getString("total_area"));
                        model.setUserID(jsonObject.getString("user_id"));
                        // response_mode is the value filterResponses compares with the tab's
                        // filter.
                        model.setMode(jsonObject.getString("response_mode"));
                        model.setAdsID(jsonObject.getString("ads_id"));
                        model.setNumber(jsonObject.getString("mobile_number"));
                        model.setDate(jsonObject.getString("created_datetime"));
                        model.setIsShortList(jsonObject.getString("is_shortlist"));
                        model.setUpdatedDate(jsonObject.getString("updated_datetime"));
                        model.setLandType(jsonObject.getString("land_type"));
                        model.setTotalArea(jsonObject.getString("total_area"));
                        model.setImageURL(jsonObject.getString("image_url_1"));
                        model.setState(jsonObject.getString("state_name"));
                        model.setDistrict(jsonObject.getString("district_name"));
                        model.setTaluka(jsonObject.getString("taluka_name"));
                        model.setVillage(jsonObject.getString("village_name"));
                        model.setAmount(jsonObject.getString("sell_price"));
                        allResponses.add(model);
                    }
                    swipeRefresh.setEnabled(true);
                } catch (JSONException e) {
                    e.printStackTrace();
                    hideProgress();
                    // The code after the catch still runs, so entries parsed before the failure
                    // are filtered and shown behind the error view.
                    showError(LandResponsesFragment.this, getResources().getString(R.string.errorMsg));
                }
                hideProgress();
                // Reapplies the current tab to the new data: of 5 responses with 2 in mode
                // contacted, the Contacted tab at position 1 shows those 2.
                filterByTab(LandResponsesFragment.this, selectedTab);

                // Emptiness is judged on allResponses, so the text stays hidden when only the
                // tab's filter matches nothing.
                if (allResponses.isEmpty()) {
                    emptyText.setVisibility(View.VISIBLE);
                } else {
                    emptyText.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancelled() {
                hideProgress();
                // allResponses was cleared before the request, so filtering again empties the
                // shown list behind the error.
                filterByTab(LandResponsesFragment.this, selectedTab);
                showError(LandResponsesFragment.this, getResources().getString(R.string.no_internet));
            }

            @Override
            public void onFailure() {
                hideProgress();
                filterByTab(LandResponsesFragment.this, selectedTab);
                showError(LandResponsesFragment.this, getResources().getString(R.string.errorMsg));
            }
        });
    }

    public void hideProgress() {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
    }

    public static void showError(LandResponsesFragment fragment, String message) {
        // Stored in errorView so the next loadResponses removes it from rootLayout. The listener
        // triggers a reload.
        fragment.errorView = AppUtils.showErrorLayout(fragment.activity, message, fragment.rootLayout, new LandResponsesReloadListener(fragment));
    }

    @Override
    public void onResume() {
        super.onResume();
        loadResponses();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (request != null) {
            request.cancel();
        }
    }

    /**
     * tab 1 keeps every response; any other value keeps those whose mode equals filter, ignoring
     * case, so with filter contacted a mode of Contacted matches and seen does not.
     */
    public final void filterResponses(int tab, String filter) {
        filteredResponses.clear();
        if (tab == 1) {
            filteredResponses.addAll(allResponses);
        } else {
            for (LandResponseModel model : allResponses) {
                if (model.getMode().equalsIgnoreCase(filter)) {
                    filteredResponses.add(model);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Maps position 0 to all, 1 to mode contacted and 2 to mode seen; any other position leaves
     * filteredResponses as it was.
     */
    public static void filterByTab(LandResponsesFragment responsesFragment, int position) {
        if (position == 0) {
            responsesFragment.filterResponses(1, "");
        } else if (position == 1) {
            responsesFragment.filterResponses(2, "contacted");
        } else if (position == 2) {
            responsesFragment.filterResponses(3, "seen");
        }
    }
}
