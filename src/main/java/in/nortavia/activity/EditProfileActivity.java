/*
 * Lets the signed-in user view and edit their profile. On start it fetches the profile and fills
 * the form, then tracks edits to the fields, the user-type radios, the photo and, for land
 * brokers, a state, district, taluka and village location chain. When the user saves, it posts an
 * UPDATE to the same endpoint. Two UserModel copies are kept: user is the working copy that
 * listeners and hasProfileChanged write into, and originalUser is the server snapshot it is
 * compared against as JSON. Each location level fetches the next one when an entry is picked, and
 * resets the level below to its placeholder when cleared. Saving runs validateAndSave, then
 * checkMobileVerification (which may detour through an OTP screen), then submitProfileUpdate.
 */
package in.nortavia.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.google.gson.Gson;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.theartofdev.edmodo.cropper.CropImageView;

import app.adapter.SpinnerItemAdapter;
import app.callbacks.BaseContextActivity;
import app.callbacks.DismissListener;
import app.callbacks.EditProfileBackListener;
import app.callbacks.EditProfileBankListener;
import app.callbacks.EditProfileBrokerListener;
import app.callbacks.EditProfileBuilderListener;
import app.callbacks.EditProfileChooseFileListener;
import app.callbacks.EditProfileConfirmListener;
import app.callbacks.EditProfileDiscardListener;
import app.callbacks.EditProfileIndividualListener;
import app.callbacks.EditProfileSubmitListener;
import app.callbacks.EditProfileActionBarSaveListener;
import app.callbacks.GstTextWatcher;
import app.callbacks.OtpRedirectListener;
import app.callbacks.ProfileImageTarget;
import app.callbacks.ReloadListener;
import app.callbacks.RetryClickListener;
import app.callbacks.RetryListener;
import app.callbacks.StateSelectedListener;
import app.network.NetworkUtils;
import app.network.ResultCallback;
import app.report.AmountFormatter;
import app.report.ApiConfig;
import app.report.ImagePicker;
import app.report.RemoteConfigHelper;
import c.e.c.t.AppUtils;

import in.nortavia.areacalculator.R;
import in.nortavia.model.ItemListModel;
import in.nortavia.model.UserModel;
import in.nortavia.util.Application;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ImagePickerCallback so picker results come back through onImageSelected. Most fields
 * are public because the listener classes built in onCreate receive this activity and act directly
 * on its views and models.
 */
public class EditProfileActivity extends BaseContextActivity implements ImagePicker.ImagePickerCallback {

    /**
     * Tracks the type currently chosen by the radios. It starts empty, is set from the server
     * value in populateFields, and is copied into user.user_type by hasProfileChanged, so a radio
     * change only becomes part of user at that point.
     */
    public String userType = "";
    /**
     * Every list keeps a placeholder with id "0" at position 0, followed by the server rows, so
     * spinner position p corresponds to server row p - 1. The callbacks clear and refill these
     * same instances rather than replacing them.
     */
    public ArrayList<ItemListModel> stateItems, districtItems, talukaItems, village1Items, village2Items, village3Items, village4Items, village5Items;
    public static final String TAG = EditProfileActivity.class.getSimpleName();
    /**
     * Both are null until the profile load succeeds. user is changed by the spinner listeners and
     * hasProfileChanged. originalUser is replaced only when a load or a successful update arrives,
     * so it always reflects the last server state.
     */
    public UserModel user, originalUser;
    /**
     * errorView holds the error layout currently attached to rootLayout, or null when none is
     * shown.
     */
    public View stateUnderline, districtUnderline, talukaUnderline, village1Underline, village2Underline, village3Underline, village4Underline, village5Underline, errorView;
    public Button saveButton, actionBarSaveButton;
    /**
     * Each request is kept so onDestroy can cancel it. A new send of the same kind overwrites the
     * field, so only the most recent request of each kind is cancelled.
     */
    public StringRequest profileRequest, statesRequest, districtsRequest, talukasRequest, villagesRequest;
    public Activity hostActivity = this;
    /**
     * Result of the last OTP screen. It is sent as is_mobile_verify only when the mobile number
     * differs from originalUser.
     */
    public boolean mobileVerified = false;
    public Dialog chooseFileDialog;
    /**
     * The last number confirmed by OTP. A changed number equal to it passes
     * checkMobileVerification without showing the dialog again.
     */
    public String verifiedMobile = "";
    /**
     * Passed with the activity to ReloadListener by showLoadError, so the error layout records
     * which of the four lookups failed.
     */
    public int stateErrorCode = 1, districtErrorCode = 2, talukaErrorCode = 3, villageErrorCode = 4;

    public ProgressDialog progressDialog;
    public ScrollView profileScroll;
    public ProgressBar progressBar;
    public LinearLayout workArea;
    public RelativeLayout rootLayout;

    public AutoCompleteTextView nameField, mobileField, alternateField, addressField, companyField, gstField, billingAddressField, emailField;
    public Spinner stateSpinner, districtSpinner, talukaSpinner, village1Spinner, village2Spinner, village3Spinner, village4Spinner, village5Spinner;
    public TextView stateLabel, districtLabel, talukaLabel, village1Label, village2Label, village3Label, village4Label, village5Label;
    public RadioButton brokerRadio, bankRadio, individualRadio, builderRadio;

    /**
     * True while imageUri points to a file delivered with request code 0. That file is deleted
     * once cropping succeeds, is cancelled or fails.
     */
    public boolean imagePickPending;
    public ImageView profileImage, backImage;
    /**
     * When non-null, hasProfileChanged encodes this image into user.image_url and
     * submitProfileUpdate sends it. It is cleared after a successful update.
     */
    public Uri imageUri;

    public ImagePicker imagePicker;
    /**
     * Set after a successful update, so that onBackPressed finishes with RESULT_OK.
     */
    public boolean profileUpdated = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_profile);
        // The layout supplies its own back image and save button, which are wired below in place
        // of the action bar.
        getSupportActionBar().hide();

        imagePicker = new ImagePicker(this);

        // The lists exist before any request is sent, because every callback clears and refills
        // them rather than creating new ones.
        stateItems = new ArrayList();
        districtItems = new ArrayList();
        talukaItems = new ArrayList();
        village1Items = new ArrayList();
        village2Items = new ArrayList();
        village3Items = new ArrayList();
        village4Items = new ArrayList();
        village5Items = new ArrayList();

        progressDialog = new ProgressDialog(this);
        // Not cancelable, so the form cannot be touched while a lookup or save is running. Only
        // dismissProgressDialog closes it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));

        progressBar = findViewById(R.id.roundProgressBar);
        rootLayout = findViewById(R.id.rlRoot);
        workArea = findViewById(R.id.lnrWorkArea);

        profileScroll = findViewById(R.id.lnrUserProfile);
        profileImage = findViewById(R.id.imgUser);
        nameField = findViewById(R.id.txtName);
        mobileField = findViewById(R.id.txtMobileNumber);
        mobileField.setEnabled(true);
        alternateField = findViewById(R.id.txtAlternativeNumber);
        addressField = findViewById(R.id.txtVillageOrCity);
        companyField = findViewById(R.id.txtCompanyName);
        gstField = findViewById(R.id.txtGSTNo);
        backImage = findViewById(R.id.imgBack);
        billingAddressField = findViewById(R.id.txtBillingAdd);
        emailField = findViewById(R.id.txtEmail);

        stateSpinner = findViewById(R.id.spinnerState);
        districtSpinner = findViewById(R.id.spinnerDistrict);
        talukaSpinner = findViewById(R.id.spinnerTaluka);
        village1Spinner = findViewById(R.id.spinnerVillage);
        village2Spinner = findViewById(R.id.spinnerVillage2);
        village3Spinner = findViewById(R.id.spinnerVillage3);
        village4Spinner = findViewById(R.id.spinnerVillage4);
        village5Spinner = findViewById(R.id.spinnerVillage5);
        village5Spinner = findViewById(R.id.spinnerVillage5);

        stateUnderline = findViewById(R.id.viewUnderLineState);
        districtUnderline = findViewById(R.id.viewUnderLineDistrict);
        talukaUnderline = findViewById(R.id.viewUnderLineTaluka);
        village1Underline = findViewById(R.id.lnrLineVillage1);
        village2Underline = findViewById(R.id.lnrLineVillage2);
        village3Underline = findViewById(R.id.lnrLineVillage3);
        village4Underline = findViewById(R.id.lnrLightVillage4);
        village5Underline = findViewById(R.id.lnrLightVillage5);

        stateLabel = findViewById(R.id.txtState);
        districtLabel = findViewById(R.id.txtDistrict);
        talukaLabel = findViewById(R.id.txtTaluka);
        village1Label = findViewById(R.id.txtVillage);
        village2Label = findViewById(R.id.txtVillage2);
        village3Label = findViewById(R.id.txtVillage3);
        village4Label = findViewById(R.id.txtVillage4);
        village5Label = findViewById(R.id.txtVillage5);

        saveButton = findViewById(R.id.btnSave);

        brokerRadio = findViewById(R.id.radioBtnBroker);
        bankRadio = findViewById(R.id.radioBtnBankCorporate);
        individualRadio = findViewById(R.id.radioBtnIndividual);
        builderRadio = findViewById(R.id.radioBtnBuilder);
        actionBarSaveButton = findViewById(R.id.btnSaveActionbar);

        // Every edit of the GST field goes through GstTextWatcher, which receives this activity.
        gstField.addTextChangedListener(new GstTextWatcher(this));

        //listeners
        brokerRadio.setOnClickListener(new EditProfileBrokerListener(this));
        // Each radio gets its own listener class bound to this activity. populateFields sets the
        // radio state directly when data arrives.
        builderRadio.setOnClickListener(new EditProfileBuilderListener(this));
        bankRadio.setOnClickListener(new EditProfileBankListener(this));
        individualRadio.setOnClickListener(new EditProfileIndividualListener(this));
        profileImage.setOnClickListener(new EditProfileChooseFileListener(this));
        // Both save buttons are given their own listener objects. The action-bar one stays hidden
        // until the profile has loaded, so it cannot run while user is still null.
        saveButton.setOnClickListener(new EditProfileSubmitListener(this));
        actionBarSaveButton.setOnClickListener(new EditProfileActionBarSaveListener(this));
        backImage.setOnClickListener(new EditProfileBackListener(this));

        // Everything else depends on this load succeeding, because user and originalUser stay null
        // until its callback parses the response.
        loadUserProfile();
    }

    /**
     * Guarded because the dialog field is public and could be cleared from outside.
     */
    public final void showProgressDialog(){
        if(progressDialog != null)
            progressDialog.show();
    }

    /**
     * This is the last spinner that loadVillages sets up. Of all the spinner setups, it is the
     * only one that dismisses the progress dialog and makes the profile scroll visible, so for a
     * land broker the form appears once the village lists are built or reset.
     */
    public void setupVillage5Spinner(final ArrayList<ItemListModel> village5Items, int idx) {

        dismissProgressDialog();
        removeErrorView();
        profileScroll.setVisibility(View.VISIBLE);
        SpinnerItemAdapter village5Adapter = new SpinnerItemAdapter(hostActivity, village5Items);
        village5Spinner.setAdapter(village5Adapter);
        village5Spinner.setSelection(idx);

        village5Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder. Choosing it writes id "0" and an empty name,
                // which the rest of the save path treats as "no village".
                ItemListModel item = village5Items.get(position);
                if (position > 0) {
                    village5Underline.setVisibility(View.VISIBLE);
                    user.village_id_5 = item.getId();
                    user.village_name_5 = item.getName();
                    village5Label.setVisibility(View.VISIBLE);
                    // A 5 dp top margin moves the now-visible label into place above the spinner.
                    // Margin 0 and INVISIBLE in the other branch collapse it back.
                    setTopMargin(village5Label, 5);
                } else {
                    user.village_id_5 = "0";
                    user.village_name_5 = "";
                    setTopMargin(village5Label, 0);
                    village5Label.setVisibility(View.INVISIBLE);
                    village5Underline.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * The list passed in is the same instance as the districtItems field, so the listener sees any
     * later refill.
     */
    public void setupDistrictSpinner(final ArrayList<ItemListModel> districtItems, int idx) {
        SpinnerItemAdapter adapter = new SpinnerItemAdapter(hostActivity, districtItems);
        districtSpinner.setAdapter(adapter);
        districtSpinner.setSelection(idx);

        districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ItemListModel item = districtItems.get(position);
                AppUtils.getDistrictId(hostActivity);

                // user.district_id is written before loadTalukas runs, because loadTalukas builds
                // its request from that field.
                if (position > 0) {
                    districtUnderline.setVisibility(View.VISIBLE);
                    user.district_id = item.getId();
                    user.district_name = item.getName();
                    districtLabel.setVisibility(View.VISIBLE);
                    setTopMargin(districtLabel, 5);
                    loadTalukas();
                } else {
                    user.district_id = "0";
                    user.district_name = "";
                    setTopMargin(districtLabel, 0);
                    districtUnderline.setVisibility(View.GONE);
                    districtLabel.setVisibility(View.INVISIBLE);

                    // Clearing the district leaves only the taluka placeholder, so talukas from
                    // the previously chosen district can no longer be picked.
                    talukaItems.clear();
                    talukaItems.add(new ItemListModel("0", getResources().getString(R.string.taluka)));
                    setupTalukaSpinner(talukaItems, 0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }


    /**
     * Hides the form and attaches an error layout whose ReloadListener receives the failing
     * lookup's code. The returned view is kept so removeErrorView can detach it on the next load.
     */
    public static void showLoadError(EditProfileActivity activity, String message, int requestCode) {
        activity.dismissProgressDialog();
        activity.profileScroll.setVisibility(View.INVISIBLE);
        activity.errorView = AppUtils.showErrorLayout(activity.hostActivity, message, activity.rootLayout,
                new ReloadListener(activity, requestCode));
    }


    /**
     * Called at the start of every load and by several spinner setups, so at most one error layout
     * stays attached to rootLayout.
     */
    public final void removeErrorView() {
        if (errorView != null) {
            rootLayout.removeView(errorView);
            errorView = null;
        }
    }

    /**
     * Safe to call when the dialog is not showing; both success and error paths rely on it.
     */
    public final void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Static wrapper so callbacks and other classes can close the dialog given only the activity.
     */
    public static void hideProgressDialog(EditProfileActivity activity){
        activity.dismissProgressDialog();
    }

    /**
     * The round progress bar is used only for the initial profile load. The lookups and the save
     * use the progress dialog instead.
     */
    public static void hideProgressBar(EditProfileActivity activity){
        if(activity.progressBar != null)
            activity.progressBar.setVisibility(View.GONE);
    }

    /**
     * No parameters are sent. Each element of the response array supplies an id under "i" and a
     * name under "v".
     */
    public void loadStates() {
        showProgressDialog();
        removeErrorView();

        HashMap<String, String> params = new HashMap<>();
        statesRequest = NetworkUtils.sendRequest(ApiConfig.STATE_URL,
                params, hostActivity, new ResultCallback() {
                    @Override
                    public void onSuccess(String response) {

                        stateItems.clear();
                        stateItems.add(new ItemListModel("0", getResources().getString(R.string.state)));

                        // Stays 0, which is the placeholder, when the user has no saved state or
                        // the saved id is not in the response.
                        int selIdx = 0;

                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            for (int index = 0; index < jsonArray.length(); index++) {
                                JSONObject object = jsonArray.getJSONObject(index);
                                ItemListModel item = new ItemListModel();
                                item.setId(object.getString("i"));
                                item.setName(object.getString("v"));
                                stateItems.add(item);
                                // The id is matched with an offset of one for the placeholder. For
                                // example, a saved state_id equal to the id at array index 2 gives
                                // selIdx 3.
                                if (!TextUtils.isEmpty(user.state_id)) {
                                    if (user.state_id.equals(item.getId())) {
                                        selIdx = index + 1;
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // On a parse error the list may be partly filled, but the spinner is
                            // not rebuilt. The error layout offers a reload for the states lookup.
                            e.printStackTrace();
                            showLoadError(EditProfileActivity.this, getResources().getString(R.string.errorMsg), stateErrorCode);
                            return;
                        }
                        setupStateSpinner(stateItems, selIdx);
                    }

                    @Override
                    public void onCancelled() {
                        showLoadError(EditProfileActivity.this, getResources().getString(R.string.no_internet), stateErrorCode);
                    }

                    @Override
                    public void onFailure() {
                        showLoadError(EditProfileActivity.this, getResources().getString(R.string.errorMsg), stateErrorCode);
                    }
                });
    }

    private void setupStateSpinner(final ArrayList<ItemListModel> stateItems, int idx) {
        SpinnerItemAdapter stateAdapter = new SpinnerItemAdapter(hostActivity, stateItems);
        stateSpinner.setAdapter(stateAdapter);
        stateSpinner.setSelection(idx);
        // Selection handling for states is delegated to StateSelectedListener, which receives this
        // same list so it can read the chosen item.
        stateSpinner.setOnItemSelectedListener(new StateSelectedListener(this, stateItems));
    }


    /**
     * The request is keyed on user.state_id, so the state must be stored in user before this is
     * called.
     */
    public void loadDistricts() {
        removeErrorView();
        showProgressDialog();

        HashMap<String, String> params = new HashMap<>();
        // Appending "" turns a null id into the text "null" instead of failing.
        params.put("state_id", user.state_id + "");
        districtsRequest = NetworkUtils.sendRequest(ApiConfig.DISTRICT_URL,
                params, hostActivity, new ResultCallback() {
                    @Override
                    public void onSuccess(String response) {
                        districtItems.clear();
                        districtItems.add(new ItemListModel("0", getResources().getString(R.string.district)));

                        int selIdx = 0;
                        try{
                            JSONArray jsonArray = new JSONArray(response);
                            for (int index = 0; index < jsonArray.length(); index++) {
                                JSONObject object = jsonArray.getJSONObject(index);
                                ItemListModel item = new ItemListModel();
                                item.setId(object.getString("i"));
                                item.setName(object.getString("v"));
                                districtItems.add(item);
                                // This preselects the saved district. For example, if district_id
                                // is "12" and matches array index 4, the spinner opens at position
                                // 5.
                                if (user.district_id.equals(item.getId())) {
                                    selIdx = index + 1;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showLoadError(EditProfileActivity.this, getResources().getString(R.string.errorMsg), districtErrorCode);
                            return;
                        }
                        setupDistrictSpinner(districtItems, selIdx);
                    }

                    @Override
                    public void onCancelled() {
                        showLoadError(EditProfileActivity.this, getResources().getString(R.string.no_internet), districtErrorCode);
                    }

                    @Override
                    public void onFailure() {
                        showLoadError(EditProfileActivity.this, getResources().getString(R.string.errorMsg), districtErrorCode);
                    }
                });

    }


    /**
     * Sends both the state and district ids currently stored in user, so both must be set before
     * this runs.
     */
    public void loadTalukas() {
        removeErrorView();
        showProgressDialog();

        HashMap<String, String> params = new HashMap<>();
        params.put("state_id", user.state_id + "");
        params.put("district_id", user.district_id + "");
        talukasRequest = NetworkUtils.sendRequest(ApiConfig.TALUKA_URL,
                params, hostActivity, new ResultCallback() {
                    @Override
                    public void onSuccess(String response) {
                        talukaItems.clear();
                        talukaItems.add(new ItemListModel("0", getResources().getString(R.string.taluka)));

                        int selIdx = 0;
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            for (int index = 0; index < jsonArray.length(); index++) {
                                JSONObject object = jsonArray.getJSONObject(index);
                                ItemListModel item = new ItemListModel();
                                item.setId(object.getString("i"));
                                item.setName(object.getString("v"));
                                talukaItems.add(item);
                                // A saved taluka is preselected only if it appears in this
                                // district's list. Otherwise selIdx stays at the placeholder.
                                if (user.taluka_id.equals(item.getId())) {
                                    selIdx = index + 1;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showLoadError(EditProfileActivity.this, getResources().getString(R.string.errorMsg), talukaErrorCode);
                            return;
                        }
                        setupTalukaSpinner(talukaItems, selIdx);
                    }

                    @Override
                    public void onCancelled() {
                        showLoadError(EditProfileActivity.this, getResources().getString(R.string.no_internet), talukaErrorCode);
                    }

                    @Override
                    public void onFailure() {
                        showLoadError(EditProfileActivity.this, getResources().getString(R.string.errorMsg), talukaErrorCode);
                    }
                });
    }


    /**
     * Unlike the other village setups, this one leaves the error view and progress dialog as they
     * are.
     */
    public void setupVillage3Spinner(final ArrayList<ItemListModel> village3Items, int idx) {

        SpinnerItemAdapter village3Adapter = new SpinnerItemAdapter(hostActivity, village3Items);
        village3Spinner.setAdapter(village3Adapter);
        village3Spinner.setSelection(idx);

        village3Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ItemListModel item = village3Items.get(position);
                if (position > 0) {
                    village3Underline.setVisibility(View.VISIBLE);
                    user.village_id_3 = item.getId();
                    user.village_name_3 = item.getName();
                    village3Label.setVisibility(View.VISIBLE);
                    setTopMargin(village3Label, 5);
                } else {
                    user.village_id_3 = "0";
                    user.village_name_3 = "";
                    setTopMargin(village3Label, 0);
                    village3Label.setVisibility(View.INVISIBLE);
                    village3Underline.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }


    /**
     * A single village response fills all five village lists. Each list is then preselected
     * against its own saved id, so a user can hold up to five villages from one taluka.
     */
    public void loadVillages() {
        removeErrorView();
        showProgressDialog();

        HashMap<String, String> params = new HashMap<>();
        params.put("state_id", user.state_id + "");
        params.put("district_id", user.district_id + "");
        params.put("taluka_id", user.taluka_id + "");
        villagesRequest = NetworkUtils.sendRequest(ApiConfig.VILLAGE_URL,
                params, hostActivity, new ResultCallback() {
                    @Override
                    public void onSuccess(String response) {
                        village1Items.clear();
                        // Each list gets its own placeholder text but shares the same id "0",
                        // which the listeners treat as "none selected".
                        village1Items.add(new ItemListModel("0", hostActivity.getResources().getString(R.string.village1)));

                        village2Items.clear();
                        village2Items.add(new ItemListModel("0", hostActivity.getResources().getString(R.string.village2)));

                        village3Items.clear();
                        village3Items.add(new ItemListModel("0", hostActivity.getResources().getString(R.string.village3)));

                        village4Items.clear();
                        village4Items.add(new ItemListModel("0", hostActivity.getResources().getString(R.string.village4)));

                        village5Items.clear();
                        village5Items.add(new ItemListModel("0", hostActivity.getResources().getString(R.string.village5)));

                        int selIdx1 = 0;
                        int selIdx2 = 0;
                        int selIdx3 = 0;
                        int selIdx4 = 0;
                        int selIdx5 = 0;

                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            for (int index = 0; index < jsonArray.length(); index++) {
                                JSONObject object = jsonArray.getJSONObject(index);
                                ItemListModel item = new ItemListModel();
                                item.setId(object.getString("i"));
                                item.setName(object.getString("v"));
                                // The same ItemListModel object is added to all five lists. The
                                // listeners only read items, so this sharing does not leak changes
                                // between spinners.
                                village1Items.add(item);
                                village2Items.add(item);
                                village3Items.add(item);
                                village4Items.add(item);
                                village5Items.add(item);

                                if (user.village_id_1.equals(item.getId())) {
                                    selIdx1 = index + 1;
                                }
                                if (user.village_id_2.equals(item.getId())) {
                                    selIdx2 = index + 1;
                                }
                                if (user.village_id_3.equals(item.getId())) {
                                    selIdx3 = index + 1;
                                }
                                if (user.village_id_4.equals(item.getId())) {
                                    selIdx4 = index + 1;
                                }
                                if (user.village_id_5.equals(item.getId())) {
                                    selIdx5 = index + 1;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showLoadError(EditProfileActivity.this, getResources().getString(R.string.errorMsg), villageErrorCode);
                            return;
                        }
                        // Village 5 is set up last because its setup is the one that dismisses the
                        // progress dialog and reveals the form.
                        setupVillage1Spinner(village1Items, selIdx1);
                        setupVillage2Spinner(village2Items, selIdx2);
                        setupVillage3Spinner(village3Items, selIdx3);
                        setupVillage4Spinner(village4Items, selIdx4);
                        setupVillage5Spinner(village5Items, selIdx5);
                    }

                    @Override
                    public void onCancelled() {
                        showLoadError(EditProfileActivity.this, getResources().getString(R.string.no_internet), villageErrorCode);
                    }

                    @Override
                    public void onFailure() {
                        showLoadError(EditProfileActivity.this, getResources().getString(R.string.errorMsg), villageErrorCode);
                    }
                });
    }

    /**
     * Copies the form into user, then reports whether user now differs from originalUser. It has
     * side effects: every call overwrites user's text fields, user_type and, when a photo is
     * pending, image_url. validateAndSave and onBackPressed both rely on those updated values.
     */
    public final boolean hasProfileChanged() {

        // Name, mobile and type are copied unconditionally. Their checks happen later in
        // validateAndSave.
        user.full_name = nameField.getText().toString();
        user.mobile_number = mobileField.getText().toString();
        user.user_type = userType;
        // An empty optional field is copied only if the original had a value. If the original was
        // null and the field is blank, user keeps null, so Gson output does not change and no edit
        // is reported. Clearing a field that had "Pune" sets "" and counts as a change.
        if (!TextUtils.isEmpty(alternateField.getText().toString().trim())) {
            user.alternate_number = alternateField.getText().toString();
        } else {
            if (!TextUtils.isEmpty(originalUser.alternate_number)) {
                user.alternate_number = alternateField.getText().toString();
            }
        }
        if (!TextUtils.isEmpty(addressField.getText().toString().trim())) {
            user.address = addressField.getText().toString();
        } else {
            if (!TextUtils.isEmpty(originalUser.address)) {
                user.address = addressField.getText().toString();
            }
        }
        if (!TextUtils.isEmpty(companyField.getText().toString().trim())) {
            user.company_name = companyField.getText().toString();
        } else {
            if (!TextUtils.isEmpty(originalUser.company_name)) {
                user.company_name = companyField.getText().toString();
            }
        }
        if (!TextUtils.isEmpty(gstField.getText().toString().trim())) {
            user.gst_number = gstField.getText().toString();
        } else {
            if (!TextUtils.isEmpty(originalUser.gst_number)) {
                user.gst_number = gstField.getText().toString();
            }
        }
        if (!TextUtils.isEmpty(billingAddressField.getText().toString().trim())) {
            user.billing_address = billingAddressField.getText().toString();
        } else {
            if (!TextUtils.isEmpty(originalUser.billing_address)) {
                user.billing_address = billingAddressField.getText().toString();
            }
        }

        // Re-encodes the picked file on every call. user.image_url then holds base64 text while
        // originalUser holds the server value, so a pending photo always makes the comparison
        // report a change.
        if (imageUri != null) {
            // Base64-encoded JPEG of the picked image; stays empty if the image can't be read
            String encodedImage = "";
            try {
                InputStream input = Application.instance.getContentResolver().openInputStream(imageUri);
                Bitmap bitmap = BitmapFactory.decodeStream(input);
                input.close();
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                encodedImage = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
            } catch (Exception e) {
            }
            user.image_url = encodedImage;
        }


        // The copies without image_url exist only for the two log lines. The real comparison below
        // uses the full strings, image included.
        Gson gson = new Gson();
        String oldUserJson = gson.toJson(originalUser);
        String newUserJson = gson.toJson(user);
        try {
            JSONObject newObj = new JSONObject(newUserJson);
            newObj.remove("image_url".intern());

            JSONObject oldObj = new JSONObject(oldUserJson);
            oldObj.remove("image_url".intern());
            AmountFormatter.log(TAG, "checkIfUserChanged:old " + oldObj.toString());
            AmountFormatter.log(TAG, "checkIfUserChanged:new " + newObj.toString());
        } catch (Exception e) {
            // only used for logging
        }

        // Both strings come from the same class and serializer, so any field difference makes them
        // unequal. That includes a null field (omitted by Gson) versus an empty string.
        if (oldUserJson.equals(newUserJson)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Hides the save button and the form and shows the progress bar, so nothing can be edited or
     * saved until the profile arrives.
     */
    public void loadUserProfile(){
        actionBarSaveButton.setVisibility(View.GONE);
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        removeErrorView();
        profileScroll.setVisibility(View.INVISIBLE);

        HashMap<String, String> params = new HashMap<>();
        // The same endpoint serves reads and writes. The "action" parameter selects VIEW here and
        // UPDATE in submitProfileUpdate.
        params.put("action", "VIEW");
        profileRequest = NetworkUtils.sendRequest(ApiConfig.USER_URL,
                params, hostActivity, new ResultCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            actionBarSaveButton.setVisibility(View.VISIBLE);
                            // Parsing twice gives two separate objects, so edits to user never
                            // reach originalUser.
                            user = new Gson().fromJson(response, UserModel.class);
                            originalUser = new Gson().fromJson(response, UserModel.class);

                            // May start the states lookup for a land broker, so it has to run
                            // after user is assigned.
                            populateFields(EditProfileActivity.this);

                            // The loaded values are mirrored into the app-wide stores that other
                            // screens read.
                            AppUtils.setUserId(hostActivity, user.id);
                            AppUtils.setUserName(hostActivity, user.full_name);
                            AppUtils.setUserType(hostActivity, user.user_type);
                            AppUtils.setMobileNo(hostActivity, user.mobile_number);
                            AppUtils.setUserLoginImage(hostActivity, user.image_url);

                            // The update time is saved in the "MySP" preferences.
                            // submitProfileUpdate refreshes it after each successful save.
                            SharedPreferences pref = hostActivity.getSharedPreferences("MySP", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("userProfileUpdateDate", user.update_date_time);
                            editor.apply();
                            AppUtils.setIntPref(hostActivity, "credits", user.credit_balance);

                            hideProgressBar(EditProfileActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                            hideProgressBar(EditProfileActivity.this);
                            showProfileLoadError(EditProfileActivity.this, getResources().getString(R.string.errorMsg));
                        }

                    }

                    @Override
                    public void onCancelled() {
                        hideProgressBar(EditProfileActivity.this);
                        showProfileLoadError(EditProfileActivity.this, getResources().getString(R.string.no_internet));
                    }

                    @Override
                    public void onFailure() {
                        hideProgressBar(EditProfileActivity.this);
                        showProfileLoadError(EditProfileActivity.this, getResources().getString(R.string.errorMsg));
                    }
                });
    }

    /**
     * Uses RetryListener without a request code, unlike showLoadError. It does not touch the
     * progress dialog, because the profile load shows the progress bar instead.
     */
    public static void showProfileLoadError(EditProfileActivity activity, String message) {
        activity.profileScroll.setVisibility(View.INVISIBLE);
        activity.errorView = AppUtils.showErrorLayout(activity.hostActivity, message, activity.rootLayout,
                new RetryListener(activity));
    }

    public static void populateFields(EditProfileActivity activity) {
        if (!TextUtils.isEmpty(activity.user.image_url)) {
            RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.ic_user)
                    .signature(new ObjectKey(activity.user.update_date_time)).error(R.drawable.ic_user);
            Glide.with(activity).asBitmap().load(activity.user.image_url)
                    .apply(requestOptions).into(new ProfileImageTarget(activity));
        }

        activity.userType = activity.user.user_type;
        activity.nameField.setText(activity.user.full_name);
        activity.emailField.setText(activity.user.email);
        // Places the cursor after the loaded text in each field it fills.
        activity.nameField.setSelection(activity.nameField.getText().toString().length());

        activity.mobileField.setText(activity.user.mobile_number);
        activity.mobileField.setSelection(activity.mobileField.getText().toString().length());
        // Optional fields are filled only when they have a value. Otherwise the field keeps
        // whatever the layout gives it.
        if (!TextUtils.isEmpty(activity.user.alternate_number)) {
            activity.alternateField.setText(activity.user.alternate_number);
            activity.alternateField.setSelection(activity.alternateField.getText().toString().length());
        }
        if (!TextUtils.isEmpty(activity.user.address)) {
            activity.addressField.setText(activity.user.address);
            activity.addressField.setSelection(activity.addressField.getText().toString().length());

        }

        // All radios are cleared first, so exactly one ends up checked for the four known types
        // and none for any other value.
        activity.bankRadio.setChecked(false);
        activity.builderRadio.setChecked(false);
        activity.individualRadio.setChecked(false);
        activity.brokerRadio.setChecked(false);

        if (activity.userType.equals("Land Broker")) {
            activity.brokerRadio.setChecked(true);
        } else if (activity.userType.equals("Builder")) {
            activity.builderRadio.setChecked(true);
        } else if (activity.userType.equals("Bank And Corporate")) {
            activity.bankRadio.setChecked(true);
        } else if (activity.userType.equals("Individual")) {
            activity.individualRadio.setChecked(true);
        }
        if (!TextUtils.isEmpty(activity.user.company_name)) {
            activity.companyField.setText(activity.user.company_name);
            activity.companyField.setSelection(activity.companyField.getText().toString().length());
        }
        if (!TextUtils.isEmpty(activity.user.gst_number)) {
            activity.gstField.setText(activity.user.gst_number);
            activity.gstField.setSelection(activity.gstField.getText().toString().length());
        }
        if (!TextUtils.isEmpty(activity.user.billing_address)) {
            activity.billingAddressField.setText(activity.user.billing_address);
            activity.billingAddressField.setSelection(activity.billingAddressField.getText().toString().length());

        }

        // A land broker gets the location section and the states lookup. The form stays hidden
        // here and is revealed later by the spinner chain or an error layout. Other types see the
        // form at once.
        if (activity.user.user_type.equals("Land Broker")) {
            activity.workArea.setVisibility(View.VISIBLE);
            activity.loadStates();
        } else {
            activity.profileScroll.setVisibility(View.VISIBLE);
            activity.workArea.setVisibility(View.GONE);
        }
    }

    /**
     * Same behaviour as the other village spinners. Its id stays "0" unless a real village is
     * picked.
     */
    public void setupVillage2Spinner(final ArrayList<ItemListModel> village2Items, int idx) {

        removeErrorView();
        SpinnerItemAdapter village2Adapter = new SpinnerItemAdapter(hostActivity, village2Items);
        village2Spinner.setAdapter(village2Adapter);
        village2Spinner.setSelection(idx);

        village2Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ItemListModel item = village2Items.get(position);

                if (position > 0) {
                    village2Underline.setVisibility(View.VISIBLE);
                    user.village_id_2 = item.getId();
                    user.village_name_2 = item.getName();
                    village2Label.setVisibility(View.VISIBLE);
                    setTopMargin(village2Label, 5);
                } else {
                    user.village_id_2 = "0";
                    user.village_name_2 = "";
                    setTopMargin(village2Label, 0);
                    village2Label.setVisibility(View.INVISIBLE);
                    village2Underline.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Village 1 is the only village validateAndSave requires a land broker to choose.
     */
    public void setupVillage1Spinner(final ArrayList<ItemListModel> village1Items, int idx) {
        removeErrorView();

        SpinnerItemAdapter village1Adapter = new SpinnerItemAdapter(hostActivity, village1Items);
        village1Spinner.setAdapter(village1Adapter);
        village1Spinner.setSelection(idx);

        village1Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ItemListModel item = village1Items.get(position);

                if (position > 0) {
                    village1Underline.setVisibility(View.VISIBLE);
                    user.village_id_1 = item.getId();
                    user.village_name_1 = item.getName();
                    village1Label.setVisibility(View.VISIBLE);

                    setTopMargin(village1Label, 5);
                } else {
                    user.village_id_1 = "0";
                    user.village_name_1 = "";
                    setTopMargin(village1Label, 0);
                    village1Label.setVisibility(View.INVISIBLE);
                    village1Underline.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Picking a taluka stores it and loads villages. Clearing it sets all five village lists back
     * to their placeholder, so no village from another taluka stays selectable.
     */
    public void setupTalukaSpinner(final ArrayList<ItemListModel> talukaItems, int idx) {

        SpinnerItemAdapter talukaAdapter = new SpinnerItemAdapter(hostActivity, talukaItems);
        talukaSpinner.setAdapter(talukaAdapter);
        talukaSpinner.setSelection(idx);

        talukaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ItemListModel item = talukaItems.get(position);
                if (position > 0) {
                    talukaUnderline.setVisibility(View.VISIBLE);
                    user.taluka_id = item.getId();
                    user.taluka_name = item.getName();
                    talukaLabel.setVisibility(View.VISIBLE);
                    setTopMargin(talukaLabel, 5);
                    // user.taluka_id is already set at this point, which loadVillages needs for
                    // its request.
                    loadVillages();
                } else {
                    user.taluka_id = "0";
                    user.taluka_name = "";
                    setTopMargin(talukaLabel, 0);
                    talukaUnderline.setVisibility(View.GONE);
                    talukaLabel.setVisibility(View.INVISIBLE);

                    village1Items.clear();
                    village1Items.add(new ItemListModel("0", getResources().getString(R.string.village1)));
                    setupVillage1Spinner(village1Items, 0);

                    village2Items.clear();
                    village2Items.add(new ItemListModel("0", getResources().getString(R.string.village2)));
                    setupVillage2Spinner(village2Items, 0);

                    village3Items.clear();
                    village3Items.add(new ItemListModel("0", getResources().getString(R.string.village3)));
                    setupVillage3Spinner(village3Items, 0);

                    village4Items.clear();
                    village4Items.add(new ItemListModel("0", getResources().getString(R.string.village4)));
                    setupVillage4Spinner(village4Items, 0);

                    village5Items.clear();
                    village5Items.add(new ItemListModel("0", getResources().getString(R.string.village5)));
                    setupVillage5Spinner(village5Items, 0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public void setupVillage4Spinner(final ArrayList<ItemListModel> village4Items, int idx) {

        removeErrorView();
        SpinnerItemAdapter village4Adapter = new SpinnerItemAdapter(hostActivity, village4Items);
        village4Spinner.setAdapter(village4Adapter);
        village4Spinner.setSelection(idx);

        village4Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ItemListModel item = village4Items.get(position);
                if (position > 0) {
                    village4Underline.setVisibility(View.VISIBLE);
                    user.village_id_4 = item.getId();
                    user.village_name_4 = item.getName();
                    village4Label.setVisibility(View.VISIBLE);
                    setTopMargin(village4Label, 5);
                } else {
                    user.village_id_4 = "0";
                    user.village_name_4 = "";
                    setTopMargin(village4Label, 0);
                    village4Label.setVisibility(View.INVISIBLE);
                    village4Underline.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * When shown, the states are fetched again each time, and saved ids in user are used to
     * preselect. When hidden, the location values stored in user are left unchanged.
     */
    public static void showLandBrokerSection(EditProfileActivity activity, boolean shown) {
        if (shown) {
            activity.loadStates();
            activity.workArea.setVisibility(View.VISIBLE);
        } else {
            activity.workArea.setVisibility(View.GONE);
        }
    }

    /**
     * Checks run in order and the first failure shows a toast and stops. hasProfileChanged runs
     * first, both to skip unchanged saves (which just show the success message) and to copy the
     * form into user for the checks that follow.
     */
    public static void validateAndSave(EditProfileActivity activity) {
        if (!activity.hasProfileChanged()) {
            AppUtils.showShortToast(activity.hostActivity, activity.getString(R.string.profile_updated_successfuly));
        } else if (TextUtils.isEmpty(activity.user.mobile_number)) {
            AppUtils.showShortToast(activity.hostActivity, activity.getResources().getString(R.string.pleaseEnter) + " " + activity.getResources().getString(R.string.mobile));
        } else if (activity.user.mobile_number.length() < 10) {
            AppUtils.showShortToast(activity.hostActivity, activity.getResources().getString(R.string.pleaseEnter) + " " + activity.getResources().getString(R.string.digit));
        } else if (!TextUtils.isEmpty(activity.user.alternate_number) && activity.user.alternate_number.length() < 10) {
            AppUtils.showShortToast(activity.hostActivity, activity.getString(R.string.digit));
        } else if ((!TextUtils.isEmpty(activity.user.gst_number) && !activity.user.gst_number.matches("\\d{2}[A-Z]{5}\\d{4}[A-Z]{1}[A-Z\\d]{1}[Z]{1}[A-Z\\d]{1}"))) {
            AppUtils.showShortToast(activity.hostActivity, activity.getString(R.string.please_enter_proper_gst_number));
        }
        else if (activity.userType.equals("Land Broker")) {
            // Null and "0" both mean unset, because the placeholder entries store "0".
            if (activity.user.state_id == null || activity.user.state_id.equals("0")) {
                AppUtils.showShortToast(activity.hostActivity, activity.getResources().getString(R.string.pleaseEnter) + " " + activity.getResources().getString(R.string.state));
            } else if (activity.user.district_id == null || activity.user.district_id.equals("0")) {
                AppUtils.showShortToast(activity.hostActivity, activity.getResources().getString(R.string.pleaseEnter) + " " + activity.getResources().getString(R.string.district));
            } else if (activity.user.taluka_id == null || activity.user.taluka_id.equals("0")) {
                AppUtils.showShortToast(activity.hostActivity, activity.getResources().getString(R.string.pleaseEnter) + " " + activity.getResources().getString(R.string.taluka));
            } else if (activity.user.village_id_1 == null || activity.user.village_id_1.equals("0")) {
                AppUtils.showShortToast(activity.hostActivity, activity.getResources().getString(R.string.pleaseEnter) + " " + activity.getResources().getString(R.string.village));
            } else {
                // The save goes through only if no OTP check is still outstanding.
                if (activity.checkMobileVerification())
                    activity.submitProfileUpdate();
            }

        } else {
            if (activity.checkMobileVerification())
                activity.submitProfileUpdate();
        }
    }

    /**
     * Returns false, after opening a confirm dialog, when OTP is enabled or the account is already
     * verified, the mobile number changed from originalUser (ignoring case) and the new number is
     * not the one last verified. For example, changing the number to one that was just verified
     * returns true.
     */
    public final boolean checkMobileVerification() {
        RemoteConfigHelper.isOtpVerificationEnabled();
        boolean otpEnabled = RemoteConfigHelper.isOtpVerificationEnabled();
        if (otpEnabled || user.is_mobile_verify) {
            if (!originalUser.mobile_number.equalsIgnoreCase(user.mobile_number)
                    && !verifiedMobile.equals(user.mobile_number)) {
                String newMobile = user.mobile_number;
                String title = this.getResources().getString(R.string.verify) + " " +
                        this.getResources().getString(R.string.mobile);
                String message = "\n" + newMobile;
                String okText = this.getResources().getString(R.string.ok);
                String cancelText = this.getResources().getString(R.string.cancel);

                OtpRedirectListener onPositiveListener = new OtpRedirectListener(this, newMobile);
                // Pressing OK hands the new number to OtpRedirectListener. Its result returns to
                // onActivityResult with request code 4, and the user must then save again.
                AppUtils.showConfirmDialog(hostActivity, true, title, message, okText, cancelText, onPositiveListener, new DismissListener(this));
                return false;
            }
        }
        return true;
    }

    /**
     * Assumes validateAndSave has run first, because hasProfileChanged is what fills user with the
     * form values and the encoded image.
     */
    public void submitProfileUpdate() {

        showProgressDialog();

        HashMap<String, String> params = new HashMap<>();
        params.put("action", "UPDATE");
        params.put("full_name", user.full_name);
        params.put("user_type", user.user_type);
        // Optional text fields that are null are sent as empty strings.
        params.put("company_name", user.company_name == null ? "" : user.company_name);
        params.put("address", user.address == null ? "" : user.address);
        params.put("gst_number", user.gst_number == null ? "" : user.gst_number);
        params.put("alternate_number", user.alternate_number == null ? "" : user.alternate_number);
        params.put("mobile_number", user.mobile_number);

        // The base64 photo that hasProfileChanged put into user.image_url is sent only while a new
        // image is pending. Otherwise the field is empty.
        if (imageUri != null) {
            params.put("profile_image", (user.image_url));
        } else {
            params.put("profile_image", "");
        }
        params.put("billing_address", user.billing_address == null ? "" : user.billing_address);

        // Location ids and names are appended to "", so a null one is sent as the text "null".
        params.put("state_id", user.state_id + "");
        params.put("district_id", user.district_id + "");
        params.put("taluka_id", user.taluka_id + "");
        params.put("village_id_1", user.village_id_1 + "");
        params.put("village_id_2", user.village_id_2 + "");
        params.put("village_id_3", user.village_id_3 + "");
        params.put("village_id_4", user.village_id_4 + "");
        params.put("village_id_5", user.village_id_5 + "");

        params.put("state_name", user.state_name + "");
        params.put("district_name", user.district_name + "");
        params.put("taluka_name", user.taluka_name + "");
        params.put("village_name_1", user.village_name_1 + "");
        params.put("village_name_2", user.village_name_2 + "");
        params.put("village_name_3", user.village_name_3 + "");
        params.put("village_name_4", user.village_name_4 + "");
        params.put("village_name_5", user.village_name_5 + "");

        // An unchanged number keeps the stored verification flag. A changed number is sent with
        // the outcome of the OTP screen.
        if (originalUser.mobile_number.equals(user.mobile_number)) {
            params.put("is_mobile_verify", user.is_mobile_verify + "");
        } else {
            params.put("is_mobile_verify", mobileVerified + "");
        }

        profileRequest = NetworkUtils.sendRequest(ApiConfig.USER_URL,
                params, hostActivity, new ResultCallback() {
                    @Override
                    public void onSuccess(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Status "1" is success, "0" is a refused update, and any other value
                            // shows the generic error.
                            if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                                String userName = nameField.getText().toString().trim();
                                AppUtils.setUserName(EditProfileActivity.this, userName);

                                // The alternate number is saved from the trimmed field text, not
                                // from the server response.
                                String alternativeMobileNo = alternateField.getText().toString().trim();
                                SharedPreferences.Editor alternateEdit = EditProfileActivity.this
                                        .getSharedPreferences("MySP", Context.MODE_PRIVATE).edit();
                                alternateEdit.putString("alternateNO", alternativeMobileNo);
                                alternateEdit.apply();

                                AppUtils.showShortToast(hostActivity, getResources().getString(R.string.updateSuccessfull));
                                profileUpdated = true;
                                // Both copies are replaced from the server's "user" object. Later
                                // comparisons then start from the saved state, and onBackPressed
                                // finds no unsaved changes.
                                user = new Gson().fromJson(jsonObject.getString("user"), UserModel.class);
                                originalUser = new Gson().fromJson(jsonObject.getString("user"), UserModel.class);
                                // The cropped file has been sent, so it is deleted and the
                                // reference cleared. That stops the next hasProfileChanged from
                                // encoding it again.
                                if (imageUri != null) {
                                    AppUtils.deleteFile(imageUri);
                                    imageUri = null;
                                }
                                AppUtils.setUserName(hostActivity, user.full_name);
                                AppUtils.setUserType(hostActivity, user.user_type);
                                AppUtils.setMobileNo(hostActivity, user.mobile_number);
                                AppUtils.setUserLoginImage(hostActivity, user.image_url);

                                SharedPreferences pref = hostActivity.getSharedPreferences("MySP", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = pref.edit();
                                editor.putString("userProfileUpdateDate", user.update_date_time);
                                editor.apply();
                            } else if (jsonObject.getString("status").equalsIgnoreCase("0")) {
                                AppUtils.showShortToast(hostActivity, getResources().getString(R.string.updateFaill));
                            } else {
                                AppUtils.showShortToast(hostActivity, getResources().getString(R.string.errorMsg));
                            }
                        } catch (JSONException e) {
                            // A malformed response shows a snackbar with retry. The early return
                            // skips the hide call below, so the dialog is dismissed here instead.
                            e.printStackTrace();
                            AppUtils.showErrorSnackbar(getResources().getString(R.string.errorMsg), EditProfileActivity.this, profileScroll, new RetryClickListener(EditProfileActivity.this));
                            dismissProgressDialog();
                            return;
                        }
                        hideProgressDialog(EditProfileActivity.this);
                    }

                    @Override
                    public void onCancelled() {
                        hideProgressDialog(EditProfileActivity.this);
                        showRetrySnackbar(EditProfileActivity.this, getResources().getString(R.string.no_internet));
                    }

                    @Override
                    public void onFailure() {
                        hideProgressDialog(EditProfileActivity.this);
                        showRetrySnackbar(EditProfileActivity.this, getResources().getString(R.string.errorMsg));
                    }
                });
    }

    /**
     * Shared by the cancelled and failed paths of the save request. RetryClickListener receives
     * the activity.
     */
    public static void showRetrySnackbar(EditProfileActivity activity, String msg) {
        AppUtils.showErrorSnackbar(msg, activity, activity.profileScroll, new RetryClickListener(activity));
    }

    /**
     * Expects the label to sit in a RelativeLayout, because its layout params are cast to that
     * type.
     */
    public void setTopMargin(TextView label, int dpTopMargin) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) label.getLayoutParams();

        // Convert the dp value to pixels
        Resources resources = getResources();
        // Converts dp to pixels, rounding to the nearest pixel. For example, 5 dp at density 2.75
        // gives 13.75 + 0.5 = 14.25, which truncates to 14 px.
        int pixel = (int) (dpTopMargin * resources.getDisplayMetrics().density + 0.5);

        // Left, right and bottom margins are reset to 0 along with the top margin.
        params.setMargins(0, pixel, 0, 0);
        label.setLayoutParams(params);
    }

    /**
     * Called by ImagePicker for both of its request codes. Every picked image is sent on to the
     * crop screen.
     */
    @Override
    public void onImageSelected(int requestCode, String filePath, Uri fileUri) {
        // Only images from code 0 are marked pending, which means this activity deletes that file
        // once cropping ends. Images from other codes are never deleted here.
        if (requestCode == 0) {
            imagePickPending = true;
            imageUri = fileUri;
        }

        CropImageOptions options = new CropImageOptions();
        {
            options.guidelines = CropImageView.Guidelines.ON;
            options.allowCounterRotation = false;
            options.activityTitle = getResources().getString(R.string.app_name);
            options.allowFlipping = false;
            options.allowRotation = false;

            // The crop is locked to a square, and the output is resized to fit within 256 by 256
            // pixels.
            options.aspectRatioX = 1;
            options.aspectRatioY = 1;
            options.fixAspectRatio = true;
            CropImageView.RequestSizeOptions sizeOptions = CropImageView.RequestSizeOptions.RESIZE_INSIDE;
            options.outputRequestWidth = 256;
            options.outputRequestHeight = 256;
            options.outputRequestSizeOptions = sizeOptions;
        }

        options.validate();
        options.validate();
        Intent intent = new Intent();
        intent.setClass(hostActivity, CropImageActivity.class);
        Bundle bundle = new Bundle();
        // The source image and the options travel in a bundle under the extra keys that
        // CropImageActivity reads.
        bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", fileUri);
        bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
        intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
        // The result comes back to onActivityResult under 203.
        hostActivity.startActivityForResult(intent, 203);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            // Codes 0 and 1 belong to ImagePicker. It processes them and then calls
            // onImageSelected.
            case 0:
                // fall through

            case 1:
                imagePicker.onActivityResult(requestCode, resultCode, data);
                break;

            // Result of the OTP screen. On success, the number now in the field is recorded as
            // verified and copied into user, so the next save passes checkMobileVerification.
            case 4:
                if (data != null) {
                    mobileVerified = data.getBooleanExtra("otpVerifyed", false);
                    if (mobileVerified) {
                        verifiedMobile = mobileField.getText().toString();
                        user.mobile_number = mobileField.getText().toString().trim();
                    }
                }
                break;

            // Result of the crop screen started in onImageSelected.
            case 203:
                CropImageView.CropResult result = null;
                if (data != null) {
                    result = (CropImage.ActivityResult) data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
                }
                if (resultCode == RESULT_OK) {
                    Uri resultUri = result.getUri();
                    // Once the crop output exists, the original file from code 0 is no longer
                    // needed and is deleted. imageUri then points at the cropped image.
                    if (imagePickPending)
                        AppUtils.deleteFile(imageUri);
                    imagePickPending = false;
                    imageUri = resultUri;
                    // Shows the cropped image as a circle right away. The image is only uploaded
                    // on save.
                    Glide.with(this).asBitmap().load(imageUri)
                            .apply(new RequestOptions().placeholder(R.drawable.ic_user).error(R.drawable.ic_user))
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                    Resources resources = hostActivity.getResources();
                                    RoundedBitmapDrawable roundedBitmap = RoundedBitmapDrawableFactory.create(resources, bitmap);
                                    roundedBitmap.setCircular(true);
                                    profileImage.setImageDrawable(roundedBitmap);
                                }
                            });
                } else {
                    // If the crop is cancelled, a pending file from code 0 is deleted and imageUri
                    // is cleared, so no new photo gets sent.
                    if (imagePickPending) {
                        AppUtils.deleteFile(imageUri);
                        imagePickPending = false;
                        imageUri = null;
                    }
                }
                break;

            // Removes the pending file in the same way as a cancelled crop, and tells the user the
            // image could not be captured.
            case 204: {
                if (imagePickPending) {
                    AppUtils.deleteFile(imageUri);
                    imagePickPending = false;
                    imageUri = null;
                }
                Toast.makeText(hostActivity, "Can't capture image", Toast.LENGTH_SHORT).show();
            }
            break;
        }
    }

    @Override
    public void onBackPressed() {
        // If user is still null, the profile never loaded. hasProfileChanged would fail without
        // it, so the screen just closes.
        if (user != null) {
            if (hasProfileChanged()) {

                String saveText = getResources().getString(R.string.save);
                String discardText = getResources().getString(R.string.discard);

                // Unsaved edits open a save-or-discard dialog, and its two listeners decide what
                // happens next.
                AppUtils.showConfirmDialog(
                        hostActivity, true, null, getString(R.string.save_changes),
                        saveText, discardText,
                        new EditProfileConfirmListener(this),
                        new EditProfileDiscardListener(this));
            } else {
                // Reports RESULT_OK only if an update succeeded during this visit.
                if (profileUpdated) {
                    setResult(RESULT_OK);
                }
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Cancels any request still in flight, so its callback does not run against views that are
     * being torn down.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (profileRequest != null) profileRequest.cancel();
        if (statesRequest != null) statesRequest.cancel();
        if (districtsRequest != null) districtsRequest.cancel();
        if (talukasRequest != null) talukasRequest.cancel();
        if (villagesRequest != null) villagesRequest.cancel();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The home action behaves like the back button, including the unsaved-changes
                // check.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            // Result of the permission request for code 3. If granted, image capture starts;
            // otherwise a dialog points the user to the system settings.
            case 3: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    imagePicker.captureImage();
                } else {
                    AppUtils.showSettingsDialog(hostActivity, getResources().getString(R.string.permisionImage));
                }
            }
            return;
        }
    }


    /**
     * Remote config is fetched on every start. checkMobileVerification reads its OTP flag through
     * RemoteConfigHelper.
     */
    @Override
    public void onStart() {
        super.onStart();
        RemoteConfigHelper.fetchRemoteConfig(hostActivity);
    }

}
