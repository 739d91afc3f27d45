/*
 * Shows the order confirmation screen for either a bulk credit plan or a single survey report, and
 * drives payment for it. For a single report it fetches the selectable report plans, keeps the raw
 * response in orderDetailsResponse and saves it across recreation, so a restored screen re-parses
 * it instead of fetching again. updateTotal sums the selected plans and compares the sum with the
 * credit balance. The payment gateway is opened with request code 1001; a successful report
 * payment then asks for GET_REPORT_STATUS and schedules a ReportStatusTask after five seconds
 * while the server answers STATUS_IN_PROCESS, and a STATUS_REFUND answer offers a two-choice
 * refund dialog. paymentInProgress blocks back navigation while a payment, refund or status
 * request is under way, and onDestroy cancels any of the three stored requests.
 */
package in.nortavia.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.android.volley.toolbox.StringRequest;
import c.e.c.t.AppUtils;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import app.callbacks.BaseContextActivity;
import app.callbacks.ConfirmOrderCloseListener;
import app.callbacks.ConfirmOrderCreditListener;
import app.callbacks.ReportStatusTask;
import app.callbacks.TermsClickListener;
import app.network.NetworkUtils;
import app.network.ResultCallback;
import app.report.ApiConfig;
import app.report.AmountFormatter;
import app.report.BroadcastSender;
import app.report.ViewRemovedCallback;

import in.nortavia.areacalculator.R;
import in.nortavia.model.PlanModel;
import in.nortavia.model.ReportListModel;
import in.nortavia.model.SurveyModel;
import in.nortavia.util.Application;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmOrderActivity extends BaseContextActivity {

    /**
     * Class simple name, kept as a tag string.
     */
    public static final String TAG = ConfirmOrderActivity.class.getSimpleName();

    /**
     * Alias of this, passed to the network, dialog and toast helpers and to intents.
     */
    public Activity context = this;
    public LinearLayout contentLayout;
    public ProgressBar progressBar;
    public RelativeLayout rootLayout;
    public CardView paymentCard;
    public TextView totalValueText, balanceText;
    /**
     * Replaced on each parse by the Gson-decoded plans; each plan's selected flag is the single
     * source for updateTotal and selectedPlanIds.
     */
    public List<PlanModel> planList = new ArrayList<PlanModel>();
    /**
     * Parsed from the response's credit_balance string and compared against totalPrice in
     * updateTotal.
     */
    public int creditBalance;
    public LinearLayout planListLayout;
    public Button payNowButton;
    public Button payFromSinglePlanButton;
    /**
     * Chooses the flow for the whole screen: true means a bulk credit plan passed in the intent,
     * false means a single survey report whose plans are fetched.
     */
    public boolean fromBulkPlan;
    /**
     * Set only in the bulk flow, from the bulk plan's credit value.
     */
    public String credit;
    public PlanModel bulkPlanModel;
    public SurveyModel survey;
    /**
     * From the response's is_purchased flag; when true on a fresh load, showAlreadyPurchasedDialog
     * asks whether to continue.
     */
    public boolean isPurchased = false;
    public TextView creditsText;
    public TextView processingText;
    public View noInternetView;
    /**
     * Kept so onDestroy can cancel whichever is still pending; statusRequest is replaced on every
     * sendPaymentRequest call and is also cancelled by the cancel button during status retries.
     */
    public StringRequest orderRequest, statusRequest, paymentRequest;
    /**
     * paymentInProgress is true from the start of a payment, refund or status request until a
     * final answer, and makes onBackPressed refuse to leave; fromLatLon is only read from the
     * intent in the single-report flow and stays false for bulk plans.
     */
    public boolean paymentInProgress = false, fromLatLon;
    public LinearLayout latLonLayout, surveyDetailLayout;
    /**
     * Created when the activity is constructed, so delayed ReportStatusTask posts run on that
     * thread's looper.
     */
    public Handler handler = new Handler();
    public Dialog refundDialog;
    /**
     * Last error snackbar shown; dismissSnackbar removes it before each new payment or refund
     * request because it is indefinite.
     */
    public Snackbar snackbar;
    /**
     * bulkPlanId stays null in the single-report flow; orderDetailsResponse holds the raw plan
     * JSON so it can be saved and re-parsed after recreation.
     */
    public String bulkPlanId, orderDetailsResponse = null;
    /**
     * Sum of the selected plans' prices, recomputed from zero by each updateTotal call.
     */
    public long totalPrice;
    /**
     * Set when the user taps the cancel button during status retries.
     */
    public boolean statusCancelled = false;
    public Button cancelButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Reads the layout and the intent, then sets up one of the two flows; the single-report
        // flow fetches plans unless a saved response will be restored.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_confirm_order);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.confirmAct));

        contentLayout = (LinearLayout) findViewById(R.id.lnrRooView);
        progressBar = (ProgressBar) findViewById(R.id.roundProgressBar);
        rootLayout = (RelativeLayout) findViewById(R.id.lnrConfirmOrder);

        CardView orderSummeryBulkPlanCard = (CardView) findViewById(R.id.orderSummeryBulkPlan);
        paymentCard = (CardView) findViewById(R.id.cardPayment);
        CardView orderSummerySinglePlanCard = (CardView) findViewById(R.id.cardSummerySinglePlan);
        totalValueText = (TextView) findViewById(R.id.txtTotalValue);
        balanceText = (TextView) findViewById(R.id.txtAvailableBalance);
        planListLayout = (LinearLayout) findViewById(R.id.lnrExtraFeature);
        payNowButton = (Button) findViewById(R.id.btnPayNow);
        payFromSinglePlanButton = (Button) findViewById(R.id.btnPayFromSinglePlan);
        creditsText = (TextView) findViewById(R.id.txtCredits);
        processingText = (TextView) findViewById(R.id.txtProcessingPayment);
        latLonLayout = (LinearLayout) findViewById(R.id.lnrLatLon);
        surveyDetailLayout = (LinearLayout) findViewById(R.id.lnrSurveyDetail);
        cancelButton = (Button) findViewById(R.id.btnCancel);

        // Defaults to false, so an intent without this extra takes the single-report flow.
        fromBulkPlan = getIntent().getBooleanExtra("fromBulkPlan", false);

        if (fromBulkPlan) {

            orderSummerySinglePlanCard.setVisibility(View.GONE);
            orderSummeryBulkPlanCard.setVisibility(View.VISIBLE);

            TextView creditsTextBulk = (TextView) findViewById(R.id.credits);
            creditsText.setVisibility(View.GONE);

            // The bulk flow needs this extra; its id, credit and price fill the summary directly
            // and no plan request is made.
            bulkPlanModel = (PlanModel) getIntent().getSerializableExtra("bulk_plan_model");
            bulkPlanId = bulkPlanModel.getId();
            creditsTextBulk.setText(bulkPlanModel.getCredit());
            credit = bulkPlanModel.getCredit();

            // The bulk total is the plan price with a rupee prefix; updateTotal is not used in
            // this flow.
            totalValueText.setText(getResources().getString(R.string.rupee) + bulkPlanModel.getPlan_price());
            paymentCard.setVisibility(View.VISIBLE);
            payFromSinglePlanButton.setVisibility(View.GONE);
        } else {
            fromLatLon = getIntent().getBooleanExtra("FROM_LAT_LON", false);
            orderSummeryBulkPlanCard.setVisibility(View.GONE);
            orderSummerySinglePlanCard.setVisibility(View.VISIBLE);
            // The single-report flow needs this extra; it is read both for display and for the
            // request parameters.
            survey = (SurveyModel) getIntent().getSerializableExtra("survey_model");
            // A survey chosen by number shows its administrative names, while one chosen by
            // coordinates shows only latitude and longitude.
            if (!fromLatLon) {
                surveyDetailLayout.setVisibility(View.VISIBLE);
                latLonLayout.setVisibility(View.GONE);
                TextView txtSurveyNo = (TextView) findViewById(R.id.txtSurveyNo);
                TextView txtVillage = (TextView) findViewById(R.id.txtVillage);
                TextView txtTaluka = (TextView) findViewById(R.id.txtTaluka);
                TextView txtDistrict = (TextView) findViewById(R.id.txtDistrict);
                TextView txtState = (TextView) findViewById(R.id.txtState);

                txtSurveyNo.setText(" : " + survey.surveyNo);
                txtVillage.setText(" : " + survey.villageName);
                txtTaluka.setText(" : " + survey.talukaName);
                txtDistrict.setText(" : " + survey.districtName);
                txtState.setText(" : " + survey.stateName);
            } else {
                surveyDetailLayout.setVisibility(View.GONE);
                latLonLayout.setVisibility(View.VISIBLE);
                TextView txtLat = (TextView) findViewById(R.id.txtLat);
                TextView txtLon = (TextView) findViewById(R.id.txtLon);
                txtLat.setText(": " + AmountFormatter.formatCoordinate(survey.surveyLat));
                txtLon.setText(": " + AmountFormatter.formatCoordinate(survey.surveyLon));
            }

            // When a saved response exists, onRestoreInstanceState runs after onCreate and
            // re-parses it, so fetching here would fetch the plans a second time.
            if (savedInstanceState == null || !savedInstanceState.containsKey("order_details_response")) {
                loadSinglePlan();
            }
        }

        // Both buttons hand the activity to external listeners, which decide how payment starts.
        payNowButton.setOnClickListener(new TermsClickListener(ConfirmOrderActivity.this));
        payFromSinglePlanButton.setOnClickListener(new ConfirmOrderCreditListener(ConfirmOrderActivity.this));
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        if (orderDetailsResponse != null) {
            outState.putString("order_details_response", orderDetailsResponse);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (orderDetailsResponse != null) {
            outState.putString("order_details_response", orderDetailsResponse);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState.containsKey("order_details_response")) {
            orderDetailsResponse = savedInstanceState.getString("order_details_response");
            parseOrderDetails(orderDetailsResponse, true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Shows the progress bar, removes any error layout left by a failed attempt and requests
     * GET_SINGLE_PLAN; a coordinate-based survey sends only the action, while a numbered survey
     * also sends its state, district, taluka, village ids and number.
     */
    public void loadSinglePlan() {
        showProgress();

        if (noInternetView != null) {
            rootLayout.removeView(noInternetView);
        }
        contentLayout.setVisibility(View.GONE);
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "GET_SINGLE_PLAN");
        if (!fromLatLon) {
            params.put("state_id", survey.stateId);
            params.put("district_id", survey.districtId);
            params.put("taluka_id", survey.talukaId);
            params.put("village_id", survey.villageId);
            params.put("survey_no", survey.surveyNo);
        }
        orderRequest = NetworkUtils.sendRequest(ApiConfig.PLAN_URL, params, context, new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                // Stored before parsing so a later onSaveInstanceState has it even if the screen
                // is recreated right after.
                orderDetailsResponse = result;
                parseOrderDetails(result, false);
            }

            @Override
            public void onCancelled() {
                showContent();
                // A cancelled request and a failed one both end in the error layout with a retry,
                // differing only in the message.
                showError(getResources().getString(R.string.no_internet));
            }

            @Override
            public void onFailure() {
                showContent();
                showError(getResources().getString(R.string.errorMsg));
            }
        });
    }

    /**
     * Hides the content and puts an error layout into rootLayout; when that layout reports its
     * removal, loadSinglePlan runs again and also takes the stored noInternetView out of the root.
     */
    public final void showError(String error) {
        contentLayout.setVisibility(View.GONE);
        noInternetView = AppUtils.showErrorLayout(context, error, rootLayout, new ViewRemovedCallback() {
            @Override
            public void onViewRemoved() {
                loadSinglePlan();
            }
        });
    }

    /**
     * Reads credit_balance, is_purchased and the plans array, builds the plan rows, then updates
     * the total and shows the content; any JSON error falls back to the error layout with a retry.
     */
    public final void parseOrderDetails(String response, boolean restored) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            creditBalance = Integer.parseInt(jsonObject.getString("credit_balance"));
            isPurchased = jsonObject.getBoolean("is_purchased");
            JSONArray planListArray = jsonObject.getJSONArray("plans");
            Type type = new TypeToken<List<PlanModel>>() {
            }.getType();
            // Gson maps each array element to a PlanModel through the generic list type, replacing
            // the previous list.
            planList = (List) new Gson().fromJson(planListArray.toString(), type);
            // Must run before updateTotal below, because adding the rows is what marks mandatory
            // plans as selected.
            addPlanViews();
            // A restored response does not show the already-purchased prompt again
            if (!restored) {
                if (isPurchased) {
                    showAlreadyPurchasedDialog();
                }
            }
            updateTotal();
            contentLayout.setVisibility(View.VISIBLE);
            showContent();
        } catch (JSONException jsonError) {
            jsonError.printStackTrace();
            showContent();
            showError(getResources().getString(R.string.errorMsg));
        }
    }

    /**
     * Counterpart of showProgress; also hides the processing text that payment and status requests
     * show.
     */
    public void showContent() {
        contentLayout.setVisibility(View.VISIBLE);
        processingText.setVisibility(View.GONE);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The survey number and village name fill the message; the positive button only closes the
     * dialog so the order can continue, and the negative button finishes the screen.
     */
    public void showAlreadyPurchasedDialog() {
        AppUtils.showConfirmDialog(
                context,
                true,
                null,
                String.format(getString(R.string.survey_alredy_purchased_msg), survey.surveyNo, survey.villageName),
                getString(R.string.yes),
                getString(R.string.no),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }
        );
    }

    /**
     * Static entry used by the checkbox listeners in addPlanViews to recompute the total.
     */
    public static void refreshTotal(ConfirmOrderActivity confirmOrderActivity) {
        confirmOrderActivity.updateTotal();
    }

    /**
     * Sums the prices of selected plans and compares the sum with the credit balance; for example,
     * a mandatory plan at 100 and a chosen plan at 250 give 350, and a balance of 300 takes the
     * second branch, showing the balance in red and the total with a rupee prefix.
     */
    public final void updateTotal() {
        totalPrice = 0;
        for (int i = 0; i < planList.size(); i++) {
            if (planList.get(i).isSelected()) {
                totalPrice += planList.get(i).getPlan_price();
            }
        }

        // An equal balance counts as enough: the balance stays black, the credits text is shown
        // and the total is written without the rupee prefix.
        if (creditBalance >= totalPrice) {
            balanceText.setText(getResources().getString(R.string.balance) + " : " + creditBalance);
            balanceText.setTextColor(getResources().getColor(R.color.colorBlack));
            paymentCard.setVisibility(View.VISIBLE);
            creditsText.setVisibility(View.VISIBLE);
            payFromSinglePlanButton.setVisibility(View.GONE);
            balanceText.setVisibility(View.VISIBLE);
            totalValueText.setText("");
            totalValueText.setText("" + AmountFormatter.formatPrice(totalPrice));

        } else {
            balanceText.setVisibility(View.VISIBLE);
            creditsText.setVisibility(View.GONE);
            balanceText.setText(getResources().getString(R.string.balance) + " : " + creditBalance);
            balanceText.setTextColor(getResources().getColor(R.color.vi_error_red));
            totalValueText.setText(getResources().getString(R.string.rupee) + AmountFormatter.formatPrice(totalPrice));
            paymentCard.setVisibility(View.VISIBLE);
            payFromSinglePlanButton.setVisibility(View.GONE);
        }
    }

    /**
     * Joins the ids of selected plans with commas in list order, with no leading comma; plans 3
     * and 7 selected give "3,7", and an empty string means nothing is selected.
     */
    public final String selectedPlanIds() {

        String ids = "";
        for (int i = 0; i < planList.size(); i++) {

            if (planList.get(i).isSelected()) {

                if (ids.length() == 0) {
                    ids = planList.get(i).getId();
                } else {
                    ids = ids + "," + planList.get(i).getId();
                }
            }
        }
        return ids;
    }

    /**
     * Inflates one row per plan and appends it to planListLayout without clearing earlier rows.
     * Mandatory plans are checked, locked and marked selected, with the total updated for each.
     * Optional plans get a listener that copies the checkbox state into the plan and recomputes
     * the total.
     */
    public final void addPlanViews() {
        for (int i = 0; i < planList.size(); i++) {

            // Declared final so the anonymous listener can update this plan when its checkbox
            // changes.
            final PlanModel plan = planList.get(i);
            View itemView = getLayoutInflater().inflate(R.layout.item_services, planListLayout, false);
            TextView txtFeatureName = (TextView) itemView.findViewById(R.id.txtName);
            TextView txtFeatureDescription = (TextView) itemView.findViewById(R.id.txtDescription);
            TextView txtFeatureCost = (TextView) itemView.findViewById(R.id.txtCost);
            CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);

            txtFeatureName.setText(plan.getPlan_name());
            txtFeatureDescription.setText(plan.getPlan_description());
            txtFeatureCost.setText(getString(R.string.rupee) + " " + AmountFormatter.formatPrice(plan.getPlan_price()));
            if (plan.is_mandatory()) {
                checkBox.setChecked(true);
                checkBox.setEnabled(false);
                plan.setSelected(true);
                updateTotal();
            } else {
                checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        plan.setSelected(isChecked);
                        refreshTotal(ConfirmOrderActivity.this);
                    }
                });
            }
            planListLayout.addView(itemView);
        }
    }

    /**
     * Hides the content while a request runs; the null check guards the progress bar.
     */
    public void showProgress() {
        contentLayout.setVisibility(View.GONE);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow goes through onBackPressed so the same in-progress guard applies.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The dialog cannot be cancelled, so the user must choose between adding the amount to credits
     * and asking for the money back; both choices call requestRefund with the same transaction id,
     * and it closes the dialog.
     */
    public void showRefundDialog(final String transactionId) {

        refundDialog = new Dialog(ConfirmOrderActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert);
        refundDialog.setContentView(R.layout.dialog_refund);
        refundDialog.setCancelable(false);

        Button creditButton = (Button) refundDialog.findViewById(R.id.btnAddToCredit);
        Button refundButton = (Button) refundDialog.findViewById(R.id.btnRefund);

        creditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestRefund("REFUND_REQUEST_ADD_IN_CREDITS", transactionId);
            }
        });

        refundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestRefund("REFUND_REQUEST_RETURN_AMOUNT", transactionId);
            }
        });
        refundDialog.show();
    }

    /**
     * The bulk plan id is sent even when null in the single-report flow, and the survey is added
     * only in that flow; the result returns to onActivityResult under request code 1001.
     */
    public void startPayment() {
        Intent paymentGateway = new Intent(context, PaymentGatewayActivity.class);
        paymentGateway.putExtra("fromBulkPlan", fromBulkPlan);
        paymentGateway.putExtra("intent_bulk_plan_id", bulkPlanId);
        if (!fromBulkPlan) {
            paymentGateway.putExtra("survey_model", survey);
        }
        startActivityForResult(paymentGateway, 1001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK for request 1001 is handled, and then the data intent is needed for the
        // success flag; any other result code does nothing.
        super.onActivityResult(requestCode, resultCode, data);

        // Check which request we're responding to
        if (requestCode == 1001) {
            // Make sure the request was successful
            if (resultCode == RESULT_OK) {
                boolean isSuccess = data.getBooleanExtra("intent_is_payment_success", false);
                if (isSuccess) {
                    // A bulk purchase goes straight to the success screen with the credit balance
                    // from the gateway, while a report purchase shows the gateway's status message
                    // and starts asking for the report status with the transaction id.
                    if (fromBulkPlan) {
                        String creditBalance = data.getStringExtra("intent_credit_balance");
                        openPaymentSuccess(creditBalance);
                    } else {
                        String transactionId = data.getStringExtra("INTENT_TRANSACTION_ID");
                        String statusMessage = data.getStringExtra("INTENT_REPORT_STATUS_MESSAGE");
                        processingText.setText(statusMessage);
                        sendPaymentRequest("GET_REPORT_STATUS", transactionId);
                    }
                } else {
                    AppUtils.showLongToast(context, getString(R.string.payment_failed));
                }
            }
        }
    }

    /**
     * Sends one of the two refund actions for the transaction and blocks back navigation until the
     * server answers. On STATUS_SUCCESS, adding to credits broadcasts a credit refresh and opens
     * the success screen with credit_added, while returning the amount shows the server's message.
     * STATUS_FAILED or any parse error shows a toast, and other statuses show nothing.
     */
    public void requestRefund(final String action, final String transactionId) {

        if (refundDialog != null && refundDialog.isShowing()) {
            refundDialog.dismiss();
        }
        dismissSnackbar();
        paymentInProgress = true;
        processingText.setText("Please wait..");
        processingText.setVisibility(View.VISIBLE);
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("action", action);
        params.put("transaction_id", transactionId);
        paymentRequest = NetworkUtils.sendRequest(ApiConfig.PAYMENT_URL, params, context, new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                paymentInProgress = false;
                showContent();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("report_status");
                    if (status.equalsIgnoreCase("STATUS_SUCCESS")) {
                        if (action.equalsIgnoreCase("REFUND_REQUEST_ADD_IN_CREDITS")) {
                            String creditAdded = jsonObject.getString("credit_added");
                            BroadcastSender.sendRefreshCreditsBroadcast();
                            openPaymentSuccess(creditAdded);
                        } else if (action.equalsIgnoreCase("REFUND_REQUEST_RETURN_AMOUNT")) {
                            String message = jsonObject.getString("report_status_message");
                            AppUtils.showLongToast(context, message);
                        }
                    } else if (status.equalsIgnoreCase("STATUS_FAILED")) {
                        AppUtils.showLongToast(context, "Some error occurred!");
                    }
                } catch (Exception e) {
                    AppUtils.showLongToast(context, "Some error occurred!");
                }
            }

            // The refund was not asked for, so back is allowed again and the choice is offered
            // again.
            @Override
            public void onCancelled() {
                paymentInProgress = false;
                showErrorSnackbar(ConfirmOrderActivity.this, getResources().getString(R.string.no_internet));
                showContent();
                showRefundDialog(transactionId);
            }

            @Override
            public void onFailure() {
                paymentInProgress = false;
                showErrorSnackbar(ConfirmOrderActivity.this, getResources().getString(R.string.no_internet));
                showContent();
                showRefundDialog(transactionId);
            }
        });
    }

    /**
     * Handles PAYMENT_CREDIT, which buys the selected plans with credits, and GET_REPORT_STATUS,
     * which asks about an earlier transaction; both share the response handling below, and only
     * GET_REPORT_STATUS is retried when the request fails.
     */
    public void sendPaymentRequest(final String action, final String transactionId) {

        if (refundDialog != null && refundDialog.isShowing()) {
            refundDialog.dismiss();
        }
        dismissSnackbar();
        paymentInProgress = true;
        processingText.setVisibility(View.VISIBLE);
        showProgress();
        HashMap<String, String> params = new HashMap<>();

        if (action.equalsIgnoreCase("PAYMENT_CREDIT")) {
            params.put("action", "PAYMENT_CREDIT");
            params.put("purchase_product", "REPORT");
            params.put("report_plans", selectedPlanIds());
            try {
                JsonObject jsonObject = new JsonObject();
                // The input shape depends on whether the survey has both coordinates, not on
                // fromLatLon: coordinates send is_lat_lon true with lat and lon, otherwise all
                // administrative ids, names and the survey number are sent.
                if (survey.surveyLat != null && survey.surveyLon != null) {
                    jsonObject.addProperty("is_lat_lon", "true");
                    jsonObject.addProperty("lat", "" + survey.surveyLat);
                    jsonObject.addProperty("lon", "" + survey.surveyLon);
                } else {
                    jsonObject.addProperty("is_lat_lon", "false");
                    jsonObject.addProperty("state_id", survey.stateId);
                    jsonObject.addProperty("district_id", survey.districtId);
                    jsonObject.addProperty("taluka_id", survey.talukaId);
                    jsonObject.addProperty("village_id", survey.villageId);
                    jsonObject.addProperty("state_name", survey.stateName);
                    jsonObject.addProperty("district_name", survey.districtName);
                    jsonObject.addProperty("taluka_name", survey.talukaName);
                    jsonObject.addProperty("village_name", survey.villageName);
                    jsonObject.addProperty("survey_no", survey.surveyNo);
                }
                params.put("input", jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (action.equalsIgnoreCase("GET_REPORT_STATUS")) {
            params.put("action", "GET_REPORT_STATUS");
            params.put("transaction_id", transactionId);
        }
        // Stored in statusRequest so the cancel button and onDestroy can stop the latest request;
        // each call replaces the previous reference.
        statusRequest = NetworkUtils.sendRequest(ApiConfig.PAYMENT_URL, params, context, new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("report_status");
                    // On success, credits and reports are refreshed by broadcast, and
                    // report_status_message is itself a JSON string from which report_id is read.
                    if (status.equalsIgnoreCase("STATUS_SUCCESS")) {
                        BroadcastSender.sendRefreshCreditsBroadcast();
                        Intent refresh = new Intent("in.nortavia.refreshreport");
                        Application.appContext.sendBroadcast(refresh);
                        String messageText = jsonObject.getString("report_status_message");
                        JSONObject messageJson = new JSONObject(messageText);
                        String reportId = messageJson.getString("report_id");

                        // A coordinate-based survey has no administrative fields of its own, so
                        // they are copied from the server's message before the survey is passed to
                        // the report screen.
                        if (fromLatLon) {
                            survey.stateId = messageJson.getString("state_id");
                            survey.stateName = messageJson.getString("state_name");
                            survey.districtId = messageJson.getString("district_id");
                            survey.districtName = messageJson.getString("district_name");
                            survey.talukaId = messageJson.getString("taluka_id");
                            survey.talukaName = messageJson.getString("taluka_name");
                            survey.villageId = messageJson.getString("village_id");
                            survey.villageName = messageJson.getString("village_name");
                            survey.surveyNo = messageJson.getString("survey_no");
                        }

                        ReportListModel reportListModel = new ReportListModel();
                        reportListModel.setSurveyModel(survey);
                        reportListModel.setId(reportId);
                        Intent reportDetail = new Intent(context, ReportDetailActivity.class);
                        reportDetail.putExtra("report_model", reportListModel);
                        startActivity(reportDetail);
                        finish();
                        finish();
                        paymentInProgress = false;
                        showContent();
                    } else if (status.equalsIgnoreCase("STATUS_IN_PROCESS")) {
                        String message = jsonObject.getString("report_status_message");
                        final String transactionId = jsonObject.getString("transaction_id");
                        processingText.setText(message);
                        // Ask for the report status again after five seconds
                        handler.postDelayed(new ReportStatusTask(ConfirmOrderActivity.this, transactionId), 5000);
                    } else if (status.equalsIgnoreCase("STATUS_FAILED")) {
                        showContent();
                        paymentInProgress = false;
                        String message = jsonObject.getString("report_status_message");
                        showErrorSnackbar(ConfirmOrderActivity.this, message);
                    } else if (status.equalsIgnoreCase("STATUS_REFUND")) {
                        showContent();
                        paymentInProgress = false;
                        // The refund dialog gets the transaction id this call was made with.
                        showRefundDialog(transactionId);
                    }
                } catch (Exception e) {
                    String message = getString(R.string.error_something_went_wrong_message_my_reports);
                    AppUtils.showLongToast(context, message);
                    paymentInProgress = false;
                    showContent();
                }
            }

            @Override
            public void onCancelled() {
                // Only status polling is retried after a cancellation or failure, again after five
                // seconds. Each retry sets a fresh listener on the cancel button. A credit payment
                // is not retried; the order screen comes back with the error.
                if (action.equalsIgnoreCase("GET_REPORT_STATUS")) {
                    processingText.setText(R.string.retrying_again);
                    handler.postDelayed(new ReportStatusTask(ConfirmOrderActivity.this, transactionId), 5000);
                    // Tapping cancel hides the button, shows a one-button notice whose OK runs
                    // ConfirmOrderCloseListener, sets statusCancelled and cancels the current
                    // status request.
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelButton.setVisibility(View.GONE);
                            String message = getString(R.string.error_message_my_reports);
                            AppUtils.showConfirmDialog(context, false, null, message, getString(R.string.ok), null, new ConfirmOrderCloseListener(ConfirmOrderActivity.this), null);
                            statusCancelled = true;
                            if (statusRequest != null && !statusRequest.isCanceled()) {
                                statusRequest.cancel();
                            }
                        }
                    });
                    cancelButton.setVisibility(View.VISIBLE);
                } else {
                    // A credit payment that did not go through leaves the order as it was.
                    paymentInProgress = false;
                    showContent();
                    showErrorSnackbar(ConfirmOrderActivity.this, getResources().getString(R.string.no_internet));
                }
            }

            @Override
            public void onFailure() {
                // A failed request takes the same retry or give-up path as a cancelled one.
                onCancelled();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (orderRequest != null && !orderRequest.isCanceled()) {
            orderRequest.cancel();
        }
        if (statusRequest != null && !statusRequest.isCanceled()) {
            statusRequest.cancel();
        }
        if (paymentRequest != null && !paymentRequest.isCanceled()) {
            paymentRequest.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        if (!paymentInProgress) {
            super.onBackPressed();
        } else {
            AppUtils.showShortToast(context, getResources().getString(R.string.please_wait));
        }
    }

    /**
     * Opens the success screen with the given credit string and closes this one; fromBulkPlan is
     * always sent as true, both after a bulk purchase and after a refund added to credits.
     */
    public final void openPaymentSuccess(String creditBalance) {
        Intent intPaymentSuccess = new Intent(context, PaymentSuccessfullActvity.class);
        intPaymentSuccess.putExtra("fromBulkPlan", true);
        intPaymentSuccess.putExtra("added_credit", creditBalance);
        startActivity(intPaymentSuccess);
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Dismisses only a snackbar that is still shown or waiting to be shown.
     */
    public final void dismissSnackbar() {
        if (snackbar != null && snackbar.isShownOrQueued()) {
            snackbar.dismiss();
        }
    }

    /**
     * Makes an indefinite snackbar on rootLayout with a red background and stores it on the
     * activity, so dismissSnackbar can remove it before the next request.
     */
    public static void showErrorSnackbar(ConfirmOrderActivity activity, String message) {
        final Context context = activity.context;
        final Snackbar snackbar = Snackbar.make(activity.rootLayout, message, Snackbar.LENGTH_INDEFINITE);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(context.getResources().getColor(R.color.vi_error_red));
        snackbar.show();
        activity.snackbar = snackbar;
    }
}
