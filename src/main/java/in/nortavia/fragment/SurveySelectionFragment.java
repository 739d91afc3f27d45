/*
 * Drives a cascading location picker (state, district, taluka, village, survey number), each level
 * shown in a SearchableSpinner filled from a network request. onCreateView builds the layout once
 * and starts the chain with getStateList. Each get...List method posts the ids already stored in
 * surveyModel, and each set...DropDown binds an item list to its spinner and attaches that level's
 * select listener. The progress bar, homeLayout and the single messageView slot are shared by
 * every level, and onDestroy cancels whichever of the five requests were started.
 */
package in.nortavia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.toolbox.StringRequest;
import c.e.c.t.AppUtils;

import app.ads.SurveyStateSelectListener;
import app.ads.SurveyDistrictHandler;
import app.ads.SurveyDistrictSelectListener;
import app.ads.SurveyTalukaHandler;
import app.ads.SurveyTalukaSelectListener;
import app.ads.SurveyVillageHandler;
import app.ads.SurveyVillageSelectListener;
import app.ads.SurveyLoadCallback;
import app.ads.SurveySelectListener;
import app.ads.SurveyActionHandler;
import app.network.NetworkUtils;
import app.network.ResultCallback;
import app.report.ApiConfig;

import in.nortavia.areacalculator.R;
import in.nortavia.model.ItemListModel;
import in.nortavia.model.SurveyModel;
import in.nortavia.searchablespinnerlibrary.SearchableSpinner;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SurveySelectionFragment extends Fragment implements View.OnClickListener {

    public static final String TAG = SurveySelectionFragment.class.getName();
    /**
     * getStateList puts a header entry holding the level's label first in stateItems, so server
     * items sit at index i + 1.
     */
    public ArrayList<ItemListModel> stateItems, districtItems, talukaItems, villageItems, surveyItems;
    public SearchableSpinner stateSpinner, districtSpinner, talukaSpinner, villageSpinner, surveySpinner;
    public LinearLayout surveySelectionLayout, homeLayout;
    public View rootView, messageView;
    public RelativeLayout progressBar, rootLayout;
    /**
     * Holds the ids chosen so far. The get...List methods read stateId, districtId, talukaId and
     * villageId from it as request parameters, so each must be set before the next level is
     * requested.
     */
    public SurveyModel surveyModel;
    public Activity activity;
    /**
     * Kept only so onDestroy can cancel any request still in flight.
     */
    public StringRequest stateRequest, districtRequest, talukaRequest, villageRequest, surveyRequest;
    /**
     * Read only when the view is first built; changing it later does not alter a layout that is
     * already inflated.
     */
    public boolean surveyLayoutHidden = true;
    public LinearLayout stateUnderline,districtUnderline,talukaUnderline,villageUnderline,surveyUnderline;
    public TextView stateLabel,districtLabel,talukaLabel,villageLabel,surveyNoLabel;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is built once and reused. When the fragment's view is created again, the same
        // rootView is returned with its spinners and lists intact, and no new state request is
        // sent.
        if(rootView==null){
            // attachToRoot is false because the fragment manager adds the returned view to
            // container itself.
            rootView = inflater.inflate(R.layout.fragment_survey_selection, container, false);
            activity = getActivity();
            surveyModel = new SurveyModel();

            progressBar = rootView.findViewById(R.id.roundProgressBar);
            surveySelectionLayout = rootView.findViewById(R.id.lnrSurveySelection);
            if (surveyLayoutHidden)
                surveySelectionLayout.setVisibility(View.GONE);
            else
                surveySelectionLayout.setVisibility(View.VISIBLE);

            homeLayout= rootView.findViewById(R.id.lnrHome);

            stateItems = new ArrayList<>();
            districtItems = new ArrayList<>();
            talukaItems = new ArrayList<>();
            villageItems = new ArrayList<>();
            surveyItems = new ArrayList<>();

            rootLayout = rootView.findViewById(R.id.lnrRootView);

            Button btnOk = rootView.findViewById(R.id.btnOK);
            btnOk.setOnClickListener(this);

            stateUnderline = rootView.findViewById(R.id.viewUnderLineState);
            districtUnderline = rootView.findViewById(R.id.viewUnderLineDistrict);
            talukaUnderline = rootView.findViewById(R.id.viewUnderLineTaluka);
            villageUnderline = rootView.findViewById(R.id.viewUnderLineVillage);
            surveyUnderline=rootView.findViewById(R.id.lnrLineSurveyNo);

            stateSpinner = rootView.findViewById(R.id.spinnerState);
            districtSpinner = rootView.findViewById(R.id.spinnerDistrict);
            talukaSpinner = rootView.findViewById(R.id.spinnerTaluka);
            villageSpinner = rootView.findViewById(R.id.spinnerVillage);
            surveySpinner = rootView.findViewById(R.id.spinnerSurvey);

            stateLabel= rootView.findViewById(R.id.txtState);
            districtLabel= rootView.findViewById(R.id.txtDistrict);
            talukaLabel= rootView.findViewById(R.id.txtTaluka);
            villageLabel=rootView.findViewById(R.id.txtVillage);
            surveyNoLabel=rootView.findViewById(R.id.txtSurveyNo);

            // Clears any leftover error view, then starts the cascade at the top level.
            hideErrorMessage();
            getStateList();
        }

        return rootView;

    }

    /**
     * Fetches the state list with no parameters and hides homeLayout until the survey level is
     * bound. On success stateItems is rebuilt from a JSON array whose objects carry keys i and v.
     * The spinner then preselects the state whose id matches the one saved under "sateID" in the
     * MySP preferences.
     */
    public final void getStateList() {
        hideErrorMessage();
        showProgress();
        homeLayout.setVisibility(View.INVISIBLE);
        HashMap<String, String> parameters = new HashMap<>();
        stateRequest = NetworkUtils.sendRequest(ApiConfig.STATE_URL, parameters, activity, new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                // Clearing first keeps a retry from appending a second copy of the list.
                stateItems.clear();

                stateItems.add(new ItemListModel("", getResources().getString(R.string.state)));
                // Stays 0, the header, when no saved id matches; with several matches the last one
                // wins. Example: a match at array index 2 gives position 3.
                int position = 0;

                try {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        ItemListModel model = new ItemListModel();
                        model.setId(jsonObject.getString("i"));
                        model.setName(jsonObject.getString("v"));
                        stateItems.add(model);
                        SharedPreferences preferences = activity.getSharedPreferences("MySP", Context.MODE_PRIVATE);
                        String currentStateID = preferences.getString("sateID", "");
                        if (currentStateID.equals(model.getId()))
                            position = i + 1;//Here 1 is added because of the first lable added as "State" in the spinner

                    }

                    setStateDropDown(SurveySelectionFragment.this, stateItems, position);

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed body is reported the same way as a network failure, with action
                    // code 1 handed to SurveyActionHandler.
                    showErrorMessage(SurveySelectionFragment.this, getResources().getString(R.string.errorMsg), 1);
                }
            }

            @Override
            public void onFailure() {
                showErrorMessage(SurveySelectionFragment.this, getResources().getString(R.string.errorMsg), 1);
            }

            @Override
            public void onCancelled() {
                // A cancelled request shows the no-internet text instead of the generic error.
                showErrorMessage(SurveySelectionFragment.this, getResources().getString(R.string.no_internet), 1);
            }
        });
    }

    /**
     * Lets code holding only a fragment reference restart from the state level.
     */
    public static void requestStateList(SurveySelectionFragment fragment) {
        fragment.getStateList();
    }

    /**
     * The list must hold at least one item, since its first name becomes the search title, and
     * position must be a valid index into it. The adapter is set before setSelection because the
     * selection indexes into the adapter's data.
     */
    public static void setStateDropDown(SurveySelectionFragment fragment, final ArrayList<ItemListModel> stateItems, int position) {
        ArrayAdapter<ItemListModel> itemListModelArrayAdapter = new ArrayAdapter<>(fragment.activity, R.layout.item_spinner_default,
                R.id.txtSpinner, stateItems);
        fragment.stateSpinner.setTitle(stateItems.get(0).getName());
        fragment.stateSpinner.setAdapter(itemListModelArrayAdapter);
        fragment.stateSpinner.setSelection(position);

        // The listener gets the same list instance the adapter shows, so a selected index maps to
        // the displayed item.
        fragment.stateSpinner.setOnItemSelectedListener(new SurveyStateSelectListener(fragment,stateItems));
    }

    /**
     * Sends surveyModel.stateId and hands the response to SurveyDistrictHandler; the returned
     * request is kept for cancellation.
     */
    public static void getDistrictList(SurveySelectionFragment fragment) {
        fragment.showProgress();
        fragment.hideErrorMessage();
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("state_id", fragment.surveyModel.stateId);
        fragment.districtRequest = NetworkUtils.sendRequest(ApiConfig.DISTRICT_URL, parameters, fragment.activity, new SurveyDistrictHandler(fragment));
    }

    /**
     * Same binding as setStateDropDown for districts, with the same non-empty list and in-range
     * position rules.
     */
    public static void setDistrictDropDown(SurveySelectionFragment fragment, final ArrayList<ItemListModel> districtItems, int position) {
        ArrayAdapter<ItemListModel> itemListModelArrayAdapter = new ArrayAdapter<>(fragment.activity, R.layout.item_spinner_default,
                R.id.txtSpinner, districtItems);
        fragment.districtSpinner.setTitle(districtItems.get(0).getName());
        fragment.districtSpinner.setAdapter(itemListModelArrayAdapter);
        fragment.districtSpinner.setSelection(position);

        fragment.districtSpinner.setOnItemSelectedListener(new SurveyDistrictSelectListener(fragment,districtItems));
    }

    /**
     * Each lower level sends all of its ancestor ids, here state and district.
     */
    public static void getTalukaList(SurveySelectionFragment fragment) {
        fragment.showProgress();
        fragment.hideErrorMessage();
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("state_id", fragment.surveyModel.stateId);
        parameters.put("district_id", fragment.surveyModel.districtId);
        fragment.talukaRequest = NetworkUtils.sendRequest(ApiConfig.TALUKA_URL, parameters, fragment.activity, new SurveyTalukaHandler(fragment));
    }

    /**
     * Same binding pattern for talukas, attaching SurveyTalukaSelectListener.
     */
    public static void setTalukaDropDown(SurveySelectionFragment fragment, final ArrayList<ItemListModel> talukaItems, int position) {

        ArrayAdapter<ItemListModel> itemListModelArrayAdapter = new ArrayAdapter<>(fragment.activity, R.layout.item_spinner_default,
                R.id.txtSpinner, talukaItems);
        fragment.talukaSpinner.setTitle(talukaItems.get(0).getName());
        fragment.talukaSpinner.setAdapter(itemListModelArrayAdapter);
        fragment.talukaSpinner.setSelection(position);

        fragment.talukaSpinner.setOnItemSelectedListener(new SurveyTalukaSelectListener(fragment,talukaItems));
    }

    /**
     * Adds talukaId to the ancestor ids and routes the response to SurveyVillageHandler.
     */
    public static void getVillageList(SurveySelectionFragment fragment) {
        fragment.showProgress();
        fragment.hideErrorMessage();
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("state_id", fragment.surveyModel.stateId);
        parameters.put("district_id", fragment.surveyModel.districtId);
        parameters.put("taluka_id", fragment.surveyModel.talukaId);
        fragment.villageRequest = NetworkUtils.sendRequest(ApiConfig.VILLAGE_URL, parameters, fragment.activity, new SurveyVillageHandler(fragment));
    }

    /**
     * Same binding pattern for villages, attaching SurveyVillageSelectListener.
     */
    public static void setVillageDropDown(SurveySelectionFragment fragment, final ArrayList<ItemListModel> villageItems, int position) {

        ArrayAdapter<ItemListModel> itemListModelArrayAdapter = new ArrayAdapter<>(fragment.activity, R.layout.item_spinner_default,
                R.id.txtSpinner, villageItems);
        fragment.villageSpinner.setTitle(villageItems.get(0).getName());
        fragment.villageSpinner.setAdapter(itemListModelArrayAdapter);
        fragment.villageSpinner.setSelection(position);

        fragment.villageSpinner.setOnItemSelectedListener(new SurveyVillageSelectListener(fragment,villageItems));


    }

    /**
     * The deepest request, carrying all four ancestor ids.
     */
    public static void getSurveyList(SurveySelectionFragment fragment) {

        fragment.showProgress();
        fragment.hideErrorMessage();
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("state_id", fragment.surveyModel.stateId);
        parameters.put("district_id", fragment.surveyModel.districtId);
        parameters.put("taluka_id", fragment.surveyModel.talukaId);
        parameters.put("village_id", fragment.surveyModel.villageId);
        fragment.surveyRequest = NetworkUtils.sendRequest(ApiConfig.SURVEY_URL, parameters, fragment.activity, new SurveyLoadCallback(fragment));
    }

    /**
     * Final level. Unlike the other binders, it hides the progress bar and reveals homeLayout,
     * which getStateList and showErrorMessage keep invisible.
     */
    public static void setSurveyDropDown(SurveySelectionFragment fragment, final ArrayList<ItemListModel> surveyItems, int position) {
        fragment.hideProgress();
        fragment.homeLayout.setVisibility(View.VISIBLE);
        ArrayAdapter<ItemListModel> itemListModelArrayAdapter = new ArrayAdapter<>(fragment.activity, R.layout.item_spinner_default,
                R.id.txtSpinner, surveyItems);
        fragment.surveySpinner.setTitle(surveyItems.get(0).getName());
        fragment.surveySpinner.setAdapter(itemListModelArrayAdapter);
        fragment.surveySpinner.setSelection(position);

        fragment.surveySpinner.setOnItemSelectedListener(new SurveySelectListener(fragment,surveyItems));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnOK:
                AppUtils.showLongToast(activity,"ok");
                break;
            default:
                break;
        }
    }

    /**
     * The null checks make these calls do nothing if they run before onCreateView has found the
     * progress bar.
     */
    public final void hideProgress() {
        if (progressBar !=null){
            progressBar.setVisibility(View.GONE);
        }
    }
    public final void showProgress() {
        if (progressBar !=null){
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes the current error view, if any, and clears the slot so a second call does nothing.
     */
    public final void hideErrorMessage() {
        if (messageView != null) {
            rootLayout.removeView(messageView);
            messageView = null;
        }
    }

    /**
     * Hides the progress and homeLayout. It stores the view returned by AppUtils.showErrorLayout
     * so hideErrorMessage can later remove it, and hands actionCode to SurveyActionHandler.
     */
    public static void showErrorMessage(SurveySelectionFragment fragment, String msg, int actionCode) {
        fragment.hideProgress();
        fragment.homeLayout.setVisibility(View.INVISIBLE);

        fragment.messageView = AppUtils.showErrorLayout(fragment.activity, msg, fragment.rootLayout,
                new SurveyActionHandler(fragment,actionCode));
    }

    /**
     * Sets only the top margin, converting dp to pixels by density and rounding by adding 0.5
     * before truncating. Example: dp 7 at density 1.5 gives 10.5 + 0.5 = 11 px. labelTxt must sit
     * in a RelativeLayout or the cast fails.
     */
    public static void setMarginLabel(SurveySelectionFragment fragment, View labelTxt, int dp){
        RelativeLayout.LayoutParams paramsLabel = (RelativeLayout.LayoutParams) labelTxt.getLayoutParams();
        paramsLabel.setMargins(0, (int) (dp * fragment.activity.getResources().getDisplayMetrics().density + 0.5), 0, 0);
        labelTxt.setLayoutParams(paramsLabel);
    }

    /**
     * Volley does not deliver responses for cancelled requests, so no callback touches the
     * fragment after destruction; the null checks skip levels that were never requested.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (stateRequest != null)
            stateRequest.cancel();
        if (districtRequest != null)
            districtRequest.cancel();
        if (talukaRequest != null)
            talukaRequest.cancel();
        if (villageRequest != null)
            villageRequest.cancel();
        if (surveyRequest != null)
            surveyRequest.cancel();
    }
}
