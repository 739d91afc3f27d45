/*
 * Lets the user pick a location step by step (state, district, taluka, village, survey number)
 * from server lists, then opens order confirmation or sends the user to login first; it can also
 * download and open a sample PDF report. Each load method shows the progress layout and sends a
 * request whose params are the ids already held in survey. It keeps the request so onDestroy can
 * cancel it. Its callback refills the matching shared list and calls the matching populate method,
 * which binds the spinner and attaches that level's select listener. A failed load replaces the
 * form with an error view whose retry reruns that level through RetryAction's numeric code.
 */
package app.ads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import in.nortavia.activity.ConfirmOrderActivity;
import in.nortavia.activity.MainActivity;
import in.nortavia.activity.ReportByMap;
import in.nortavia.areacalculator.R;
import in.nortavia.model.ItemListModel;
import in.nortavia.model.SurveyModel;
import in.nortavia.searchablespinnerlibrary.SearchableSpinner;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.network.NetworkUtils;
import app.network.ResultCallback;
import app.report.ApiConfig;
import app.report.FileDownloader;
import app.report.ShareHelper;
import com.android.volley.toolbox.StringRequest;
import c.e.c.t.AppUtils;

public class LocationSelectionFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = LocationSelectionFragment.class.getName();

    /**
     * Cached across onCreateView calls, so a returning fragment reuses its inflated view, spinners
     * and lists instead of requesting states again.
     */
    public View rootView;
    public RelativeLayout progressLayout;
    public RelativeLayout rootLayout;
    public View errorView;
    public TextView byMapText;
    public TextView balanceText;


    /**
     * Set from getActivity in initialize and used by every helper for resources, toasts and
     * requests; onClick casts it to MainActivity, so this fragment must be hosted by that
     * activity.
     */
    public Activity activity;
    /**
     * Shared between downloadSampleReport and the progress dialog's Cancel button, which cancels
     * downloader.task.
     */
    public FileDownloader downloader;

    /**
     * Holds the selected ids. The load methods read them as request params, Buy Now checks them,
     * and the whole object is passed on under "survey_model".
     */
    public SurveyModel survey;

    /**
     * Owned here but refilled by the response callbacks. Every populate method reads element 0 for
     * the spinner title, so a list passed in must not be empty; the states and districts callbacks
     * put a placeholder with an empty id there.
     */
    public ArrayList<ItemListModel> states;
    public ArrayList<ItemListModel> districts;
    public ArrayList<ItemListModel> talukas;
    public ArrayList<ItemListModel> villages;
    public ArrayList<ItemListModel> surveys;

    public LinearLayout stateUnderline,districtUnderline,talukaUnderline,villageUnderline,surveyUnderline;
    public SearchableSpinner stateSpinner,districtSpinner,talukaSpinner,villageSpinner,surveySpinner;
    public TextView stateText,districtText,talukaText,villageText,surveyNoText;

    public ScrollView homeScroll;
    /**
     * Each request is stored when sent so onDestroy can cancel whatever is still pending; a new
     * load of the same level overwrites the field.
     */
    public StringRequest stateRequest;
    public StringRequest districtRequest;
    public StringRequest talukaRequest;
    public StringRequest villageRequest;
    public StringRequest surveyRequest;



    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflation, setup and the states request run only while rootView is null; later calls
        // return the cached view with its current selections.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_map_home, container,
                    false);
            initialize(rootView);
            loadStates();

        }
        return rootView;
    }

    private void initialize(View rootView) {
        // The activity is taken first because FileDownloader and the later helpers need it.
        activity = getActivity();
        survey = new SurveyModel();
        downloader = new FileDownloader(activity);
        progressLayout = rootView
                .findViewById(R.id.roundProgressBar);

        states = new ArrayList<>();
        districts = new ArrayList<>();
        talukas = new ArrayList<>();
        villages = new ArrayList<>();
        surveys = new ArrayList<>();


        rootLayout = rootView.findViewById(R.id.lnrRootView);
        homeScroll = rootView.findViewById(R.id.lnrHome);
        byMapText=rootView.findViewById(R.id.txtByMap);

        LinearLayout lnrSample=rootView.findViewById(R.id.lnrSample);
        TextView txtBulkPurchase=rootView.findViewById(R.id.txtBulkPurchase);
        Button btnBuyNow=rootView.findViewById(R.id.btnBuyNow);

        // The sample, bulk purchase, buy now and by-map views all route to this fragment's
        // onClick, which tells them apart by view id.
        lnrSample.setOnClickListener(this);
        txtBulkPurchase.setOnClickListener(this);
        btnBuyNow.setOnClickListener(this);
        byMapText.setOnClickListener(this);


        stateUnderline=rootView.findViewById(R.id.viewUnderLineState);
        districtUnderline=rootView.findViewById(R.id.viewUnderLineDistrict);
        talukaUnderline=rootView.findViewById(R.id.viewUnderLineTaluka);
        villageUnderline=rootView.findViewById(R.id.viewUnderLineVillage);
        surveyUnderline=rootView.findViewById(R.id.lnrLineSurveyNo);

        stateSpinner=rootView.findViewById(R.id.spinnerState);
        districtSpinner=rootView.findViewById(R.id.spinnerDistrict);
        talukaSpinner=rootView.findViewById(R.id.spinnerTaluka);
        villageSpinner=rootView.findViewById(R.id.spinnerVillage);
        surveySpinner=rootView.findViewById(R.id.spinnerSurvey);

        stateText=rootView.findViewById(R.id.txtState);
        districtText=rootView.findViewById(R.id.txtDistrict);
        talukaText=rootView.findViewById(R.id.txtTaluka);
        villageText=rootView.findViewById(R.id.txtVillage);
        surveyNoText=rootView.findViewById(R.id.txtSurveyNo);
        balanceText = rootView.findViewById(R.id.txtBalance);
        byMapText=rootView.findViewById(R.id.txtByMap);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Volley delivers no response for a cancelled request, so cancelling here keeps callbacks
        // from updating the views and lists of a destroyed fragment.
        if (stateRequest != null) {
            stateRequest.cancel();
        }
        if (districtRequest != null) {
            districtRequest.cancel();
        }
        if (talukaRequest != null) {
            talukaRequest.cancel();
        }
        if (villageRequest != null) {
            villageRequest.cancel();
        }
        if (surveyRequest != null) {
            surveyRequest.cancel();
        }
    }

    /**
     * Each load method calls this before sending, so an old error view never stays over new
     * content; nulling the field makes a second call do nothing.
     */
    public final void removeErrorView() {
        if (errorView != null) {
            rootLayout.removeView(errorView);
            errorView = null;
        }
    }

    /**
     * Static so separate callback classes can call it with the fragment. It hides the progress and
     * sets the scroll to INVISIBLE. The view returned by AppUtils.showErrorLayout is kept for
     * removeErrorView. action selects what RetryAction reloads: 1 states, 2 districts, 3 talukas,
     * 4 villages, 5 surveys.
     */
    public static void showErrorView(LocationSelectionFragment fragment, String message,
                                     int action) {
        if (fragment.progressLayout != null)
            fragment.progressLayout.setVisibility(View.GONE);
        fragment.homeScroll.setVisibility(View.INVISIBLE);
        fragment.errorView = AppUtils.showErrorLayout(fragment.activity, message,
                fragment.rootLayout,
                new RetryAction(fragment, action));
    }

    public final void showProgress() {
        if (progressLayout != null)
            progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The balance text is hidden again each time the fragment resumes.
        balanceText.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){


            case R.id.lnrSample:
                downloadSampleReport();
                break;
            case R.id.btnBuyNow:
                // Fields are checked in hierarchy order and only the first empty one is reported.
                // For example, with state and district set but talukaId empty, only the "please
                // select taluka" toast appears and nothing is started.
                boolean isValid=true;
                if(TextUtils.isEmpty(survey.stateId)){
                    isValid=false;
                    AppUtils.showShortToast(activity,activity.
                            getResources().getString(R.string.pleaseSelect)+" "+activity.
                            getResources().getString(R.string.state));
                } else if(TextUtils.isEmpty(survey.districtId)){
                    isValid=false;
                    AppUtils.showShortToast(activity,activity.
                            getResources().getString(R.string.pleaseSelect)+" "+activity.
                            getResources().getString(R.string.district));
                }else if(TextUtils.isEmpty(survey.talukaId)){
                    isValid=false;
                    AppUtils.showShortToast(activity,activity.
                            getResources().getString(R.string.pleaseSelect)+" "+activity.
                            getResources().getString(R.string.taluka));
                }else if(TextUtils.isEmpty(survey.villageId)){
                    isValid=false;
                    AppUtils.showShortToast(activity,activity.
                            getResources().getString(R.string.pleaseSelect)+" "+activity.
                            getResources().getString(R.string.village));
                }else if(TextUtils.isEmpty(survey.surveyNo)){
                    isValid=false;
                    AppUtils.showShortToast(activity,activity.
                            getResources().getString(R.string.pleaseSelect)+" "+activity.
                            getResources().getString(R.string.surveyNo));

                }
                if(isValid){
                    // Logged-in users go straight to ConfirmOrderActivity. Others go through
                    // MainActivity.startLogin with a bundle holding the survey and, under
                    // "open_activity", the canonical name of ConfirmOrderActivity.
                    if(AppUtils.isLoggedIn(activity)){
                        Intent intent=new Intent(activity, ConfirmOrderActivity.class);
                        intent.putExtra("survey_model",survey);
                        startActivity(intent);

                    }else{
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("survey_model",survey);
                        bundle.putString("open_activity",ConfirmOrderActivity.class.getCanonicalName());
                        ((MainActivity)activity).startLogin(bundle);


                    }

                }

                break;
            case R.id.txtByMap:
                // The by-map screen uses the same login gate, but its bundle carries no survey.
                if(AppUtils.isLoggedIn(activity)){
                    startActivity(new Intent(activity,ReportByMap.class));

                }else{
                    Bundle bundle=new Bundle();
                    bundle.putString("open_activity",ReportByMap.class.getCanonicalName());
                    ((MainActivity)activity).startLogin(bundle);

                }

                break;
            // Bulk purchase starts no activity; it switches the host's map fragment pager to page
            // index 2.
            case R.id.txtBulkPurchase:
                ((MainActivity)activity).mapFragment.viewPager.setCurrentItem(2);
                break;
        }

    }

    /**
     * Shows a horizontal progress dialog, downloads ApiConfig.SAMPLE_REPORT_URL into sample.pdf
     * inside the reports directory, and opens the file when it arrives.
     */
    public final void downloadSampleReport() {



        // instantiate progress dialog to show on screen when downloading the file
        final ProgressDialog progressDialog = new ProgressDialog(activity,
                R.style.ProgressBar);
        progressDialog.setMessage("Downloading Sample Report");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The dialog stays indeterminate until the first progress report switches it to a real
        // percentage.
        progressDialog.setIndeterminate(true);
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // cancel the running download when Cancel is pressed
                        if (downloader.task != null)
                            downloader.task.cancel(true);
                    }
                });
        progressDialog.setProgress(0);
        progressDialog.show();

        String link = ApiConfig.SAMPLE_REPORT_URL;
        String path = AppUtils
                .getReportsDir(activity);
        File file = new File(path, "sample" + ".pdf");
        downloader.start(link, file, false, new FileDownloader.DownloadListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onAlreadyRunning() {

            }

            @Override
            public void onError() {
                // On error the dialog is closed and the generic error toast is shown.
                progressDialog.dismiss();
                AppUtils.showLongToast(activity, activity
                        .getResources().getString(R.string.errorMsg));

            }

            @Override
            public void onComplete() {
                // Completion only closes the dialog; opening the file is left to onSuccess.
                progressDialog.dismiss();
            }

            @Override
            public void onCanceled() {
                AppUtils.showLongToast(activity, "Downloading Canceled");

            }

            @Override
            public void onProgress(final Integer progress) {
                // Progress is applied through runOnUiThread so the dialog is only touched on the
                // UI thread, whichever thread the downloader reports from.
                activity.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                progressDialog.setIndeterminate(false);
                                progressDialog.setProgress(progress);
                            }
                        });

            }

            @Override
            public void onSuccess(File file) {
                // Only a non-null file is passed to ShareHelper.openFile.
                if (file != null) {
                    ShareHelper.openFile(file, activity);
                }
            }
        });

    }




    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Request code 1 starts the sample download again; other codes are ignored.
        if (requestCode == 1) {
            downloadSampleReport();
        }

    }




    /**
     * First level of the chain, so no params are sent. Within this class only populateSurveys
     * makes the scroll visible again, so the form stays hidden until the survey list is bound.
     */
    public final void loadStates(){
        removeErrorView();
        showProgress();
        homeScroll.setVisibility(View.INVISIBLE);

        HashMap<String, String> params = new HashMap<>();
        stateRequest = NetworkUtils.sendRequest(ApiConfig.STATE_URL, params, activity,
                new ResultCallback() {
                    @Override
                    public void onSuccess(String jsonString) {
                        // Clearing first keeps a repeated response from appending duplicates after
                        // a new placeholder.
                        states.clear();
                        states.add(new ItemListModel(
                                "",activity.getResources().getString(R.string.state)));
                        String savedStateId;
                        try {
                            JSONArray array = new JSONArray(jsonString);
                            JSONObject item;
                            int currentSelection = 0;
                            for (int i = 0; i < array.length(); i++) {
                                item = array.getJSONObject(i);
                                ItemListModel model = new ItemListModel();
                                // Each JSON object supplies id "i" and display name "v".
                                model.setId(item.getString("i"));
                                model.setName(item.getString("v"));
                                states.add(model);
                                SharedPreferences sharedPreferences= activity.
                                        getSharedPreferences("MySP",Context.MODE_PRIVATE);
                               // The id saved under key "sateID" in the "MySP" preferences picks
                               // the preselected entry, offset by one for the placeholder: a match
                               // at i = 4 selects position 5. With no match, the placeholder stays
                               // selected.
                               savedStateId=sharedPreferences.getString("sateID","");
                                if (savedStateId.equals(model.getId())) {
                                    currentSelection = i + 1;
                                }
                            }

                            populateStates(LocationSelectionFragment.this, states, currentSelection);

                        } catch (final JSONException e) {
                            // A malformed response shows the error view with action 1, so retry
                            // calls loadStates again.
                            e.printStackTrace();
                            showErrorView(LocationSelectionFragment.this, LocationSelectionFragment.this.activity.getResources().
                                    getString(R.string.errorMsg), 1);
                        }
                    }

                    @Override
                    public void onFailure() {
                        showErrorView(LocationSelectionFragment.this, activity.getResources().
                                getString(R.string.errorMsg), 1);
                    }

                    @Override
                    public void onCancelled() {
                        // Cancellation shows the no-internet message and retries states the same
                        // way.
                        showErrorView(LocationSelectionFragment.this, activity.getResources().getString(R.string.no_internet), 1);

                    }
                });

    }

    public static void populateStates(LocationSelectionFragment fragment, ArrayList<ItemListModel> states, int currentSelection) {
        // ArrayAdapter shows each ItemListModel through its toString in the txtSpinner view.
        ArrayAdapter<ItemListModel> stateAdapter=new ArrayAdapter<ItemListModel>(fragment.activity,R.layout.item_spinner_default,R.id.txtSpinner,states);
        // The title comes from the placeholder. The saved position is applied, and the listener
        // receives this same list so spinner positions map to its entries.
        fragment.stateSpinner.setTitle(states.get(0).getName());
        fragment.stateSpinner.setAdapter(stateAdapter);
        fragment.stateSpinner.setSelection(currentSelection);
        fragment.stateSpinner.setOnItemSelectedListener(new LocationStateSelectListener(fragment,states));


    }
    /**
     * survey.stateId must already be set; DistrictResponseListener handles the reply and retries
     * with action 2.
     */
    public static void loadDistricts(LocationSelectionFragment fragment){
        fragment.showProgress();
        fragment.removeErrorView();
        HashMap<String, String> params = new HashMap<>();
        params.put("state_id", fragment.survey.stateId);

        fragment.districtRequest = NetworkUtils.sendRequest(ApiConfig.DISTRICT_URL, params,
                fragment.activity,
                new DistrictResponseListener(fragment));

    }

    /**
     * Binds districts the same way as states, with a LocationDistrictSelectListener over the same
     * list.
     */
    public static void populateDistricts(LocationSelectionFragment fragment, ArrayList<ItemListModel> districts, int currentSelection) {
        ArrayAdapter<ItemListModel> districtAdapter=new ArrayAdapter<ItemListModel>(fragment.activity,R.layout.item_spinner_default,R.id.txtSpinner,districts);
        fragment.districtSpinner.setTitle(districts.get(0).getName());
        fragment.districtSpinner.setAdapter(districtAdapter);
        fragment.districtSpinner.setSelection(currentSelection);
        fragment.districtSpinner.setOnItemSelectedListener(new LocationDistrictSelectListener(fragment,districts));


    }

    /**
     * Sends the state and district ids from survey; TalukaLoadCallback handles the reply.
     */
    public static void loadTalukas(LocationSelectionFragment fragment){
        fragment.showProgress();
        fragment.removeErrorView();
        HashMap<String, String> params = new HashMap<>();
        params.put("state_id", fragment.survey.stateId);
        params.put("district_id", fragment.survey.districtId);

        fragment.talukaRequest = NetworkUtils.sendRequest(ApiConfig.TALUKA_URL, params,
                fragment.activity,
                new TalukaLoadCallback(fragment));


    }

    /**
     * Binds talukas the same way, with a LocationTalukaSelectListener over the same list.
     */
    public static void populateTalukas(LocationSelectionFragment fragment, ArrayList<ItemListModel> talukas, int currentSelection) {
        ArrayAdapter<ItemListModel> talukaAdapter=new ArrayAdapter<ItemListModel>(fragment.activity,R.layout.item_spinner_default,R.id.txtSpinner,talukas);
        fragment.talukaSpinner.setTitle(talukas.get(0).getName());
        fragment.talukaSpinner.setAdapter(talukaAdapter);
        fragment.talukaSpinner.setSelection(currentSelection);
        fragment.talukaSpinner.setOnItemSelectedListener(new LocationTalukaSelectListener(fragment,talukas)
        );

    }

    /**
     * Adds the taluka id to the state and district ids; VillageLoadCallback handles the reply.
     */
    public static void loadVillages(LocationSelectionFragment fragment){
        fragment.showProgress();
        fragment.removeErrorView();
        HashMap<String, String> params = new HashMap<>();
        params.put("state_id",  fragment.survey.stateId);
        params.put("district_id",  fragment.survey.districtId);
        params.put("taluka_id", fragment.survey.talukaId);

        fragment.villageRequest = NetworkUtils.sendRequest(ApiConfig.VILLAGE_URL,
                params, fragment.activity,
                new VillageLoadCallback(fragment));

    }

    /**
     * Binds villages the same way, with a LocationVillageSelectListener over the same list.
     */
    public static void populateVillages(LocationSelectionFragment fragment, ArrayList<ItemListModel> villages, int currentSelection) {
        ArrayAdapter<ItemListModel> villageAdapter=new ArrayAdapter<ItemListModel>(fragment.activity,R.layout.item_spinner_default,R.id.txtSpinner,villages);
        fragment.villageSpinner.setTitle(villages.get(0).getName());
        fragment.villageSpinner.setAdapter(villageAdapter);
        fragment.villageSpinner.setSelection(currentSelection);
        fragment.villageSpinner.setOnItemSelectedListener(new LocationVillageSelectListener(fragment,villages));



    }

    /**
     * The last request sends all four ids held in survey; SurveyListCallback handles the reply.
     */
    public static void loadSurveys(LocationSelectionFragment fragment){
        fragment.showProgress();
        fragment.removeErrorView();
        HashMap<String, String> params = new HashMap<>();
        params.put("state_id", fragment.survey.stateId);
        params.put("district_id", fragment.survey.districtId);
        params.put("taluka_id", fragment.survey.talukaId);
        params.put("village_id", fragment.survey.villageId);



        fragment.surveyRequest = NetworkUtils.sendRequest(ApiConfig.SURVEY_URL,
                params, fragment.activity,
                new SurveyListCallback(fragment));


    }

    /**
     * As the final level, this also hides the progress layout and makes the form visible again
     * before binding the survey numbers.
     */
    public static void populateSurveys(LocationSelectionFragment fragment, ArrayList<ItemListModel> surveys, int currentSelection) {
        if (fragment.progressLayout != null)
            fragment.progressLayout.setVisibility(View.GONE);
        fragment.homeScroll.setVisibility(View.VISIBLE);
        ArrayAdapter<ItemListModel> surveyListAdapter=new ArrayAdapter<ItemListModel>(fragment.activity,R.layout.item_spinner_default,R.id.txtSpinner,surveys);
        fragment.surveySpinner.setTitle(surveys.get(0).getName());
        fragment.surveySpinner.setAdapter(surveyListAdapter);
        fragment.surveySpinner.setSelection(currentSelection);
        fragment.surveySpinner.setOnItemSelectedListener(new LocationSurveySelectListener(fragment,surveys));


    }


    /**
     * Converts dp to pixels, rounding to nearest by adding 0.5 before truncating: 15 dp at density
     * 1.5 gives 22.5 + 0.5 = 23 px. The view's layout params must be RelativeLayout.LayoutParams
     * or the cast throws, and the left, right and bottom margins are reset to 0.
     */
    public static void setMarginTopDp(LocationSelectionFragment fragment, View textView,int marginDp) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        int margin=(int)(marginDp * fragment.activity.getResources().getDisplayMetrics().density + 0.5);
        lp.setMargins(0, margin, 0, 0);
        textView.setLayoutParams(lp);
    }


}
