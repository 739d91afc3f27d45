/*
 * Shows the user's shortlisted land ads in a swipe-to-refresh list, fetched from a shared endpoint
 * and parsed from a JSON array into LandAdsModel rows. onResume calls loadShortList, which clears
 * the list, cancels any pending request and sends a new one. The request's callback fills adsList,
 * notifies the adapter and toggles the empty text. The progress bar, refresh spinner and an error
 * layout with a reload listener are shown and hidden around each request. A broker choice in the
 * adapter opens PreviewAdvertiseActivity.
 */
package app.ads;

import android.app.Activity;
import android.content.Intent;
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

import app.adapter.PostedAreaAdapter;
import app.network.NetworkUtils;
import app.network.ResultCallback;
import app.report.ApiConfig;
import c.e.c.t.AppUtils;
import com.android.volley.toolbox.StringRequest;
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

/**
 * Shows the ads the user has shortlisted and reloads them on every resume, including the first
 * display.
 */
public class ShortListFragment extends Fragment implements PostedAreaAdapter.AdListener {

    /**
     * Cached across calls to onCreateView; a non-null value skips inflation and lookup, so every
     * other view field is set only on the first call.
     */
    private View rootView;
    private Activity activity;
    private PostedAreaAdapter adapter;
    /**
     * Passed to the adapter at construction, and every change made here is followed by
     * notifyDataSetChanged.
     */
    private List<LandAdsModel> adsList;
    /**
     * Holds the latest request so it can be cancelled on reload and in onDestroy.
     */
    private StringRequest listRequest;
    private TextView emptyText;
    private ProgressBar progressBar;
    /**
     * The error layout last added to rootLayout, or a stale reference after it has been removed.
     */
    private View errorView;
    private RelativeLayout rootLayout;
    private SwipeRefreshLayout swipeRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // The view is inflated once and reused afterwards, so the adapter and its list are only
        // created here.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_land_short_list, container, false);
            activity = getActivity();

            emptyText = rootView.findViewById(R.id.txtError);
            progressBar = rootView.findViewById(R.id.roundProgressBar);
            rootLayout = rootView.findViewById(R.id.rlyRootView);

            swipeRefresh = rootView.findViewById(R.id.swipeRefresh);
            swipeRefresh.setColorSchemeColors(getResources ().getColor(R.color.colorPrimaryDark));
            swipeRefresh.setOnRefreshListener(new ShortListRefreshListener(this));

            //Initialize RecyclerView
            RecyclerView recyclerView = rootView.findViewById(R.id.recyclerLand);
            adsList = new ArrayList<>();
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            // This fragment is the adapter's listener and receives onAdSelected and
            // onBrokerSelected.
            adapter = new PostedAreaAdapter(activity, adsList, this);
            recyclerView.setAdapter(adapter);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only the last request needs cancelling here, because each earlier one was cancelled when
        // a newer one replaced it.
        if(listRequest != null)
            listRequest.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A reload starts on every resume, so rapid pause and resume cycles cancel and replace the
        // previous request.
        loadShortList();
    }

    @Override
    public void onAdSelected(LandAdsModel landAdsModel) {

    }

    //Load the ads the user has shortlisted
    final void loadShortList(){

        // Only the view is removed. The errorView field keeps its old reference until showError
        // replaces it.
        if(errorView != null)
            rootLayout.removeView(errorView);

        // The bar is hidden again by whichever callback ends the request.
        if(progressBar != null)
            progressBar.setVisibility(View.VISIBLE);

        // The old rows are cleared and the adapter notified before the request, so a reload does
        // not append duplicates or show stale entries while it runs.
        adsList.clear();

        adapter.notifyDataSetChanged();

        HashMap<String, String> data = new HashMap<>();
        // The shared endpoint picks the kind of list from this action name.
        data.put("action", "SHORTLISTED_LIST_BY_USER_ID");

        // A load still pending would append its answer to the cleared list.
        if(listRequest != null)
            listRequest.cancel();

        // Sent with the action map and the activity; each of the three callbacks ends the progress
        // bar and the refresh spinner.
        listRequest = NetworkUtils.sendRequest(ApiConfig.ADS_RESPONSE_ALT_URL, data, activity, new ResultCallback() {
            @Override
            public void onSuccess(String result) {

                try {
                    // The response must be a top-level JSON array; an object or other text throws
                    // JSONException here, and nothing is added.
                    JSONArray jsonArray = new JSONArray(result);

                    for (int i=0; i<jsonArray.length(); i++){

                        // Fields are read with getString, so a missing key throws and stops the
                        // loop, keeping only the ads before it.
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        LandAdsModel model = new LandAdsModel();
                        model.setId(jsonObject.getString("ads_id"));
                        model.setUserID(jsonObject.getString("user_id"));
                        model.setUserType(jsonObject.getString("user_type"));
                        model.setLandDescription(jsonObject.getString("land_description"));
                        model.setLandType(jsonObject.getString("land_type"));
                        model.setArea(jsonObject.getString("total_area"));
                        model.setAreaUnit(jsonObject.getString("area_unit"));
                        // area_unit fills both the stored unit and the unit to display, so the two
                        // start out equal.
                        model.setAreaUnitToDisplay(jsonObject.getString("area_unit"));
                        model.setCreatedDate(jsonObject.getString("created_datetime"));
                        model.setUpdatedDate(jsonObject.getString("updated_datetime"));
                        model.setDistrict(jsonObject.getString("district_name"));
                        model.setTaluka(jsonObject.getString("taluka_name"));
                        model.setVillage(jsonObject.getString("village_name"));
                        model.setAmount(jsonObject.getString("sell_price"));
                        // getBoolean throws if these fields are neither JSON booleans nor
                        // "true"/"false" strings, which ends the parse.
                        model.setRoadTouch(jsonObject.getBoolean("is_road_touch"));
                        model.setRiverTouch(jsonObject.getBoolean("is_river_touch"));
                        // Only the first image URL is kept for the row.
                        model.setImage(jsonObject.getString("image_url_1"));
                        // Everything this endpoint returns is a shortlisted ad, so these flags are
                        // fixed rather than read.
                        model.setShortList(true);
                        model.setDraft(false);
                        model.setNewAds(false);
                        adsList.add(model);
                    }

                } catch (JSONException e) {
                    // Ads parsed before the failure stay in adsList, and the code after the catch
                    // still runs, so a partial list can show alongside the error layout.
                    e.printStackTrace();
                    hideProgress();
                    stopRefresh(ShortListFragment.this);
                    showError(getResources().getString(R.string.errorMsg));
                }

                // Runs after both the loop and the catch, so the adapter always redraws with
                // whatever was parsed.
                adapter.notifyDataSetChanged();

                // The empty text shows only when nothing was parsed, including when the response
                // is an empty array.
                if(adsList.isEmpty())
                    emptyText.setVisibility(View.VISIBLE);
                else
                    emptyText.setVisibility(View.GONE);

                // After a parse failure these repeat the calls made in the catch, and both only
                // hide what is currently showing.
                stopRefresh(ShortListFragment.this);
                hideProgress();
            }

            @Override
            public void onFailure() {
                // A failed request leaves the cleared list empty, but the empty text keeps its
                // previous visibility, and only the error layout is added.
                hideProgress();
                stopRefresh(ShortListFragment.this);
                showError(getResources().getString(R.string.errorMsg));
            }

            @Override
            public void onCancelled() {
                // Cancelled requests show the no-internet message rather than the generic error.
                hideProgress();
                stopRefresh(ShortListFragment.this);
                showError(getResources().getString(R.string.no_internet));
            }
        });
    }

    void showError(String error){
        // Kept in errorView so the next loadShortList removes it first.
        errorView = AppUtils.showErrorLayout(activity, error, rootLayout, new ShortListReloadListener(this));
    }

    /**
     * Public so callers outside this class can end the progress bar; it does nothing before the
     * view exists.
     */
    public void hideProgress(){

        if(progressBar != null)
            progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onBrokerSelected(LandAdsModel landAdsModel, String responseId, NearbuyBrokersModel brokersModel) {

        // The two models go in as extras, so they must be Parcelable or Serializable.
        Intent intent = new Intent(activity, PreviewAdvertiseActivity.class);
        intent.putExtra("LandAdsModel", landAdsModel);
        intent.putExtra("responseID", responseId);
        intent.putExtra("broker_model", brokersModel);
        // These keys, and the another_users_ads value, must match what PreviewAdvertiseActivity
        // reads.
        intent.putExtra("adaperIntent", "another_users_ads");
        startActivity(intent);
    }

    /**
     * Does nothing when the view has not been created yet.
     */
    static void stopRefresh(ShortListFragment fragment){
        // isRefreshing is checked so the spinner is switched off only while it is running.
        if(fragment.swipeRefresh != null) {
            if (fragment.swipeRefresh.isRefreshing())
                fragment.swipeRefresh.setRefreshing (false);
        }
    }
}
