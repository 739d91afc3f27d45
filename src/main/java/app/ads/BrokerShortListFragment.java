/*
 * Shows the current user's shortlisted brokers in a pull-to-refresh list, fetched again on every
 * resume. onCreateView builds the view tree once and gives the brokers list to BrokerAdapter.
 * loadBrokers empties that list, cancels any pending request and sends a new one. Its callback
 * either fills the list or puts up an error view through showError. The static stopRefreshing and
 * showError take the fragment as an argument, so the listeners and the callbacks update the same
 * fields, and only the newest request is kept in request.
 */
package app.ads;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.BrokerAdapter;
import app.network.NetworkUtils;
import app.network.ResultCallback;
import app.report.ApiConfig;
import c.e.c.t.AppUtils;
import com.android.volley.toolbox.StringRequest;
import in.nortavia.areacalculator.R;
import in.nortavia.model.NearbuyBrokersModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrokerShortListFragment extends Fragment {

    /**
     * Built once in onCreateView over brokers; every change to brokers here is followed by
     * notifyDataSetChanged on this adapter.
     */
    public BrokerAdapter brokerAdapter;
    /**
     * The list handed to the adapter; loadBrokers clears it and the success callback appends to
     * it, so a reload never keeps rows from an earlier answer.
     */
    public List<NearbuyBrokersModel> brokers;
    public Activity activity;
    public View rootView;
    public SwipeRefreshLayout refreshLayout;
    public LinearLayout contentLayout;
    public ProgressBar progressBar;
    public TextView emptyText;
    public StringRequest request;
    public RelativeLayout listContainer;
    /**
     * Error layout that showError last added to listContainer, or null before any error;
     * loadBrokers removes it before retrying.
     */
    public View errorView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view tree is cached, so inflation happens once per fragment instance. A later
        // onCreateView returns the same tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_broker_short_list, container, false);
            activity = getActivity();

            contentLayout = rootView.findViewById(R.id.lnrBrokerShortList);
            listContainer = rootView.findViewById(R.id.rlyBrokerShortList);
            progressBar = rootView.findViewById(R.id.roundProgressBar);
            emptyText = rootView.findViewById(R.id.txtNoDataFound);

            brokers = new ArrayList<>();

            refreshLayout = rootView.findViewById(R.id.swipeRefresh);
            refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimaryDark));
            refreshLayout.setOnRefreshListener(new BrokerShortListRefreshListener(BrokerShortListFragment.this));

            RecyclerView recyclerView = rootView.findViewById(R.id.recyclerBrokerList);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            brokerAdapter = new BrokerAdapter(activity, brokers);
            recyclerView.setAdapter(brokerAdapter);
        }
        return rootView;
    }

    public void loadBrokers() {
        // Clearing and notifying first empties the visible list while the new request runs.
        brokers.clear();
        if (brokerAdapter != null)
            brokerAdapter.notifyDataSetChanged();

        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);

        // Drops the error layout left by a failed load so it does not cover the refreshed list.
        if (errorView != null)
            listContainer.removeView(errorView);

        // A load still pending would append its answer to the cleared list.
        if (request != null)
            request.cancel();

        HashMap<String, String> params = new HashMap<>();
        params.put("action", "GETLIST");
        params.put("user_id", AppUtils.getUserId(activity));
        // The returned object is kept so onDestroy or the next load can cancel it.
        request = NetworkUtils.sendRequest(ApiConfig.BROKER_SHORT_LIST_URL, params, activity, new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The body must be a JSON array of broker objects; any other body, or an entry
                    // lacking one of the six keys read below, throws JSONException and ends the
                    // loop.
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // debug message is built but never logged
                        String message = "onReceive: " + jsonObject;
                        NearbuyBrokersModel model = new NearbuyBrokersModel();
                        model.setId(jsonObject.getString("broker_id"));
                        model.setName(jsonObject.getString("full_name"));
                        model.setVillage(jsonObject.getString("village_name"));
                        model.setMobileNo(jsonObject.getString("mobile_number"));
                        model.setUserImage(jsonObject.getString("image_url"));
                        model.setVillageID(jsonObject.getString("village_id"));
                        // Each broker in this answer is marked as shortlisted before it reaches
                        // the adapter.
                        model.setShortListed(true);

                        brokers.add(model);
                    }

                    // An empty array shows the no-data text, and the content layout is still made
                    // visible below.
                    if (brokers.isEmpty()) {
                        emptyText.setVisibility(View.VISIBLE);
                    } else {
                        emptyText.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Brokers parsed before the failing entry stay in the list, because the code
                    // after the catch still runs and shows them.
                    showError(BrokerShortListFragment.this, getResources().getString(R.string.errorMsg));
                }
                // Runs after both the parsed and the failed case, so the content is shown and the
                // refresh and progress indicators end either way.
                contentLayout.setVisibility(View.VISIBLE);
                brokerAdapter.notifyDataSetChanged();
                stopRefreshing(BrokerShortListFragment.this);
                hideProgress();
            }

            @Override
            public void onCancelled() {
                // A cancelled or failed request leaves brokers empty, since loadBrokers cleared
                // it, and only the error layout is added.
                hideProgress();
                stopRefreshing(BrokerShortListFragment.this);
                showError(BrokerShortListFragment.this, getResources().getString(R.string.no_internet));
            }

            @Override
            public void onFailure() {
                hideProgress();
                stopRefreshing(BrokerShortListFragment.this);
                showError(BrokerShortListFragment.this, getResources().getString(R.string.errorMsg));
            }
        });
    }

    public void hideProgress() {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
    }

    /**
     * Static so a listener holding only the fragment can call it; it acts only while the spinner
     * is showing and does nothing before onCreateView has set refreshLayout.
     */
    public static void stopRefreshing(BrokerShortListFragment fragment) {
        SwipeRefreshLayout refreshLayout = fragment.refreshLayout;
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    public static void showError(BrokerShortListFragment fragment, String message) {
        // The returned view is stored so the next loadBrokers can remove it from listContainer.
        fragment.errorView = AppUtils.showErrorLayout(fragment.activity, message, fragment.listContainer, new BrokerShortListReloadListener(fragment));
    }

    /**
     * Loads on every resume, the first one included, so a log-in or a shortlist change made on
     * another screen shows on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadBrokers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the last pending request, the same one loadBrokers would cancel before a new load.
        if (request != null) {
            request.cancel();
        }
    }
}
