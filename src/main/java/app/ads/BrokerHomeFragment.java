/*
 * Lists brokers from ApiConfig.BROKER_URL, either near the device's position or in the village of
 * a selected survey. firstLoad picks the mode. While it is true, loadBrokers needs latitude and
 * longitude, and without them it calls requestLocation, which asks for permission and starts
 * updates through BrokerHomeLocationListener. While it is false, refreshIfReady loads only when
 * selectedSurvey carries all four region ids. Gson maps each response element into a
 * NearbuyBrokersModel appended to brokers, the list the BrokerAdapter was built on, so that list
 * is cleared and refilled in place.
 */
package app.ads;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import app.report.LocationHelper;
import c.e.c.t.AppUtils;
import com.google.gson.Gson;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.location.LocationRequest;
import in.nortavia.activity.MainActivity;
import in.nortavia.areacalculator.R;
import in.nortavia.model.NearbuyBrokersModel;
import in.nortavia.model.SurveyModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrokerHomeFragment extends Fragment implements MainActivity.BrokerListPage {

    public View rootView, messageView;
    public Activity activity;
    public LinearLayout locationLayout;
    public ProgressBar progressBar;
    public List<NearbuyBrokersModel> brokers;
    public BrokerAdapter adapter;
    public TextView emptyText;
    public SwipeRefreshLayout swipeRefresh;
    public StringRequest request;
    public RelativeLayout rootLayout;
    public LocationHelper locationHelper;
    /**
     * Boxed so that null means no position yet; both must be non-null before a nearby search is
     * sent.
     */
    public Double latitude, longitude;
    /**
     * True selects the coordinate search and false the survey search.
     */
    public boolean firstLoad = true;
    /**
     * Used only when firstLoad is false; its state, district, taluka and village ids must all be
     * non-empty for a load.
     */
    public SurveyModel selectedSurvey;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // Cached view: inflation, adapter setup and the first refresh happen once per fragment
        // instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_broker_home, container, false);
            // The host must be a MainActivity, because the next line casts it to register this
            // fragment as its broker list page.
            activity = getActivity();
            ((MainActivity) activity).brokerListPage = this;
            progressBar = rootView.findViewById(R.id.roundProgressBar);
            Button locationButton = rootView.findViewById(R.id.btnGetLocation);
            locationLayout = rootView.findViewById(R.id.lnrLocation);
            rootLayout = rootView.findViewById(R.id.lnrBrokerHome);
            brokers = new ArrayList<>();
            emptyText = rootView.findViewById(R.id.txtNoDataFound);

            locationButton.setOnClickListener(new GetLocationClickListener(this));

            swipeRefresh = rootView.findViewById(R.id.swipeRefresh);
            swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimaryDark));
            swipeRefresh.setOnRefreshListener(new BrokerHomeRefreshListener(this));

            RecyclerView recyclerView = rootView.findViewById(R.id.recyclerBrokerList);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            adapter = new BrokerAdapter(activity, brokers);
            recyclerView.setAdapter(adapter);

            refreshIfReady();

        }
        return rootView;
    }

    /**
     * manualTrigger goes to AppUtils.requestPermissions with request code 1001. When permission is
     * granted, a high-accuracy helper is created; if GPS is off the location settings check runs,
     * otherwise updates start. When it is refused, the progress bar is hidden and the location
     * prompt with its button appears.
     */
    public final void requestLocation(boolean manualTrigger) {
        getResources().getString(R.string.permisionMSGLocation);

        String[] permissions = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };

        boolean granted = AppUtils.requestPermissions(
                activity,
                permissions,
                1001,
                manualTrigger
        );

        if (granted) {
            locationHelper = new BrokerHomeLocationListener(this);
            locationHelper.priority = LocationRequest.PRIORITY_HIGH_ACCURACY;
            if (!LocationHelper.isGpsEnabled(activity.getApplicationContext()))
                LocationHelper.checkLocationSettings(activity);
            else locationHelper.startLocationUpdates(activity);
        } else {
            if (progressBar != null) progressBar.setVisibility(View.GONE);
            locationLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Nearby mode always loads; survey mode loads only with a complete survey, so a survey with an
     * empty talukaId loads nothing. In that case a running swipe spinner is stopped, so a pull
     * with no usable survey does not spin forever.
     */
    public final void refreshIfReady() {
        if (firstLoad) {
            loadBrokers();
        } else if (selectedSurvey != null &&
                !TextUtils.isEmpty(selectedSurvey.stateId) &&
                !TextUtils.isEmpty(selectedSurvey.districtId) &&
                !TextUtils.isEmpty(selectedSurvey.talukaId) &&
                !TextUtils.isEmpty(selectedSurvey.villageId)
        ) {
            loadBrokers();
        } else if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }

    public final void loadBrokers() {
        // Progress shows before the location check, so it stays visible while permission and a
        // missing fix are being requested.
        locationLayout.setVisibility(View.GONE);
        emptyText.setVisibility(View.GONE);
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);

        // Nearby search needs a location fix first.
        if (firstLoad &&
                (latitude == null || longitude == null)) {
            requestLocation(false);
            return;
        }
        // Clearing and notifying before the request removes old rows at once, so a failure leaves
        // an empty list under the error layout.
        brokers.clear();
        brokers.clear();
        adapter.notifyDataSetChanged();
        if (messageView != null)
            rootLayout.removeView(messageView);
        HashMap<String, String> params = new HashMap<>();
        if (AppUtils.isLoggedIn(activity))
            params.put("user_id", AppUtils.getUserId(activity));
        // latitude and longitude are non-null in this branch, because the check above returns when
        // either is missing.
        if (firstLoad) {
            params.put("action", "SEARCH_BY_LAT_LONG");
            params.put("lat", latitude.toString());
            params.put("lon", longitude.toString());
            // Passes page 2 and the nearest-broker label as the search text.
            MainActivity.setPageSearchText((MainActivity) activity, 2, getResources().getString(R.string.nearestBroker));
        } else {
            if (AppUtils.isLoggedIn(activity))
                params.put("user_id", AppUtils.getUserId(activity));
            params.put("state_id", selectedSurvey.stateId);
            params.put("district_id", selectedSurvey.districtId);
            params.put("taluka_id", selectedSurvey.talukaId);
            params.put("village_id", selectedSurvey.villageId);
            params.put("village_name", selectedSurvey.villageName);
            // The place is written as village,taluka,district,state, so names V, T, D and S give
            // "V,T,D,S".
            MainActivity.setPageSearchText((MainActivity) activity, 2,
                    selectedSurvey.villageName + "," + selectedSurvey.talukaName +
                            "," + selectedSurvey.districtName + "," + selectedSurvey.stateName);
        }
        request = NetworkUtils.sendRequest(ApiConfig.BROKER_URL,
                params,
                activity,
                new ResultCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONArray nearbyAreas = new JSONArray(response);
                            for (int i = 0; i < nearbyAreas.length(); i++) {
                                JSONObject nearbyArea = nearbyAreas.getJSONObject(i);
                                // Each element is turned back into a string and mapped by Gson
                                // onto NearbuyBrokersModel fields by name.
                                NearbuyBrokersModel model = new Gson().fromJson(
                                        nearbyArea.toString(), NearbuyBrokersModel.class);
                                brokers.add(model);
                            }
                            if (brokers.isEmpty()) {
                                emptyText.setVisibility(View.VISIBLE);
                            } else {
                                emptyText.setVisibility(View.GONE);
                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                            showError(BrokerHomeFragment.this, getResources()
                                    .getString(R.string.errorMsg));
                        }
                        // Runs after the try, so brokers parsed before a JSON error are still
                        // shown beside the error layout.
                        rootLayout.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                        stopRefresh(BrokerHomeFragment.this);
                        hideProgress(BrokerHomeFragment.this);
                    }

                    @Override
                    public void onCancelled() {
                        // The list was cleared when the load began, so only the error layout is
                        // left.
                        hideProgress(BrokerHomeFragment.this);
                        stopRefresh(BrokerHomeFragment.this);
                        showError(BrokerHomeFragment.this,
                                getResources().getString(R.string.no_internet));
                    }

                    @Override
                    public void onFailure() {
                        stopRefresh(BrokerHomeFragment.this);
                        hideProgress(BrokerHomeFragment.this);
                        showError(BrokerHomeFragment.this,
                                getResources().getString(R.string.errorMsg));
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling keeps a late response from updating views of a destroyed fragment.
        if (request != null) request.cancel();
    }

    public static void hideProgress(BrokerHomeFragment fragment) {
        if (fragment.progressBar != null) {
            fragment.progressBar.setVisibility(View.GONE);
        }
    }

    public static void stopRefresh(BrokerHomeFragment fragment) {
        // Stops only a running spinner; swipeRefresh is null before onCreateView.
        SwipeRefreshLayout swipe = fragment.swipeRefresh;
        if (swipe != null && swipe.isRefreshing()) {
            swipe.setRefreshing(false);
        }
    }

    /**
     * Retrying from the error layout goes through BrokerHomeReloadListener. The view is kept
     * in messageView for removal on the next load.
     */
    public static void showError(BrokerHomeFragment fragment, String message) {
        fragment.messageView = AppUtils.showErrorLayout(
                fragment.activity,
                message,
                fragment.rootLayout,
                new BrokerHomeReloadListener(fragment)
        );
    }
}
