/*
 * Runs one paid purchase for three flows: a bulk plan, a land ad, or a survey report. Intent flags
 * pick the flow. Unless the purchase uses credit, the activity asks the payment endpoint for a
 * transaction id and amount, then opens Razorpay Checkout. When Checkout succeeds, the land-ad
 * flow first saves the ad as a draft and then reports the payment status; the other flows report
 * the status directly. The server's reply goes back to the caller as result extras, and the
 * transaction id is kept across recreation so a restored activity does not ask for a new one.
 */
package in.nortavia.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.toolbox.StringRequest;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonObject;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import app.callbacks.BaseContextActivity;
import app.network.NetworkUtils;
import app.network.ResultCallback;
import app.report.ApiConfig;
import app.report.BroadcastSender;
import c.e.c.t.AppUtils;

import in.nortavia.areacalculator.R;
import in.nortavia.model.LandAdsModel;
import in.nortavia.model.SurveyModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentGatewayActivity extends BaseContextActivity implements PaymentResultListener {

    /**
     * Used as the Context for every toast, snackbar, network call and Checkout call in this class.
     */
    public Activity activity = this;
    public ProgressDialog progressDialog;
    public LinearLayout paymentLayout;

    /**
     * Boxed so that null means no id has been received yet; it is written to saved state only once
     * it is set.
     */
    public Long transactionId;
    /**
     * Set by onPaymentSuccess and sent to the server with the transaction id in sendPaymentStatus.
     */
    public String razorPaymentId;

    /**
     * Only one of landAdsModel, surveyModel and bulkPlanId is read from the intent, chosen by the
     * flags below; the other two stay null.
     */
    public LandAdsModel landAdsModel;
    public SurveyModel surveyModel;


    /**
     * fromBulkPlan is tested before fromPostLandAds everywhere, so if both extras are true the
     * bulk plan flow wins.
     */
    public boolean fromBulkPlan = false;
    public boolean fromPostLandAds = false;
    public String bulkPlanId;

    /**
     * Kept so that onDestroy can cancel whichever requests are still pending.
     */
    public StringRequest statusCall, draftCall, transactionCall;

    /**
     * When true, Checkout is skipped: onCreate goes straight to submitDraftReport, and
     * sendPaymentStatus sends no transaction or payment id.
     */
    public boolean withCredit = false;

    /**
     * The amount is passed on exactly as the server returned it in requestTransactionId, as a
     * string. The email prefill reads the current Firebase user, so a signed-in user is needed
     * here.
     */
    public void startCheckout(long amt) throws JSONException {
        Checkout checkout = new Checkout();
        checkout.setImage(R.drawable.app_icon);

        JSONObject jsObject = new JSONObject();
        jsObject.put("name", getResources().getString(R.string.app_name));
        jsObject.put("description", "Order #" + transactionId);
        getResources().getString(R.color.colorPrimary);
        // drop the alpha part of the colour value
        jsObject.put("theme.color", "#" + getResources().getString(R.color.colorPrimary).substring(3));
        jsObject.put("currency", "INR");
        jsObject.put("amount", "" + amt);

        JSONObject prefill = new JSONObject();
        prefill.put("contact", AppUtils.getMobileNo(activity));
        prefill.put("email", FirebaseAuth.getInstance().getCurrentUser().getEmail());

        jsObject.put("prefill", prefill);

        checkout.open(activity, jsObject);
    }

    /**
     * The retry action starts over with a fresh GET_TRANSACTION_ID request rather than reusing the
     * old id.
     */
    public void showRetrySnackbar(String msg) {
        AppUtils.showErrorSnackbar(msg, activity, paymentLayout, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestTransactionId();
            }
        });
    }

    /**
     * Leaves without calling setResult, so the caller receives Android's default cancelled result
     * with no extras.
     */
    public void onPaymentError(String error) {
        AppUtils.showLongToast(activity, error);
        onBackPressed();
    }

    /**
     * Same exit path as onPaymentError(String): toast, then back, with no result extras set.
     */
    public void showErrorAndFinish(String error) {
        AppUtils.showLongToast(activity, error);
        onBackPressed();
    }

    /**
     * progressDialog exists only after onCreate passes the network check, so this must not be
     * called on the no-network path.
     */
    public final void showProgressDialog() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.show();
    }

    /**
     * With no network the activity finishes at once and none of the fields below are set up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_payment_getway);

        boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(activity);
        if (!isNetworkAvailable) {
            AppUtils.showLongToast(activity, getResources().getString(R.string.no_internet));
            finish();
        } else {

            paymentLayout = (LinearLayout) findViewById(R.id.lnrPayment);

            progressDialog = new ProgressDialog(activity, R.style.ProgressBar);
            progressDialog.setCancelable(false);

            fromBulkPlan = getIntent().getBooleanExtra("fromBulkPlan", false);
            fromPostLandAds = getIntent().getBooleanExtra("fromPostLandAds", false);
            withCredit = getIntent().getBooleanExtra("intent_post_with_credit", false);

            // Decides which single payload the rest of the flow reads: a bulk plan id, a land ad,
            // or a survey model.
            if (fromBulkPlan) {
                bulkPlanId = getIntent().getStringExtra("intent_bulk_plan_id");
            } else if (fromPostLandAds) {
                landAdsModel = (LandAdsModel) getIntent().getSerializableExtra("LandAdsModel");
            } else {
                surveyModel = (SurveyModel) getIntent().getSerializableExtra("survey_model");
            }

            if (!withCredit) {
                // a restored transaction id means the checkout was already started
                boolean requestTransactionId = true;
                if (savedInstanceState != null && savedInstanceState.containsKey("transactionId")) {
                    requestTransactionId = false;
                }
                if (requestTransactionId) {
                    // Preloading lets Checkout warm up while the transaction id request is in
                    // flight.
                    Checkout.preload(getApplicationContext());
                    requestTransactionId();
                }
            } else {
                // The credit path has no Checkout step; the draft request then calls
                // sendPaymentStatus on success.
                submitDraftReport();
            }

        }
    }

    /**
     * The id is stored only after the server has returned it. If the activity is recreated before
     * that, onCreate finds no key and requests a new id.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        if (transactionId != null) {
            bundle.putLong("transactionId", transactionId);
        }
    }

    /**
     * Android calls this after onCreate, which is why onCreate checks the bundle itself. This
     * restores the field so a later sendPaymentStatus can send the same id.
     */
    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        if (bundle.containsKey("transactionId")) {
            this.transactionId = bundle.getLong("transactionId");
        }
        super.onRestoreInstanceState(bundle);
    }

    /**
     * Static and null-checked, because the callbacks can fire when the dialog was never created.
     */
    public static void dismissProgressDialog(PaymentGatewayActivity gatewayActivity) {
        if(gatewayActivity.progressDialog != null){
            gatewayActivity.progressDialog.dismiss();
        }
    }

    /**
     * Cancelling a Volley request stops its callback from being delivered, so no handler runs
     * against a destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (statusCall != null) {
            statusCall.cancel();
        }
        if (draftCall != null) {
            draftCall.cancel();
        }
        if (transactionCall != null) {
            transactionCall.cancel();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Persistable variant, called only for activities set to persist across reboots; it stores the
     * same key as the one-argument version.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle, PersistableBundle persistentState) {
        super.onSaveInstanceState(bundle, persistentState);

        if (transactionId != null) {
            bundle.putLong("transactionId", transactionId);
        }
    }

    /**
     * The toolbar Up button behaves like the Back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Called by Checkout with the Razorpay payment id. A land ad must be saved as a draft first,
     * because its ads_id is sent with the status.
     */
    @Override
    public void onPaymentSuccess(String s) {
        razorPaymentId = s;
        if (fromPostLandAds) {
            submitDraftReport();
        } else {
            sendPaymentStatus();
        }
    }

    /**
     * Reports the outcome to the payment endpoint, then parses the reply for the current flow and
     * returns it to the caller through finishWithResult.
     */
    public void sendPaymentStatus() {

        showProgressDialog();

        HashMap<String, String> mHashmap = new HashMap<>();

        if (!withCredit) {
            String logMessage = "transactionId 222" + transactionId;

            mHashmap.put("transaction_id", String.valueOf(transactionId));
            mHashmap.put("razor_payment_id", razorPaymentId);
        }

        mHashmap.put("action", "PAYMENT_ONLINE");
        // ads_id comes from landAdsModel, which submitDraftReport may just have filled with the id
        // the server assigned.
        if (!fromBulkPlan && fromPostLandAds) {
            mHashmap.put("ads_id", landAdsModel.getId());
        }

        for (Map.Entry<String, String> entry : mHashmap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
        }

        statusCall = NetworkUtils.sendRequest(ApiConfig.PAYMENT_URL, mHashmap, activity, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // Bulk plan: credit_added (for example 5) goes back as the string "5". Land
                    // ad: the literal string "null" is passed as credit. Report: the transaction
                    // and report status fields are passed.
                    if (fromBulkPlan) {
                        int credit_added = jsonObject.getInt("credit_added");
                        BroadcastSender.sendRefreshCreditsBroadcast();
                        finishWithResult("" + credit_added, true, null, null, null, null);
                    } else if (fromPostLandAds) {
                        BroadcastSender.sendRefreshCreditsBroadcast();
                        finishWithResult("null", true, null, null, null, null);
                    } else {
                        String transaction_id = jsonObject.getString("transaction_id");
                        String report_status = jsonObject.getString("report_status");
                        String report_status_message = jsonObject.getString("report_status_message");

                        finishWithResult(null, true, transaction_id, report_status, report_status_message, razorPaymentId);
                    }

                    // finish() does not stop this method, so these broadcasts still go out after
                    // the result has been set.
                    if (fromBulkPlan || withCredit) {
                        BroadcastSender.sendMyAdsBroadcast();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    onPaymentError(getResources().getString(R.string.errorMsg));
                }

                // Reached on success and also after the JSON error branch, so the dialog is closed
                // in both cases.
                dismissProgressDialog(PaymentGatewayActivity.this);

            }

            @Override
            public void onCancelled() {
                dismissProgressDialog(PaymentGatewayActivity.this);
                onPaymentError(getResources().getString(R.string.no_internet));
            }

            @Override
            public void onFailure() {
                dismissProgressDialog(PaymentGatewayActivity.this);
                onPaymentError(getResources().getString(R.string.errorMsg));
            }
        });
    }

    /**
     * Called by Checkout when a payment fails or is cancelled. The caller gets RESULT_OK with
     * intent_is_payment_success set to false.
     */
    @Override
    public void onPaymentError(int i, String s) {
        finishWithResult(null, false, null, null, null, null);
        onBackPressed();
    }

    /**
     * Sends GET_TRANSACTION_ID with purchase_product naming the flow. Only bulk plans add an id,
     * and only reports add plans and location details.
     */
    public void requestTransactionId() {
        showProgressDialog();

        HashMap<String, String> mHashmap = new HashMap<>();
        mHashmap.put("action", "GET_TRANSACTION_ID");

        if (fromBulkPlan) {
            mHashmap.put("purchase_product", "BULK PLAN");
            mHashmap.put("bulk_plan_id", bulkPlanId);
        } else if (fromPostLandAds) {
            mHashmap.put("purchase_product", "ADS BUY");
        } else {
            mHashmap.put("purchase_product", "REPORT");
            mHashmap.put("report_plans", surveyModel.report_plans);

            try {
                JsonObject params = new JsonObject();
                // Both coordinates are needed to send a point. Otherwise the location is sent as
                // state, district, taluka and village ids and names plus the survey number.
                if (surveyModel.surveyLat != null && surveyModel.surveyLon != null) {
                    params.addProperty("lat", "" + surveyModel.surveyLat);
                    params.addProperty("lon", "" + surveyModel.surveyLon);
                    params.addProperty("is_lat_lon", "true");
                } else {
                    params.addProperty("is_lat_lon", "false");

                    params.addProperty("state_id", surveyModel.stateId);
                    params.addProperty("district_id", surveyModel.districtId);
                    params.addProperty("taluka_id", surveyModel.talukaId);
                    params.addProperty("village_id", surveyModel.villageId);

                    params.addProperty("state_name", surveyModel.stateName);
                    params.addProperty("district_name", surveyModel.districtName);
                    params.addProperty("taluka_name", surveyModel.talukaName);
                    params.addProperty("village_name", surveyModel.villageName);

                    params.addProperty("survey_no", surveyModel.surveyNo);

                }
                // The location object is serialised to a JSON string and sent as one form field
                // named input.
                mHashmap.put("input", params.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        transactionCall = NetworkUtils.sendRequest(ApiConfig.PAYMENT_URL, mHashmap, activity, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    transactionId = jsonObject.getLong("transaction_id");
                    String logMessage = "transactionId set:" + transactionId;
                    long amount = jsonObject.getLong("amount");
                    // Any exception, including a missing field or a failure inside startCheckout,
                    // lands in the catch and offers a retry.
                    startCheckout(amount);
                } catch (Exception e) {
                    showRetrySnackbar(getResources().getString(R.string.errorMsg));
                }
                dismissProgressDialog(PaymentGatewayActivity.this);
            }

            @Override
            public void onCancelled() {
                dismissProgressDialog(PaymentGatewayActivity.this);
                showRetrySnackbar(getResources().getString(R.string.no_internet));
            }

            @Override
            public void onFailure() {
                dismissProgressDialog(PaymentGatewayActivity.this);
                showRetrySnackbar(getResources().getString(R.string.errorMsg));
            }
        });
    }

    /**
     * Posts the land ad to the ads endpoint with status DRAFT. It uses ADD for a new ad and UPDATE
     * with ads_id for an edit, then continues to sendPaymentStatus if the server accepts it.
     */
    public final void submitDraftReport() {

        showProgressDialog();

        String action = "";

        HashMap<String, String> mHashmap = new HashMap<>();
        mHashmap.put("mobile_number", AppUtils.getMobileNo(activity));
        mHashmap.put("user_id", AppUtils.getUserId(activity));
        mHashmap.put("full_name", AppUtils.getUserName(activity));
        mHashmap.put("user_type", AppUtils.getUserType(activity));

        mHashmap.put("land_type", landAdsModel.getLandType());
        mHashmap.put("state_id", landAdsModel.getStateID());
        mHashmap.put("state_name", landAdsModel.getState());

        mHashmap.put("district_id", landAdsModel.getDistrictID());
        mHashmap.put("district_name", landAdsModel.getDistrict());

        mHashmap.put("taluka_id", landAdsModel.getTalukaID());
        mHashmap.put("taluka_name", landAdsModel.getTaluka());

        mHashmap.put("village_id", landAdsModel.getVillageID());
        mHashmap.put("village_name", landAdsModel.getVillage());

        mHashmap.put("total_area", landAdsModel.getArea());
        mHashmap.put("area_unit", landAdsModel.getAreaUnit());

        mHashmap.put("amount", landAdsModel.getAmount());


        // Concatenating with an empty string gives the value's text form; a null object becomes
        // the text "null".
        mHashmap.put("village_lat", landAdsModel.getVillageLat() + "");
        mHashmap.put("village_long", landAdsModel.getVillageLong() + "");

        mHashmap.put("isAgree", landAdsModel.getIsAgree() + "");

        mHashmap.put("land_description", landAdsModel.getLandDescription());

        mHashmap.put("status", "DRAFT");

        mHashmap.put("isRoadTouch", landAdsModel.getRoadTouch() + "");
        mHashmap.put("isRiverTouch", landAdsModel.getRiverTouch() + "");


        // For an edit, an image_N field is sent only when the image is not a web URL, and an empty
        // path is sent as an empty string.
        if (landAdsModel.isEdit()) {
            action = "UPDATE";
            mHashmap.put("action", action);
            mHashmap.put("ads_id", landAdsModel.getId());

            // images that are already uploaded (web URLs) are not sent again
            if (!Patterns.WEB_URL.matcher(landAdsModel.getImage()).matches()) {
                if (TextUtils.isEmpty(landAdsModel.getImage())) {
                    mHashmap.put("image_1", "");
                } else {
                    mHashmap.put("image_1", landAdsModel.getImage());
                }
            }

            if (!Patterns.WEB_URL.matcher(landAdsModel.getImage2()).matches()) {
                if (TextUtils.isEmpty(landAdsModel.getImage2())) {
                    mHashmap.put("image_2", "");
                } else {
                    mHashmap.put("image_2", landAdsModel.getImage2());
                }
            }

            if (!Patterns.WEB_URL.matcher(landAdsModel.getImage3()).matches()) {
                if (TextUtils.isEmpty(landAdsModel.getImage3())) {
                    mHashmap.put("image_3", "");
                } else {
                    mHashmap.put("image_3", landAdsModel.getImage3());
                }
            }

            if (!Patterns.WEB_URL.matcher(landAdsModel.getImage4()).matches()) {
                if (TextUtils.isEmpty(landAdsModel.getImage4())) {
                    mHashmap.put("image_4", "");
                } else {
                    mHashmap.put("image_4", landAdsModel.getImage4());
                }
            }

            if (!Patterns.WEB_URL.matcher(landAdsModel.getImage5()).matches()) {
                if (TextUtils.isEmpty(landAdsModel.getImage5())) {
                    mHashmap.put("image_5", "");
                } else {
                    mHashmap.put("image_5", landAdsModel.getImage5());
                }
            }

        } else {
            // For a new ad, all five image fields are always sent, with an empty string where
            // there is no image.
            action = "ADD";
            mHashmap.put("action", action);

            if (!TextUtils.isEmpty(landAdsModel.getImage())) {
                mHashmap.put("image_1", landAdsModel.getImage());
            } else {
                mHashmap.put("image_1", "");
            }

            if (!TextUtils.isEmpty(landAdsModel.getImage2())) {
                mHashmap.put("image_2", landAdsModel.getImage2());
            } else {
                mHashmap.put("image_2", "");
            }

            if (!TextUtils.isEmpty(landAdsModel.getImage3())) {
                mHashmap.put("image_3", landAdsModel.getImage3());
            } else {
                mHashmap.put("image_3", "");
            }

            if (!TextUtils.isEmpty(landAdsModel.getImage4())) {
                mHashmap.put("image_4", landAdsModel.getImage4());
            } else {
                mHashmap.put("image_4", "");
            }

            if (!TextUtils.isEmpty(landAdsModel.getImage5())) {
                mHashmap.put("image_5", landAdsModel.getImage5());
            } else {
                mHashmap.put("image_5", "");
            }
        }

        // image_6 is always sent empty in both branches.
        mHashmap.put("image_6", "");

        draftCall = NetworkUtils.sendRequest(ApiConfig.ADS_URL, mHashmap, activity, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");

                    // The status is compared as the string "1", not as a number.
                    if (status.equals("1")) {

                        // A new ad gets its server id here; if no id comes back, an edited ad
                        // keeps the id it already has.
                        if (jsonObject.has("id")) {
                            landAdsModel.setId(jsonObject.getString("id"));
                        }

                        // The progress dialog stays open, and sendPaymentStatus shows it again and
                        // later dismisses it.
                        sendPaymentStatus();

                    } else {
                        showErrorAndFinish(getResources().getString(R.string.errorMsg));
                        dismissProgressDialog(PaymentGatewayActivity.this);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    e.getMessage();
                    showErrorAndFinish(getResources().getString(R.string.errorMsg));
                    dismissProgressDialog(PaymentGatewayActivity.this);
                }
            }

            @Override
            public void onCancelled() {
                dismissProgressDialog(PaymentGatewayActivity.this);
                showErrorAndFinish(getResources().getString(R.string.no_internet));
            }

            @Override
            public void onFailure() {
                dismissProgressDialog(PaymentGatewayActivity.this);
                showErrorAndFinish(getResources().getString(R.string.errorMsg));
            }
        });

    }

    /**
     * Always sets RESULT_OK, so callers must read intent_is_payment_success to tell success from
     * failure. surveyModel is attached in every flow and is null outside the report flow.
     */
    public final void finishWithResult(String credit, boolean isPaymentSuccess, String transactionId, String reportStatus, String reportStatusMessage, String razorPaymentId) {
        Intent intent = new Intent();
        intent.putExtra("INTENT_TRANSACTION_ID", transactionId);
        intent.putExtra("INTENT_REPORT_STATUS_MESSAGE", reportStatusMessage);
        intent.putExtra("INTENT_REPORT_STATUS", reportStatus);
        intent.putExtra("INTENT_PAYMENT_ID", razorPaymentId);
        intent.putExtra("intent_is_payment_success", isPaymentSuccess);
        intent.putExtra("intent_credit_balance", credit);
        intent.putExtra("survey_model", surveyModel);

        setResult(RESULT_OK, intent);
        finish();
    }
}
