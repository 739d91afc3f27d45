/*
 * Location and land-type step of the post-ad flow, built on the LandAdsModel owned by
 * PostAdsActivity. onCreateView inflates the view once, binds the views, fills the fixed land-type
 * spinner and starts fetchStates. Each level has a fetch method, which shows progress and sends
 * the request, and a populate method, which binds the spinner, preselects an index and installs
 * that level's listener. A listener that picks a real item calls the next fetch, so a state leads
 * to districts, talukas and villages in turn. Failures go to showError, whose retry action gets a
 * type and the ids of the failed step, and removeErrorView takes that layout off before the next
 * request.
 */
package app.ads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.adapter.SpinnerItemAdapter;
import app.network.NetworkUtils;
import app.network.ResultCallback;
import app.report.ApiConfig;
import c.e.c.t.AppUtils;
import com.android.volley.toolbox.StringRequest;
import in.nortavia.activity.PostAdsActivity;
import in.nortavia.areacalculator.R;
import in.nortavia.model.ItemListModel;
import in.nortavia.model.LandAdsModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Location and land-type step of posting an ad. It fills a chain of state, district, taluka and
 * village spinners and pre-selects values already stored in the shared LandAdsModel.
 */
public class PostLocationFragment extends Fragment {

    /**
     * Created once in onCreateView and shared by all four lookups, so one dialog covers whichever
     * request is running.
     */
    ProgressDialog mProgressDialog;
    /**
     * Non-null after the first onCreateView; later calls return it unchanged.
     */
    View rootView;
    Activity activity;
    /**
     * The shown code refills these lists in place with clear and add rather than assigning new
     * lists.
     */
    ArrayList<ItemListModel> stateList;
    ArrayList<ItemListModel> districtList;
    ArrayList<ItemListModel> talukaList;
    ArrayList<ItemListModel> villageList;
    /**
     * Filled only in onCreateView with four local entries, never from a server lookup.
     */
    ArrayList<ItemListModel> landTypeList;
    Spinner stateSpinner, districtSpinner, talukaSpinner, villageSpinner, landTypeSpinner;
    /**
     * A level's label and underline are shown by its listener when a real item is picked and
     * hidden again for the placeholder, as the district listener does.
     */
    TextView stateLabel, districtLabel, talukaLabel, villageLabel, landTypeLabel;
    View stateUnderline, districtUnderline, talukaUnderline, villageUnderline, landUnderline;
    /**
     * Same object as PostAdsActivity.adsModel, so the listeners' writes to it are the activity's
     * selections.
     */
    LandAdsModel landAds;
    /**
     * showError makes this INVISIBLE and populateVillages makes it VISIBLE again.
     */
    ScrollView scrollView;
    /**
     * Parent of the error layout that showError adds and removeErrorView removes.
     */
    RelativeLayout rootLayout;
    /**
     * Non-null only while an error layout is attached to rootLayout.
     */
    View errorView;
    /**
     * Handles of the lookups, kept so onDestroy can cancel any that are still pending.
     */
    StringRequest stateRequest, districtRequest, talukaRequest, villageRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // The view is inflated once and then reused when the fragment's view is recreated, so
        // lists, spinners and lookups are not set up again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_post_location, container, false);

            activity = getActivity();
            // The lists are created here, before any request is sent, so the callbacks find them
            // non-null.
            stateList = new ArrayList<>();
            districtList = new ArrayList<>();
            talukaList = new ArrayList<>();
            villageList = new ArrayList<>();
            landTypeList = new ArrayList<>();
            // The host must be PostAdsActivity, or this cast fails. The model is shared with it,
            // so the selections written here are the ones the activity holds.
            landAds = ((PostAdsActivity) activity).adsModel;

            //Initialize Progress Dialog
            mProgressDialog = new ProgressDialog(activity);
            // Not cancelable, so the dialog stays up until populateVillages or showError dismisses
            // it.
            mProgressDialog.setCancelable(false);
            mProgressDialog.setMessage(getResources().getString(R.string.please_wait));

            mProgressDialog.show();

            //Initialize UI
            scrollView = rootView.findViewById(R.id.scrollView);
            rootLayout = rootView.findViewById(R.id.rlRoot);
            landUnderline = rootView.findViewById(R.id.viewUnderLineLand);
            stateUnderline = rootView.findViewById(R.id.viewUnderLineState);
            districtUnderline = rootView.findViewById(R.id.viewUnderLineDistrict);
            talukaUnderline = rootView.findViewById(R.id.viewUnderLineTaluka);
            villageUnderline = rootView.findViewById(R.id.viewUnderLineVillage);
            stateSpinner = rootView.findViewById(R.id.spinnerState);
            districtSpinner = rootView.findViewById(R.id.spinnerDistrict);
            talukaSpinner = rootView.findViewById(R.id.spinnerTaluka);
            villageSpinner = rootView.findViewById(R.id.spinnerVillage);
            landTypeSpinner = rootView.findViewById(R.id.spinnerLandType);
            stateLabel = rootView.findViewById(R.id.txtState);
            districtLabel = rootView.findViewById(R.id.txtDistrict);
            talukaLabel = rootView.findViewById(R.id.txtTaluka);
            villageLabel = rootView.findViewById(R.id.txtVillage);
            landTypeLabel = rootView.findViewById(R.id.txtlandType);
            // The Next button's handler gets this fragment and is attached before any spinner is
            // filled.
            Button btnNext = rootView.findViewById(R.id.btnNext);
            btnNext.setOnClickListener(new ProceedButtonListener(this));

            // Index 0 is the "please select" placeholder with no value. Each later entry carries a
            // fixed English value that is compared with the stored land type.
            landTypeList.clear();
            landTypeList.add(new ItemListModel(getResources().getString(R.string.pleaseSelect)));
            landTypeList.add(new ItemListModel(null, getResources().getString(R.string.agreeCulture), "Agriculture"));
            landTypeList.add(new ItemListModel(null, getResources().getString(R.string.noAgreeCulture), "Non-Agriculture"));
            landTypeList.add(new ItemListModel(null, getResources().getString(R.string.industrial), "Industrial"));

            // The loop starts at 1 to skip the placeholder. A stored land type of "Industrial"
            // gives index 3. No stored type, or no match, leaves 0.
            int landType = 0;
            for (int i=1; i<landTypeList.size();i++){

                // The null check sits inside the loop, so with no stored type every pass is
                // skipped and landType stays 0.
                if(landAds.getLandType() != null){

                    // If more than one entry matched, the last would win, since landType is
                    // overwritten on each match.
                    if(landTypeList.get(i).getValue().equals(landAds.getLandType()))
                        landType = i;
                }
            }

            // Set up before fetchStates, so the land-type spinner is filled even if every location
            // lookup fails.
            SpinnerItemAdapter landTypeAdapter = new SpinnerItemAdapter(activity, landTypeList);
            landTypeSpinner.setAdapter(landTypeAdapter);
            landTypeSpinner.setSelection(landType);
            landTypeSpinner.setOnItemSelectedListener(new LandTypeSelectionListener(this));

            //Fetch details of all the states from the server
            fetchStates();

        }

        return rootView;
    }

    //Cancel pending requests
    @Override
    public void onDestroy() {
        super.onDestroy();

        // A null handle means that lookup was never sent. Each new fetch overwrites its handle, so
        // only the latest request of each level is cancelled here.
        if(stateRequest != null)
            stateRequest.cancel();

        if(districtRequest != null)
            districtRequest.cancel();

        if(talukaRequest != null)
            talukaRequest.cancel();

        if(villageRequest != null)
            villageRequest.cancel();
    }

    //Populate the state spinner and send the request to the server to fetch the
    // details of the districts for the specified state
    void populateStates(final ArrayList<ItemListModel> stateList, int stateIndex){

        //Set the state details to the spinner
        SpinnerItemAdapter stateAdapter = new SpinnerItemAdapter(activity, stateList);
        // A new adapter on each call replaces the old one, so the spinner shows exactly the list
        // passed in.
        stateSpinner.setAdapter(stateAdapter);
        // PostLocationStateSelectListener fetches districts only for positions above 0, so
        // position 0 leaves the chain at its placeholders.
        stateSpinner.setSelection(stateIndex);
        // The listener gets the same list object as the adapter, so a position maps to the same
        // ItemListModel in both.
        stateSpinner.setOnItemSelectedListener(new PostLocationStateSelectListener(this, stateList));
    }

    //Get the list of all states
    void fetchStates(){
        showProgress();
        removeErrorView();

        // The state lookup sends no parameters.
        HashMap<String, String> data = new HashMap<>();

        // The handle is kept for onDestroy; the anonymous callback reads stateList and landAds
        // from this fragment when the response arrives.
        stateRequest = NetworkUtils.sendRequest(ApiConfig.STATE_URL, data, activity, new ResultCallback() {
            @Override
            public void onSuccess(String result) {

                // The list is rebuilt on every call so a repeated fetch does not append
                // duplicates. Position 0 is the "state" placeholder with an empty id.
                stateList.clear();
                stateList.add(new ItemListModel("", getResources().getString(R.string.state)));

                // The offset of one is for the placeholder. The third state in the response (i =
                // 2) sits at spinner position 3.
                int preSelectedStatePos = 0;
                try {
                    // A body that is not a JSON array throws here, before any state is added,
                    // leaving only the placeholder.
                    JSONArray jsonArray = new JSONArray(result);
                    // Compared with each parsed id; a null stored id leaves the preselection at 0.
                    String preSelectedState = landAds.getStateID();
                    for (int i=0;i<jsonArray.length();i++){

                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        ItemListModel itemListModel = new ItemListModel();
                        // Each entry is an object with key "i" for the id and "v" for the display
                        // name; a missing key throws JSONException.
                        itemListModel.setId(jsonObject.getString("i"));
                        itemListModel.setName(jsonObject.getString("v"));
                        stateList.add(itemListModel);

                        if(preSelectedState != null && preSelectedState.equals(itemListModel.getId()))
                            preSelectedStatePos = i+1;
                    }

                } catch (JSONException e) {
                    // States parsed before the failure stay in the list, and the spinner below is
                    // still populated with them.
                    e.printStackTrace();
                    // Type 1 with all ids null marks the state lookup as the one that failed.
                    showError(getResources().getString(R.string.errorMsg), 1,
                            null, null, null);
                }

                // Runs after both success and a parse error, so the spinner always gets at least
                // the placeholder.
                populateStates(stateList, preSelectedStatePos);
            }

            @Override
            public void onFailure() {
                showError(getResources().getString(R.string.errorMsg), 1,
                        null, null, null);
            }

            @Override
            public void onCancelled() {
                // Cancellation shows the no-internet message and otherwise takes the same type 1
                // path as onFailure.
                showError(getResources().getString(R.string.no_internet), 1,
                        null, null,null);
            }
        });
    }

    //Populate the district spinner and send the request to the server to fetch the
    // details of the talukas for the specified district
    void populateDistricts(final ArrayList<ItemListModel> districtList, int districtIndex){

        //Set the district details to the spinner
        SpinnerItemAdapter districtAdapter = new SpinnerItemAdapter(activity, districtList);
        districtSpinner.setAdapter(districtAdapter);
        districtSpinner.setSelection(districtIndex);
        // When this listener reports a position above 0 it calls fetchTalukas for that district;
        // position 0 resets the taluka list instead.
        districtSpinner.setOnItemSelectedListener(new PostLocationDistrictSelectListener(this, districtList));
    }

    //Get the district details of the current state
    void fetchDistricts(String state_id){
        removeErrorView();
        showProgress();

        HashMap<String, String> data = new HashMap<>();
        // The only parameter sent; fetchTalukas and fetchVillages add the id of each level above
        // them as well.
        data.put("state_id", state_id);

        // The state id goes to the callback so its error path can pass it on with type 2.
        districtRequest = NetworkUtils.sendRequest(ApiConfig.DISTRICT_URL, data, activity, new DistrictLoadCallback(this, state_id));
    }

    //Populate the taluka spinner and send the request to the server to fetch the
    // details of the villages for the specified taluka
    void populateTalukas(final ArrayList<ItemListModel> talukaList, int talukaIndex){

        SpinnerItemAdapter talukaAdapter = new SpinnerItemAdapter(activity, talukaList);
        talukaSpinner.setAdapter(talukaAdapter);
        talukaSpinner.setSelection(talukaIndex);
        talukaSpinner.setOnItemSelectedListener(new PostLocationTalukaSelectListener(this, talukaList));
    }

    //Get the taluka details of the current district
    void fetchTalukas(String state_id, String district_id){
        removeErrorView();
        showProgress();
        HashMap<String, String> data = new HashMap<>();
        data.put("state_id", state_id);
        data.put("district_id", district_id);

        // Both ids go to the request and also to TalukaCallback, which receives them at
        // construction.
        talukaRequest = NetworkUtils.sendRequest(ApiConfig.TALUKA_URL, data, activity, new TalukaCallback(this, state_id, district_id));
    }

    //Populate the village spinner
    void populateVillages(final ArrayList<ItemListModel> villageList, int villageIndex){

        // Villages are the last level of the chain, so the dialog and any error layout are cleared
        // here and the form is shown again.
        if(mProgressDialog != null)
            mProgressDialog.dismiss();

        removeErrorView();
        scrollView.setVisibility(View.VISIBLE);
        SpinnerItemAdapter villageAdapter = new SpinnerItemAdapter(activity, villageList);
        villageSpinner.setAdapter(villageAdapter);
        villageSpinner.setSelection(villageIndex);
        villageSpinner.setOnItemSelectedListener(new PostLocationVillageSelectListener(this, villageList));
    }

    //Get the village details of the current taluka
    void fetchVillages(String state_id, String district_id, String taluka_id){
        removeErrorView();
        showProgress();
        HashMap<String, String> data = new HashMap<>();
        data.put("state_id", state_id);
        data.put("district_id", district_id);
        data.put("taluka_id", taluka_id);

        villageRequest = NetworkUtils.sendRequest(ApiConfig.VILLAGE_URL, data, activity, new PostAdVillageHandler(this, state_id, district_id, taluka_id));
    }

    //When an error occurred, show the error layout to indicate the error to the
    // user and give an option to the user to retry the operation by reloading the data
    void showError(String error, int type, String stateId, String districtId, String talukaId){

        // The dialog is dismissed, not discarded, so a later showProgress shows the same instance
        // again.
        if(mProgressDialog != null)
            mProgressDialog.dismiss();

        // INVISIBLE rather than GONE keeps the form's space in the layout while the error layout
        // is shown in rootLayout.
        scrollView.setVisibility(View.INVISIBLE);
        // The type and ids are handed to PostLocationRetryAction. The returned view is kept so
        // removeErrorView can take it off rootLayout before the next lookup.
        errorView = AppUtils.showErrorLayout(activity, error, rootLayout, new PostLocationRetryAction(PostLocationFragment.this, type, stateId, districtId, talukaId));
    }

    //remove error view if not null
    void removeErrorView(){

        // Does nothing when no error layout is shown. The field is cleared so a second call does
        // not try to remove the same view.
        if(errorView != null){
            rootLayout.removeView(errorView);
            errorView = null;
        }
    }

    /**
     * marginTop is in dp and converted with AppUtils.dpToPx: 5 when the label is shown, 0
     * when it is reset. The label must sit in a RelativeLayout, or the cast fails.
     */
    void setLabelTopMargin(TextView txtLabel, int marginTop){
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) txtLabel.getLayoutParams ();
        // Only the top margin is set; left, right and bottom become 0, replacing any margins the
        // layout gave the label.
        params.setMargins (0, AppUtils.dpToPx (marginTop, activity), 0, 0);
        // Assigning the params again is what makes the label lay out with the new margin.
        txtLabel.setLayoutParams (params);
    }

    /**
     * Reuses the single dialog created in onCreateView; it does nothing while that dialog is null.
     */
    void showProgress(){

        if(mProgressDialog != null)
            mProgressDialog.show();
    }
}
