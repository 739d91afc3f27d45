/*
 * Shows the user's report list. Each load first fills the list from AppUtils' offline reports;
 * when logged in, it then posts a REPORT_LIST request and, on success, rebuilds the list from the
 * JSON reply and saves it back under offline_report_list. The loading flag and the refresh-button
 * spin bracket each request. The callbacks choose between a full error layout and a small
 * no-internet notice, depending on whether a saved list was already shown. The view tree is built
 * once and kept in rootView, and the receiver registered there is removed in onDestroy.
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
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import app.adapter.ReportListAdapter;
import app.network.NetworkUtils;
import app.network.ResultCallback;
import app.report.ApiConfig;
import c.e.c.t.AppUtils;
import in.nortavia.activity.MainActivity;
import in.nortavia.areacalculator.R;
import in.nortavia.model.ReportListModel;
import in.nortavia.model.SurveyModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the saved offline report list at once. When logged in, it replaces that list with the
 * server's and re-saves it. Reloads on the refresh button and on the "in.nortavia.refreshreport"
 * broadcast.
 */
public class ReportListFragment extends Fragment {

    public static final String TAG = ReportListFragment.class.getSimpleName();
    public View rootView;
    public RecyclerView recyclerView;
    public ArrayList<ReportListModel> reports;
    public ReportListAdapter adapter;
    public TextView errorText;
    public RelativeLayout mainLayout;
    public FloatingActionButton refreshButton;
    public RefreshReceiver receiver;
    public Activity activity;
    public TextView noInternetText;
    /**
     * Set at the start of every loadReports and cleared by each callback or by the logged-out
     * branch; only the refresh button checks it.
     */
    public boolean loading = false;
    /**
     * Spins the refresh button a full turn about its own centre, with pivots at half its width and
     * height.
     */
    public RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
            0.5f);
    /**
     * Holds the layout made by showError, so a later load that already has a saved list can remove
     * it from mainLayout.
     */
    public View errorView;
    public Button loginButton;

    /**
     * Static so the request callbacks and the retry listener can call it with the fragment passed
     * in; each call replaces errorView with the newly returned layout.
     */
    public static void showError(ReportListFragment fragment, String msg) {
        fragment.errorView = AppUtils.showErrorLayout(fragment.activity, msg,
                fragment.mainLayout, new ReportListReloadListener(fragment));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On later calls, such as when the view is recreated, the kept views are reused and the
        // load and receiver registration are not repeated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_map_reports, container, false);
            activity = getActivity();
            mainLayout = rootView.findViewById(R.id.lnrMapFragmentReport);
            reports = new ArrayList<ReportListModel>();
            errorText = rootView.findViewById(R.id.txtError);
            noInternetText = rootView.findViewById(R.id.txtNoInternet);
            refreshButton = rootView.findViewById(R.id.fbRefresh);
            loginButton = rootView.findViewById(R.id.btnLogin);
            recyclerView = rootView.findViewById(R.id.recyclerReport);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            adapter = new ReportListAdapter(activity, reports);
            recyclerView.setAdapter(adapter);
            // Runs before the login check below, so for a logged-out user the check hides
            // errorText again after loadReports made it visible.
            loadReports();
            // Registered on the activity rather than the fragment, so onDestroy must unregister it
            // from that same activity.
            if (receiver == null) {
                receiver = new RefreshReceiver();
                IntentFilter filter = new IntentFilter("in.nortavia.refreshreport");
                activity.registerReceiver(receiver, filter);
            }
            refreshButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps during a running request are ignored; the broadcast receiver does not
                    // check this flag.
                    if (!loading) {
                        loadReports();
                    }
                }
            });
        }
        // Runs on every onCreateView, so the login button reflects the current login state each
        // time the view is shown.
        if (!AppUtils.isLoggedIn(activity)) {
            errorText.setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);
            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity) activity).startLogin(null);
                }
            });
        } else {
            loginButton.setVisibility(View.GONE);
        }
        return rootView;
    }

    public final void loadReports() {
        loading = true;
        // Cleared and refilled in place because the adapter holds this same list object.
        reports.clear();
        reports.addAll(AppUtils.getOfflineReports(activity));
        boolean hasExistingList = false;
        if (!reports.isEmpty()) {
            hasExistingList = true;
        }
        adapter.notifyDataSetChanged();
        if (AppUtils.isLoggedIn(activity)) {

            // The spinner starts here, and an earlier error layout is removed, only when a saved
            // list is already on screen.
            if (hasExistingList) {
                rotateAnimation.setDuration(1000);
                rotateAnimation.setRepeatCount(Animation.INFINITE);
                refreshButton.startAnimation(rotateAnimation);
                if (errorView != null) {
                    mainLayout.removeView(errorView);
                }
            }
            loginButton.setVisibility(View.GONE);
            noInternetText.setVisibility(View.GONE);
            // Final copy for the callback, since hasExistingList is reassigned.
            final boolean hasList = hasExistingList;
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("action", "REPORT_LIST");
            NetworkUtils.sendRequest(ApiConfig.REPORT_URL, params, activity, new ResultCallback() {
                @Override
                public void onSuccess(String result) {
                    // The spin is restarted here too, so it also runs when no saved list started
                    // it earlier; it is cleared once parsing ends.
                    rotateAnimation.setDuration(1000);
                    rotateAnimation.setRepeatCount(Animation.INFINITE);
                    refreshButton.startAnimation(rotateAnimation);
                    // The saved list shown in the meantime is dropped before parsing, so the reply
                    // replaces it fully.
                    reports.clear();
                    adapter.notifyDataSetChanged();
                    try {
                        JSONArray jsonArray = new JSONArray(result);
                        ReportListModel reportModel;
                        SurveyModel surveyModel;
                        JSONObject reportObject;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            reportObject = jsonArray.getJSONObject(i);
                            reportModel = new ReportListModel();
                            surveyModel = new SurveyModel();
                            // A missing survey_no becomes "", which the adapter treats as having
                            // no survey number.
                            if (reportObject.has("survey_no")) {
                                surveyModel.surveyNo = reportObject.getString("survey_no");
                            } else {
                                surveyModel.surveyNo = "";
                            }
                            // getString throws JSONException for a missing key. That abandons the
                            // remaining items, skips the save and shows the error layout, while
                            // reports parsed so far stay on screen.
                            surveyModel.talukaName = reportObject.getString("taluka_name");
                            surveyModel.villageName = reportObject.getString("village_name");
                            surveyModel.districtName = reportObject.getString("district_name");
                            surveyModel.stateName = reportObject.getString("state_name");
                            surveyModel.stateId = reportObject.getString("state_id");
                            surveyModel.districtId = reportObject.getString("district_id");
                            surveyModel.talukaId = reportObject.getString("taluka_id");
                            surveyModel.villageId = reportObject.getString("village_id");
                            // For example, "18.52,73.85" splits into surveyLat 18.52 and surveyLon
                            // 73.85; a missing or blank value leaves both null, so the adapter
                            // omits coordinates.
                            if (reportObject.has("lat_lon") && reportObject.getString("lat_lon").trim().length() > 0) {
                                String[] latlonArray = reportObject.getString("lat_lon").split(",");
                                surveyModel.surveyLat = Double.parseDouble(latlonArray[0]);
                                surveyModel.surveyLon = Double.parseDouble(latlonArray[1]);
                            }
                            reportModel.setSurveyModel(surveyModel);
                            reportModel.setDate(reportObject.getString("date"));
                            reportModel.setId(reportObject.getString("id"));
                            reports.add(reportModel);
                        }
                        // The stored value is first overwritten with "" and then with the Gson
                        // JSON of the rebuilt list.
                        AppUtils.putString(activity, "offline_report_list", "");
                        AppUtils.putString(activity, "offline_report_list", new Gson().
                                toJson(reports));
                        // errorText becomes visible when the server returned an empty array.
                        if (reports.isEmpty()) {
                            errorText.setVisibility(View.VISIBLE);
                        } else {
                            errorText.setVisibility(View.GONE);
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                        showError(ReportListFragment.this, activity.getResources().getString(R.string.errorMsg));
                    }
                    // Reached after both a successful parse and a parse failure, so the spinner
                    // stops and loading clears either way.
                    refreshButton.clearAnimation();
                    adapter.notifyDataSetChanged();
                    loading = false;
                }

                @Override
                public void onFailure() {
                    refreshButton.clearAnimation();
                    loading = false;
                    // Without a saved list the whole area shows the error layout; with one, the
                    // list stays and only the no-internet notice appears.
                    if (!hasList) {
                        showError(ReportListFragment.this, activity.getResources().getString(R.string.errorMsg));
                    } else {
                        noInternetText.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onCancelled() {
                    loading = false;
                    refreshButton.clearAnimation();
                    if (!hasList) {
                        showError(ReportListFragment.this, activity.getResources().
                                getString(R.string.no_internet));
                    } else {
                        noInternetText.setVisibility(View.VISIBLE);
                    }

                }
            });
        } else {
            // Logged out: only the saved list is shown and errorText becomes visible; no request
            // is sent.
            errorText.setVisibility(View.VISIBLE);
            refreshButton.clearAnimation();
            loading = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the single registration made in onCreateView.
        if (receiver != null)
            activity.unregisterReceiver(receiver);
    }

    public class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads on every broadcast, even while a request is still running.
            loadReports();
        }
    }

}
