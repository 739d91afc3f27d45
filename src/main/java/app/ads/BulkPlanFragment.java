/*
 * Fetches the bulk plan list and the credit balance with one GET_BULK_PLAN request and shows them
 * in a pull-to-refresh list. onCreateView builds the views once and starts loadPlans. The error
 * view's reload listener and the broadcast receiver call loadPlans again. Each load cancels any
 * request still pending and clears the plans list that the adapter shows. The response callback
 * then fills that list again. The error layout that showErrorView adds to contentLayout is removed
 * at the start of the next load.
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

import app.adapter.BulkPlanAdapter;
import app.network.NetworkUtils;
import app.network.ResultCallback;
import app.report.ApiConfig;
import c.e.c.t.AppUtils;
import com.android.volley.toolbox.StringRequest;
import in.nortavia.areacalculator.R;
import in.nortavia.model.PlanModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists bulk plans and the credit balance. Reloads on swipe, on the error view's reload, and on
 * the "in.nortavia.refrescredits" broadcast.
 */
public class BulkPlanFragment extends Fragment {
    /**
     * Kept across onCreateView calls, so the views are built and the first load is started only
     * once per fragment instance.
     */
    View rootView;
    /**
     * Null until the first error. After that it holds the last layout returned by showErrorView,
     * so the next load can remove it.
     */
    View errorView;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place and is never
     * reassigned in this class.
     */
    List<PlanModel> plans;
    BulkPlanAdapter adapter;
    SwipeRefreshLayout swipeRefresh;
    RelativeLayout contentLayout;
    ProgressBar progressBar;
    TextView emptyText;
    private StringRequest pendingRequest;
    private TextView balanceText;
    /**
     * Registered on the activity once, in onCreateView, and unregistered in onDestroy.
     */
    CreditsRefreshReceiver creditsReceiver;
    Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_map_bulk_plan, container, false);
            // Captured only on the first call and then used by every callback, by the receiver and
            // by onDestroy.
            activity = getActivity();
            progressBar = rootView.findViewById(R.id.roundProgressBar);
            emptyText = rootView.findViewById(R.id.txtError);
            plans = new ArrayList<>();
            contentLayout = rootView.findViewById(R.id.lnrBulkPlan);
            balanceText = rootView.findViewById(R.id.txtTotalReport);

            RecyclerView recyclerView = rootView.findViewById(R.id.recyclerBulkPlanList);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            // Adapter and fragment share the plans list, so a notifyDataSetChanged after clearing
            // or filling it is enough to redraw the rows.
            adapter = new BulkPlanAdapter(activity, plans);
            recyclerView.setAdapter(adapter);

            swipeRefresh = rootView.findViewById(R.id.swipeRefresh);

            swipeRefresh.setColorSchemeColors(
                    activity.getResources().getColor(R.color.colorPrimaryDark)
            );
            swipeRefresh.setOnRefreshListener(new BulkPlanRefreshListener(this));
            // The first load starts here, before the broadcast receiver below is registered.
            loadPlans();
        }

        // The null check stops later onCreateView calls from registering a second receiver.
        if (creditsReceiver == null) {
            creditsReceiver = new CreditsRefreshReceiver();
            IntentFilter creditsFilter = new IntentFilter("in.nortavia.refrescredits");
            activity.registerReceiver(creditsReceiver, creditsFilter);
        }

        return rootView;
    }

    class CreditsRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every broadcast triggers a full reload, which also cancels a load that is still in
            // progress.
            loadPlans();
        }
    }

    /**
     * Puts the screen into a loading state and then sends the request. Only a successfully parsed
     * response turns the swipe gesture back on, so a second pull can't start while this load runs
     * or while an error is shown.
     */
    public final void loadPlans() {
        swipeRefresh.setEnabled(false);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // Any exception from removing the old error view is ignored, so the load still goes ahead.
        try {
            if (errorView != null)
                contentLayout.removeView(errorView);
        } catch (Exception ignore) {
        }
        // The rows are emptied before the request is sent, so old plans are not shown while the
        // new ones load.
        plans.clear();
        adapter.notifyDataSetChanged();
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "GET_BULK_PLAN");
        // A load still pending is cancelled first, so its answer can't fill the list again. The
        // handle is kept so onDestroy or the next load can cancel a request still pending.
        if (pendingRequest != null)
            pendingRequest.cancel();
        this.pendingRequest = NetworkUtils.sendRequest(ApiConfig.PLAN_URL, params, activity, new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                // Cleared again before parsing, so the list holds only the plans from this
                // response.
                plans.clear();
                try {
                    JSONObject object = new JSONObject(result);
                    // credit_balance is read only for a logged-in user. For anyone else the field
                    // is never touched, so it being absent causes no error.
                    if (AppUtils.isLoggedIn(activity)) {
                        int credits = object.getInt("credit_balance");
                        if (credits > 1)
                            balanceText.setText(String.format("%s : %s", activity.getResources().getString(R.string.balance), credits));
                        else
                            balanceText.setText(String.format("%s : %s", activity.getResources().getString(R.string.balance), credits));
                        // The balance is also saved under the integer preference key credits.
                        AppUtils.setIntPref(activity, "credits", credits);
                        balanceText.setVisibility(View.VISIBLE);
                    } else {
                        balanceText.setVisibility(View.GONE);
                    }
                    // If list is missing, or any entry lacks a field or has one of the wrong type,
                    // a JSONException sends the load to the error branch. Plans added before that
                    // point stay in the list and are still drawn by the notify below.
                    JSONArray jsonArray = object.getJSONArray("list");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        PlanModel model = new PlanModel();
                        model.setId(jsonObject.getString("id"));
                        model.setPlan_name(jsonObject.getString("plan_name"));
                        model.setPlan_description(jsonObject.getString("plan_description"));
                        model.setSavePercent(jsonObject.getString("save_percentage"));
                        model.setCredit(jsonObject.getString("credit"));
                        // Only plan_price is read as a number (a long); credit and save_percentage
                        // are kept as strings.
                        model.setPlan_price(jsonObject.getLong("plan_price"));
                        plans.add(model);
                    }
                    if (plans.isEmpty()) {
                        emptyText.setVisibility(View.VISIBLE);
                    } else {
                        emptyText.setVisibility(View.GONE);
                    }
                    contentLayout.setVisibility(View.VISIBLE);
                    // This is the only place that turns pull-to-refresh back on after loadPlans
                    // turned it off.
                    swipeRefresh.setEnabled(true);
                } catch (JSONException e) {
                    e.printStackTrace();
                    showErrorView(activity.getResources().getString(R.string.errorMsg));
                    emptyText.setVisibility(View.VISIBLE);
                    balanceText.setText("");
                    balanceText.setVisibility(View.GONE);
                }
                // Runs on both the success path and the parse-error path, so the rows always match
                // whatever ended up in plans.
                adapter.notifyDataSetChanged();
                hideProgress();
            }

            @Override
            public void onCancelled() {
                hideProgress();
                showErrorView(activity.getResources().getString(R.string.no_internet));
                balanceText.setText("");
                balanceText.setVisibility(View.GONE);
            }

            @Override
            public void onFailure() {
                hideProgress();
                showErrorView(activity.getResources().getString(R.string.errorMsg));
                balanceText.setText("");
                balanceText.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Pull-to-refresh stays off while the error layout is shown. Reloading then goes through
     * BulkPlanReloadListener, which calls loadPlans.
     */
    private void showErrorView(String error) {
        swipeRefresh.setEnabled(false);
        errorView = AppUtils.showErrorLayout(activity, error, contentLayout, new BulkPlanReloadListener(this));
    }

    void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Unregisters the receiver and cancels the pending request, so neither one calls back into a
     * destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (creditsReceiver != null)
            activity.unregisterReceiver(creditsReceiver);
        if (pendingRequest != null)
            pendingRequest.cancel();
    }
}
