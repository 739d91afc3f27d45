/*
 * Shows land sale ads in a swipe-refreshable list with sort and filter controls, fetched from the
 * ads endpoint either near a latitude/longitude or for a chosen state, district, taluka and
 * village. onCreateView builds the views once and calls refresh, which runs loadAds. A successful
 * response fills allAds, resets the sort to newest and calls applyFilter. applyFilter copies
 * matching ads into filteredAds, sorts them and pushes them to the adapter through updateList. The
 * filter arrives from the filter screen in onActivityResult, and each chip's close icon clears one
 * filter field and reruns the same path; failures swap the list for an error view.
 */
package app.ads;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import app.report.LocationHelper;
import c.e.c.t.AppUtils;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.location.LocationRequest;

import in.nortavia.activity.LandMapFilterActivity;
import in.nortavia.activity.MainActivity;
import in.nortavia.activity.PreviewAdvertiseActivity;
import in.nortavia.areacalculator.R;
import in.nortavia.model.FilterModel;
import in.nortavia.model.LandAdsModel;
import in.nortavia.model.NearbuyBrokersModel;
import in.nortavia.model.SurveyModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LandListFragment extends Fragment implements MainActivity.LandListPage, View.OnClickListener, PostedAreaAdapter.AdListener {
    public static final String TAG = LandListFragment.class.getSimpleName();
    public SwipeRefreshLayout swipeRefresh;

    public LocationHelper locationHelper;
    /**
     * Both stay null until a location arrives; with useLatLong set, loadAds sends no request while
     * either is null and calls requestLocation instead.
     */
    public Double latitude, longitude;
    /**
     * allAds keeps every ad parsed from the last response; filteredAds is the very list object
     * handed to the adapter, so it is cleared and refilled in place rather than replaced.
     */
    public List<LandAdsModel> allAds, filteredAds;
    /**
     * The last request sent by loadAds, kept so onDestroy can cancel it.
     */
    public StringRequest requestHandle;
    public RecyclerView recyclerView;
    public PostedAreaAdapter adapter;
    public View rootView, errorView;
    public TextView noDataText, filterAmountText, filterLandTypeText, filterAreaText, filterPostedByText;
    public RelativeLayout adsContainer;
    public ProgressBar progressBar;
    public LinearLayout bottomLayout, locationLayout, filterAmountLayout, filterLandTypeLayout, filterAreaLayout,
            filterAreaTypeLayout, filterPostedByLayout, filterUi;
    public ImageView filterAmountIcon, filterLandTypeIcon, filterAreaIcon, filterAreaTypeIcon, filterPostedByIcon;
    /**
     * Null means no filtering: applyFilter then shows every ad and updateFilterUi hides every
     * chip.
     */
    public FilterModel filter;
    /**
     * Supplies the state, district, taluka and village ids and names used when useLatLong is
     * false.
     */
    public SurveyModel survey;
    public Activity activity;
    /**
     * One of the codes listed on sortAds; loadAds sets it back to "5" after each successful
     * response.
     */
    public String sortOrder = "5";
    /**
     * Chooses between the lat/long search and the location-id search in loadAds.
     */
    public boolean useLatLong = true;
    /**
     * The ad last opened through onBrokerSelected, updated when that screen returns its result.
     */
    public LandAdsModel selectedAd = null;

    public LandListFragment() {}

    // Sort codes: 1/2 amount high-low/low-high, 3/4 area more-less/less-more, 5 newest
    public static void sortAds(LandListFragment fragment) {
        // Sorts filteredAds in place; a code outside 1 to 5 leaves the current order as it is.
        if (fragment.sortOrder.equals("1")) {
            Collections.sort(fragment.filteredAds, new AmountDescComparator(fragment));
        } else if (fragment.sortOrder.equals("2")) {
            Collections.sort(fragment.filteredAds, new AmountAscComparator(fragment));
        } else if (fragment.sortOrder.equals("3")) {
            Collections.sort(fragment.filteredAds, new SquareMeterDescComparator(fragment));
        } else if (fragment.sortOrder.equals("4")) {
            Collections.sort(fragment.filteredAds, new SquareMeterAscComparator(fragment));
        } else if (fragment.sortOrder.equals("5")) {
            Collections.sort(fragment.filteredAds, new UpdatedDateComparator(fragment));
        }
    }
    
    /**
     * With a filter set, rebuilds filteredAds from allAds in the current sort order. With no
     * filter, it copies allAds in that order. Either way the list is refreshed.
     */
    public final void applyFilter() {
        // Cleared first so repeated calls do not append duplicates; the adapter keeps pointing at
        // this same list.
        filteredAds.clear();
        if (filter != null) {
            for (LandAdsModel adsModel : allAds) {
                // Each ad starts included and any failing test below excludes it; filter fields
                // that are unset skip their test.
                boolean include = true;
                // Filter amount is given in lakhs
                if (filter.getAmount() != null && filter.getAmount() != -1) {
                    // Keeps ads priced at or under the limit: a filter of 5 lakhs gives 500000, so
                    // an ad at 450000 stays and one at 600000 is dropped. The ad's sell price has
                    // to parse as a number here.
                    if (filter.getAmount() * 100000 < Double.parseDouble(adsModel.getAmount())) {
                        include = false;
                    }
                }
                new StringBuilder("applyFilter: filter ").append(filter.getSelectedAreaInSqm()).append("/").append(adsModel.getSquareMeterValue()).toString();
                // Only ads whose square-metre value is strictly above the selected area stay: with
                // 1000 selected, an ad of 1000 is dropped and one of 1000.5 is kept.
                if (filter.getSelectedAreaInSqm() != null) {
                    if (filter.getSelectedAreaInSqm() >= adsModel.getSquareMeterValue()) {
                        include = false;
                    }
                }
                // Land type and poster type compare ignoring case, so "Farm" matches "farm".
                if (!TextUtils.isEmpty(filter.getLandType())) {
                    if (!adsModel.getLandType().equalsIgnoreCase(filter.getLandType())) {
                        include = false;
                    }
                }
                if (!TextUtils.isEmpty(filter.getPostedBy())) {
                    if (!adsModel.getUserType().equalsIgnoreCase(filter.getPostedBy())) {
                        include = false;
                    }
                }
                if (include) {
                    filteredAds.add(adsModel);
                }
            }
        } else {
            filteredAds.addAll(allAds);
        }
        // Sorting runs after filtering on every call, so the chosen order survives a filter
        // change.
        sortAds(this);
        updateList();
    }

    public final void loadAds() {
        // Pull-to-refresh stays off until a response parses and turns it back on; after a failure
        // it stays off.
        swipeRefresh.setEnabled(false);
        locationLayout.setVisibility(View.GONE);
        noDataText.setVisibility(View.GONE);
        // Removes the error view left by a previous failure; showError stores it in errorView.
        if (errorView != null) {
            adsContainer.removeView(errorView);
        }
        if (progressBar != null)
            this.progressBar.setVisibility(View.VISIBLE);

        // True only when useLatLong is set and latitude or longitude is missing: no request is
        // sent, the location flow starts instead and the progress bar is left showing.
        if (!(!useLatLong || (this.latitude != null && this.longitude != null))) {
            requestLocation(false);
        } else {
            // Both lists are emptied before the request, so a failed load shows no old ads.
            allAds.clear();
            filteredAds.clear();
            HashMap<String, String> params = new HashMap<>();
            if (useLatLong) {
                params.put("action", "SEARCH_BY_LAT_LONG");
                params.put("lat", this.latitude + "");
                params.put("lon", this.longitude + "");
            } else {
                params.put("action", "SEARCH_BY_LOCATION");
                params.put("state_id", survey.stateId);
                params.put("district_id", survey.districtId);
                params.put("taluka_id", survey.talukaId);
                params.put("village_id", survey.villageId);
                // Names are joined village first with commas, for example village, taluka,
                // district, state, and shown as the page's search text.
                String address = "" + survey.villageName + "," + survey.talukaName + "," + survey.districtName + "," + survey.stateName;
                MainActivity.setPageSearchText((MainActivity) activity, 1, address);
            }

            // The returned handle is stored so onDestroy can cancel it; the cancel and failure
            // callbacks both hide the progress bar and show their own message.
            requestHandle = NetworkUtils.sendRequest(ApiConfig.ADS_URL, params, this.activity, new ResultCallback() {
                @Override public void onCancelled() {
                    hideProgress();
                    showError(LandListFragment.this, getResources().getString(R.string.no_internet));
                }

                @Override public void onFailure() {
                    hideProgress();
                    showError(LandListFragment.this, getResources().getString(R.string.errorMsg));
                }

                @Override public void onSuccess(String response) {
                    try {
                        // The response must be a JSON array of ad objects; a missing key or wrong
                        // type in any object throws JSONException, ending the loop and jumping to
                        // the catch.
                        JSONArray jsonArray = new JSONArray(response);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            LandAdsModel model = new LandAdsModel();
                            model.setId(jsonObject.getString("id"));
                            model.setUserID(jsonObject.getString("user_id"));
                            model.setFullName(jsonObject.getString("full_name"));
                            model.setUserType(jsonObject.getString("user_type"));
                            model.setLandType(jsonObject.getString("land_type"));
                            model.setStateID(jsonObject.getString("state_id"));
                            model.setDistrictID(jsonObject.getString("district_id"));
                            model.setTalukaID(jsonObject.getString("taluka_id"));
                            model.setVillageID(jsonObject.getString("village_id"));
                            model.setArea(jsonObject.getString("total_area"));
                            model.setAreaUnit(jsonObject.getString("area_unit"));
                            // The raw unit string is stored both as the unit and as the unit to
                            // display.
                            model.setAreaUnitToDisplay(jsonObject.getString("area_unit"));
                            model.setLandDescription(jsonObject.getString("land_description"));
                            model.setIsAgree(jsonObject.getBoolean("isAgree"));
                            model.setInvoiceID(jsonObject.getString("invoice_id"));
                            model.setCreatedDate(jsonObject.getString("created_datetime"));
                            model.setUpdatedDate(jsonObject.getString("update_date_time"));
                            model.setState(jsonObject.getString("state_name"));
                            model.setDistrict(jsonObject.getString("district_name"));
                            model.setTaluka(jsonObject.getString("taluka_name"));
                            model.setVillage(jsonObject.getString("village_name"));
                            model.setMobileNumber(jsonObject.getString("mobile_number"));
                            model.setAmount(jsonObject.getString("sell_price"));
                            model.setRoadTouch(jsonObject.getBoolean("isRoadTouch"));
                            model.setRiverTouch(jsonObject.getBoolean("isRiverTouch"));
                            model.setImage(jsonObject.getString("image_url_1"));
                            model.setImage2(jsonObject.getString("image_url_2"));
                            model.setImage3(jsonObject.getString("image_url_3"));
                            model.setImage4(jsonObject.getString("image_url_4"));
                            model.setImage5(jsonObject.getString("image_url_5"));
                            model.setStatus(jsonObject.getString("status"));
                            model.setShortList(jsonObject.getBoolean("is_shortlist"));
                            model.setReason(jsonObject.getString("reason"));
                            // This square-metre figure is what the area filter compares against.
                            model.setSquareMeterValue(jsonObject.getDouble("total_area_default"));
                            allAds.add(model);
                        }
                        // Newest first, then the filter chips, then the filter, which copies and
                        // sorts the list.
                        sortOrder = "5";
                        updateFilterUi();
                        applyFilter();
                        // The sort and filter bar appears only after a successful parse; showError
                        // hides it again.
                        bottomLayout.setVisibility(View.VISIBLE);
                        swipeRefresh.setEnabled(true);
                    } catch (JSONException e) {
                        // After a parse error the ads read before the bad entry remain in allAds,
                        // but filteredAds is still empty, so the updateList below shows the
                        // no-data text alongside the error view.
                        e.printStackTrace();
                        hideProgress();
                        showError(LandListFragment.this, getResources().getString(R.string.errorMsg));
                    }
                    // Runs on both paths; after success it repeats the refresh applyFilter already
                    // did.
                    updateList();
                    hideProgress();
                }
                
            });
        }
    }

     /**
      * Starts a new load and redraws the filter chips right away from the current filter, before
      * any response arrives.
      */
     public final void refresh() {
        if (!useLatLong) {
            loadAds();
            updateFilterUi();
        } else {
            loadAds();
            updateFilterUi();
        }
    }

    public void hideProgress() {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
    }

    /**
     * The adapter is built once around filteredAds itself, so later changes only need
     * notifyDataSetChanged; the no-data text follows whether that list is empty.
     */
    public final void updateList() {
        if (this.adapter == null) {
            this.adapter = new PostedAreaAdapter(activity, filteredAds, LandListFragment.this);
            recyclerView.setAdapter(adapter);
        } else {
            this.adapter.notifyDataSetChanged();
        }

        if (this.filteredAds.isEmpty()) {
            this.noDataText.setVisibility(View.VISIBLE);
        } else {
            this.noDataText.setVisibility(View.GONE);
        }
    }

    @Override 
    public void onBrokerSelected(LandAdsModel model, String responseID, NearbuyBrokersModel broker) {
        // Kept so the result for request 1003 can update this ad's shortlist flag.
        selectedAd = model;
        Intent intent = new Intent(activity, PreviewAdvertiseActivity.class);
        intent.putExtra("LandAdsModel", model);
        intent.putExtra("responseID", responseID);
        intent.putExtra("broker_model", broker);
        intent.putExtra("adaperIntent", "another_users_ads");
        // Request code 1003 is matched in onActivityResult.
        startActivityForResult(intent, 1003);
    }

    @Override public void onAdSelected(LandAdsModel model) {}

    public final void updateFilterUi() {
        // Becomes true when any chip is shown; the whole chip bar is hidden when none are.
        boolean show = false;
        if (this.filter != null) {
            if (filter.getAmount() == null || filter.getAmount() == -1) {
                filterAmountLayout.setVisibility(View.GONE);
            } else {
                // With an amount of 5 the chip reads the lessThan string, 5, then the lacs string,
                // the same lakh unit applyFilter multiplies by 100000.
                filterAmountText.setText(getResources().getString(R.string.lessThan) + " " + filter.getAmount() + " " + getResources().getString(R.string.lacs));
                filterAmountLayout.setVisibility(View.VISIBLE);
                show = true;
            }
            // The area chip depends on the displayed area and unit, while applyFilter tests the
            // square-metre value; the area close icon clears all three together.
            if (filter.getArea() == null) {
                filterAreaLayout.setVisibility(View.GONE);
            } else {
                filterAreaText.setText(getResources().getString(R.string.area) + " " + filter.getArea() + " " + filter.getAreaUnit());
                filterAreaLayout.setVisibility(View.VISIBLE);
                show = true;
            }
            if (TextUtils.isEmpty(filter.getLandType())) {
                filterLandTypeLayout.setVisibility(View.GONE);
            } else {
                filterLandTypeText.setText(getResources().getString(R.string.landType) + " " + filter.getLandType());
                filterLandTypeLayout.setVisibility(View.VISIBLE);
                show = true;
            }
            if (TextUtils.isEmpty(filter.getPostedBy())) {
                filterPostedByLayout.setVisibility(View.GONE);
            } else {
                filterPostedByText.setText(getResources().getString(R.string.postedBy) + " " + filter.getPostedBy());
                filterPostedByLayout.setVisibility(View.VISIBLE);
                show = true;
            }
        } else {
            filterAmountLayout.setVisibility(View.GONE);
            filterAreaTypeLayout.setVisibility(View.GONE);
            filterAreaLayout.setVisibility(View.GONE);
            filterLandTypeLayout.setVisibility(View.GONE);
            filterPostedByLayout.setVisibility(View.GONE);
        }
        if (show) {
            filterUi.setVisibility(View.VISIBLE);
        } else {
            filterUi.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result carrying data from the filter screen replaces the whole filter; a missing
        // extra makes it null, so every ad shows again.
        if (requestCode == 9 && data != null) {
            filter = (FilterModel) data.getSerializableExtra("intent_filter_model");
            updateFilterUi();
            applyFilter();
        } else if (requestCode == 1003 && resultCode == Activity.RESULT_OK && data != null) {
            if (selectedAd != null) {
                // Keeps the current status if the extra is absent. The model is shared with
                // filteredAds, so the adapter is told to redraw its row.
                boolean shortListed = data.getBooleanExtra("intent_short_list_status", selectedAd.isShortListed());
                selectedAd.setShortList(shortListed);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnGetLocation: {
                requestLocation(true);
                return;
            }
            case R.id.lnrFilter: {
                Intent intent = new Intent(activity, LandMapFilterActivity.class);
                intent.putExtra("intent_filter_model", filter);
                startActivityForResult(intent, 9);
                return;
            }
            case R.id.lnrSort: {
                Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setTitle("");
                dialog.setContentView(R.layout.activity_sort_dialog);
                TextView cancelText = dialog.findViewById(R.id.txtCancel);
                TextView applyText = dialog.findViewById(R.id.txtApply);
                RadioButton highToLowButton = dialog.findViewById(R.id.radioHightToLow);
                RadioButton lowToHighButton = dialog.findViewById(R.id.radioLowToHigh);
                RadioButton moreToLessButton = dialog.findViewById(R.id.radioMoreToLess);
                RadioButton lessToMoreButton = dialog.findViewById(R.id.radioLessToMore);
                RadioButton newestButton = dialog.findViewById(R.id.radioNewest);
                // Checks the radio button matching sortOrder; any code other than 1 to 4 shows as
                // newest.
                if (sortOrder.equals("1")) {
                    highToLowButton.setChecked(true);
                } else if (sortOrder.equals("2")) {
                    lowToHighButton.setChecked(true);
                } else if (sortOrder.equals("3")) {
                    moreToLessButton.setChecked(true);
                } else if (sortOrder.equals("4")) {
                    lessToMoreButton.setChecked(true);
                } else {
                    newestButton.setChecked(true);
                }
                RadioGroup radioGroup = dialog.findViewById(R.id.radioGroup);
                radioGroup.setOnCheckedChangeListener(new SortOrderListener(LandListFragment.this));
                applyText.setOnClickListener(new ApplySortClickListener(LandListFragment.this, dialog));
                cancelText.setOnClickListener(new DialogCancelListener(LandListFragment.this, dialog));
                dialog.setCancelable(true);
                dialog.show();
                // The window size is set after show(), making the dialog span the screen width.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                return;
            }
            // These close icons use filter without a null check; updateFilterUi hides every chip
            // while filter is null, so they cannot be tapped then.
            case R.id.imgFilterAmount: {
                filterAmountLayout.setVisibility(View.GONE);
                filter.setAmount(null);
                applyFilter();
                updateFilterUi();
                return;
            }
            // Clears the displayed area and unit together with the square-metre value that
            // applyFilter tests, then refilters and redraws the chips.
            case R.id.imgFilterAreUnit: {
                filterAreaLayout.setVisibility(View.GONE);
                filter.setAreaUnit(null);
                filter.setArea(null);
                filter.setSelectedAreaInSqm(null);
                applyFilter();
                updateFilterUi();
                return;
            }
            // Only the unit is cleared here; the square-metre value applyFilter tests is left
            // unchanged.
            case R.id.imgFilterAreaType: {
                filterAreaTypeLayout.setVisibility(View.GONE);
                filter.setAreaUnit(null);
                applyFilter();
                updateFilterUi();
                return;
            }
            case R.id.imgFilterLandType: {
                filterLandTypeLayout.setVisibility(View.GONE);
                filter.setLandType(null);
                applyFilter();
                updateFilterUi();
                return;
            }
            case R.id.imgFilterPostedBy: {
                filterPostedByLayout.setVisibility(View.GONE);
                filter.setPostedBy(null);
                applyFilter();
                updateFilterUi();
                return;
            }
            default: {}
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once per fragment instance and reused afterwards, so this setup and
        // the first refresh run only once, not on every view recreation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_lang_home, container, false);
            this.activity = getActivity();
            ((MainActivity) activity).landListPage = this;
            adsContainer = rootView.findViewById(R.id.rlyAllAds);
            progressBar = rootView.findViewById(R.id.roundProgressBar);
            LinearLayout sortLayout = rootView.findViewById(R.id.lnrSort);
            sortLayout.setOnClickListener(this);
            LinearLayout filterLayout = rootView.findViewById(R.id.lnrFilter);
            filterLayout.setOnClickListener(this);
            noDataText = rootView.findViewById(R.id.txtNoData);
            TextView sortText = rootView.findViewById(R.id.txtSort);
            TextView filterText = rootView.findViewById(R.id.txtFilter);
            ImageView sortIcon = rootView.findViewById(R.id.imgSort);
            ImageView filterIcon = rootView.findViewById(R.id.imgFilter);
            locationLayout = rootView.findViewById(R.id.lnrLocation);
            bottomLayout = rootView.findViewById(R.id.lnrBottom);
            filterAmountLayout = rootView.findViewById(R.id.lnrFilterAmount);
            filterAmountText = rootView.findViewById(R.id.txtFilterAmount);
            filterAmountIcon = rootView.findViewById(R.id.imgFilterAmount);
            filterAmountIcon.setOnClickListener(this);
            filterLandTypeLayout = rootView.findViewById(R.id.lnrFilterLandType);
            filterLandTypeText = rootView.findViewById(R.id.txtFilterLandType);
            filterLandTypeIcon = rootView.findViewById(R.id.imgFilterLandType);
            filterLandTypeIcon.setOnClickListener(this);
            filterAreaLayout = rootView.findViewById(R.id.lnrFilterAreUnit);
            filterAreaText = rootView.findViewById(R.id.txtFilterAreUnit);
            filterAreaIcon = rootView.findViewById(R.id.imgFilterAreUnit);
            filterAreaIcon.setOnClickListener(this);
            filterAreaTypeLayout = rootView.findViewById(R.id.lnrFilterAreaTye);
            TextView filterAreaTypeText = rootView.findViewById(R.id.txtFilterAreaType);
            filterAreaTypeIcon = rootView.findViewById(R.id.imgFilterAreaType);
            filterAreaTypeIcon.setOnClickListener(this);
            filterPostedByLayout = rootView.findViewById(R.id.lnrFilterPostedBy);
            filterPostedByText = rootView.findViewById(R.id.txtFilterPostedBy);
            filterPostedByIcon = rootView.findViewById(R.id.imgFilterPostedBy);
            filterPostedByIcon.setOnClickListener(this);
            Button locationButton = rootView.findViewById(R.id.btnGetLocation);
            locationButton.setOnClickListener(this);
            filterUi = rootView.findViewById(R.id.lnrFilterUI);
            swipeRefresh = rootView.findViewById(R.id.swipeRefresh);
            swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimaryDark));
            swipeRefresh.setOnRefreshListener(new LandListRefreshListener(LandListFragment.this));
            // Both lists exist before refresh runs, since loadAds clears them.
            allAds = new ArrayList<>();
            filteredAds = new ArrayList<>();
            recyclerView = rootView.findViewById(R.id.recyclerLand);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
            refresh();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending ads request, if one was sent, as the fragment is destroyed.
        if (this.requestHandle != null) {
            this.requestHandle.cancel();
        }
    }

    // Asks for location permission; then either prompts to enable GPS or starts location updates
    public final void requestLocation(boolean fromClick) {
        getResources().getString(R.string.permisionMSGLocation);
        String [] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // Permission request code 1002; when this returns false the location prompt layout is
        // shown, and its button calls back in with fromClick true.
        if (AppUtils.requestPermissions(activity, permissions, 1002, fromClick)) {
            // Each call creates a new helper, replacing any earlier one.
            this.locationHelper = new LandListLocationListener(this);
            this.locationHelper.priority = LocationRequest.PRIORITY_HIGH_ACCURACY;
            // With GPS off only the settings check runs, and no updates start in this call.
            if (!LocationHelper.isGpsEnabled(this.activity.getApplicationContext())) {
                LocationHelper.checkLocationSettings(this.activity);
            } else {
                this.locationHelper.startLocationUpdates(this.activity);
            }
        } else {
            hideProgress();
            locationLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps the error view in errorView so the next loadAds can remove it.
     */
    public static void showError(LandListFragment fragment, String message) {
        // Hides the sort and filter bar; a later successful load shows it again.
        fragment.bottomLayout.setVisibility(View.GONE);
        fragment.errorView = AppUtils.showErrorLayout(fragment.activity, message, fragment.adsContainer, new LandListReloadListener(fragment));
    }

}
