/*
 * Shows a land advertisement passed in the launching intent and, depending on the "adaperIntent"
 * extra, lets the owner pay to post it, edit it and see its responses, or lets another user
 * shortlist it. onCreate reads the LandAdsModel and an optional broker model, fills the text views
 * and builds the shared static IMAGE_LIST from up to five image fields, each a web URL or Base64
 * data. It then starts one of three network calls: the price lookup for a new ad, the broker
 * lookup for another user's ad, or the response list for the user's own approved ad. Pending
 * StringRequests are kept in fields so onDestroy can cancel them, and their callbacks update views
 * and dismiss the one progress dialog. Results from the payment, edit and login screens arrive in
 * onActivityResult under codes 1001, 1005 and 10013, and several of them finish this screen with
 * an extra telling the caller that posting succeeded or that it should refresh.
 */
package in.nortavia.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import c.e.c.t.AppUtils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import de.hdodenhof.circleimageview.CircleImageView;

import app.adapter.AdsListAdapter;
import app.callbacks.BaseContextActivity;
import app.callbacks.CallClickListener;
import app.callbacks.EditClickListener;
import app.callbacks.ErrorRetryListener;
import app.callbacks.GalleryOpenListener;
import app.callbacks.PayClickListener;
import app.report.DismissListener;
import app.callbacks.PreviewAdvertiseDialogListener;
import app.callbacks.PreviewAdvertiseResponseCallback;
import app.callbacks.ResponsesRetryListener;
import app.network.NetworkUtils;
import app.network.ResultCallback;
import app.report.AmountFormatter;
import app.report.ApiConfig;
import app.report.DateFormatter;
import app.report.ImageUtils;

import in.nortavia.areacalculator.R;
import in.nortavia.model.AdsResponseModel;
import in.nortavia.model.ImageModel;
import in.nortavia.model.LandAdsModel;
import in.nortavia.model.NearbuyBrokersModel;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreviewAdvertiseActivity extends BaseContextActivity {

    public static final String TAG = PreviewAdvertiseActivity.class.getSimpleName();
    /**
     * Static, so the list outlives this instance and other classes can reach it without it being
     * passed. onCreate clears it before filling it, so opening a second preview replaces the first
     * one's images; index 0 is the cover image.
     */
    public static final List<ImageModel> IMAGE_LIST = new ArrayList<>();
    /**
     * Read from the "responseID" extra in onCreate; getStringExtra returns null when that extra is
     * absent.
     */
    public String responseId = "";
    /**
     * Alias of this, used as the Context or Activity argument for helpers and from inside
     * anonymous callbacks.
     */
    public Activity activity = this;
    /**
     * Set from the price response and set to true by a successful login result (code 10013);
     * handleSubmitClick checks it before any payment or update.
     */
    public boolean mobileVerified = false;
    /**
     * Starts as the ad's shortlist state from the intent and changes only after the server
     * confirms a shortlist update; onBackPressed compares it with the ad to decide whether to
     * return the new state.
     */
    public boolean shortListed = false;
    /**
     * Filled only when the price response reports the mobile number as unverified, then passed to
     * LoginActivity for verification.
     */
    public String mobileNumber;
    /**
     * Set in onCreateOptionsMenu; updateShortlist toggles like and unlike, so the menu must exist
     * before a shortlist response arrives.
     */
    public MenuItem shareItem, likeItem, unlikeItem;
    public LandAdsModel landAd;
    public ScrollView rootScroll;
    public ProgressDialog progressDialog;
    /**
     * Each field holds the latest request of its kind so onDestroy can cancel it; starting another
     * request of the same kind replaces the reference.
     */
    public StringRequest updateCall, priceCall, shortlistCall, brokerCall, extraCall, responsesCall;
    /**
     * Comes from the "broker_model" extra, from the VIEW_BROKER response, or is built from the ad
     * itself for the user's own ads.
     */
    public NearbuyBrokersModel broker;
    public TextView imageSizeText, amountText, locationText, nearText, areaText, rateText, landTypeText, descriptionText, postedByText, rejectedText, brokerAreaText, brokerNameText;
    public CircleImageView brokerImage;
    public LinearLayout listedByLayout, brokerLayout, responseLayout, responseViewLayout, callLayout;
    public Button payButton;
    public FloatingActionButton editButton;
    /**
     * Both stay 0 until GET_ADS_PRICE succeeds; creditBalance >= adsPrice selects payment by
     * credits, e.g. price 50 with balance 60 uses credits, with balance 40 it goes to the gateway.
     */
    public int adsPrice, creditBalance;
    public RecyclerView responseList;
    /**
     * Created once in onCreate and cleared at the start of each successful response load, so
     * retries do not duplicate entries.
     */
    public List<AdsResponseModel> responses;

    /**
     * Opens LoginActivity in verify-mobile mode with the number from the price response;
     * onActivityResult handles code 10013 by setting mobileVerified.
     */
    public static void startLoginForVerification(PreviewAdvertiseActivity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("intent_number", activity.mobileNumber);
        intent.putExtra("intent_verify_mobile", true);
        activity.startActivityForResult(intent, 10013);
    }

    /**
     * Decides what the pay button does: an unverified number gets a confirm dialog, a verified
     * draft or new ad goes to payment (by credits when the balance covers the price), and any
     * other verified ad is updated directly. The generic error text passed to updateAd is only
     * shown if the device is offline.
     */
    public static void handleSubmitClick(PreviewAdvertiseActivity activity) {
        if (activity.mobileVerified) {
            if (activity.landAd.isDraft() || activity.landAd.isNewAds()) {
                if (activity.creditBalance >= activity.adsPrice) {
                    activity.startPayment(true);
                } else {
                    activity.startPayment(false);
                }
            } else {
                activity.updateAd(activity.getResources().getString(R.string.errorMsg));
            }
        } else {
            // The positive action of this dialog is handled by PreviewAdvertiseDialogListener,
            // which receives this activity.
            AppUtils.showConfirmDialog(activity.activity, false, null, "Please verify your mobile number", activity.getString(R.string.ok), activity.getString(R.string.cancel), new PreviewAdvertiseDialogListener(activity), new DismissListener());
        }
    }

    /**
     * Snackbar anchored at the root scroll view, with an ErrorRetryListener bound to this activity
     * as its action.
     */
    public static void showErrorMessage(PreviewAdvertiseActivity activity, String message) {
        AppUtils.showErrorSnackbar(message, activity.activity, activity.rootScroll, new ErrorRetryListener(activity));
    }

    /**
     * Static so callbacks and helper classes can call it with the activity; the null check lets it
     * run safely if called before onCreate creates the dialog.
     */
    public static void hideProgress(PreviewAdvertiseActivity activity) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }

    /**
     * Base64.decode throws IllegalArgumentException on malformed input, and
     * BitmapFactory.decodeByteArray returns null when the bytes are not a decodable image.
     */
    public Bitmap toBitmap(String image) {
        byte[] bytes = Base64.decode(image, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Asks the user endpoint for the ad poster's profile and shows its name and image. It does not
     * show the progress dialog itself, but hides it in every outcome, and a parse failure or
     * network error shows a retry snackbar.
     */
    public void loadBrokerDetails() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "VIEW_BROKER");
        params.put("broker_id", landAd.getUserID());
        brokerCall = NetworkUtils.sendRequest(ApiConfig.USER_URL, params, activity, new ResultCallback() {
            @Override
            public void onSuccess(String result) {

                try {
                    JSONObject object = new JSONObject(result);
                    // The model is assigned before any field is read, so a JSONException on a
                    // later field leaves a partly filled broker and skips showBrokerInfo.
                    broker = new NearbuyBrokersModel();
                    // The image is set only when the key exists and is non-empty, so a blank
                    // image_url keeps the model's default image.
                    if (object.has("image_url")) {
                        if (!object.getString("image_url").equals("")) {
                            broker.setUserImage(object.getString("image_url"));
                        }
                    }

                    broker.setMobileNumber1(object.getString("mobile_number"));
                    broker.setName(object.getString("full_name"));

                    showBrokerInfo();
                } catch (JSONException e) {
                    e.printStackTrace();
                    showErrorMessage(PreviewAdvertiseActivity.this, getResources().getString(R.string.errorMsg));
                }
                hideProgress(PreviewAdvertiseActivity.this);
            }

            @Override
            public void onCancelled() {
                hideProgress(PreviewAdvertiseActivity.this);
                showErrorMessage(PreviewAdvertiseActivity.this, getResources().getString(R.string.no_internet));
            }

            @Override
            public void onFailure() {
                hideProgress(PreviewAdvertiseActivity.this);
                showErrorMessage(PreviewAdvertiseActivity.this, getResources().getString(R.string.errorMsg));
            }
        });
    }

    /**
     * Loads the people who responded to this ad from a JSON array of objects and binds them to
     * responseList, which onCreate sets up only when the ad is the user's own. On cancel or
     * failure a snackbar with ResponsesRetryListener offers a retry, and in every outcome an empty
     * list hides the inner response view.
     */
    public void loadResponses() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "LIST_BY_ADS_ID");
        params.put("ads_id", landAd.getId());
        responsesCall = NetworkUtils.sendRequest(ApiConfig.ADS_RESPONSE_ALT_URL, params, activity, new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                // Cleared before parsing, so if an entry fails to parse, the entries read before
                // it stay in the list and no adapter is set.
                responses.clear();
                try {
                    JSONArray array = new JSONArray(result);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        AdsResponseModel model = new AdsResponseModel();
                        model.setName(object.getString("full_name"));
                        model.setMobileNumber(object.getString("mobile_number"));
                        // The response carries no alternative number, so a blank one is stored.
                        model.setAlternativeNumber("");
                        model.setDate(object.getString("created_datetime"));
                        responses.add(model);
                    }
                    // A new adapter over the same list is set on each successful load.
                    RecyclerView.Adapter<AdsListAdapter.AdsViewHolder> adapter = new AdsListAdapter(activity, responses);
                    responseList.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                hideProgress(PreviewAdvertiseActivity.this);
                // Also covers a parse failure on the first entry, which leaves the list empty.
                if (responses.isEmpty()) {
                    responseViewLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancelled() {
                hideProgress(PreviewAdvertiseActivity.this);
                AppUtils.showErrorSnackbar(getResources().getString(R.string.no_internet), activity, rootScroll, new ResponsesRetryListener(PreviewAdvertiseActivity.this));
                if (responses.isEmpty()) {
                    responseViewLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure() {
                hideProgress(PreviewAdvertiseActivity.this);
                AppUtils.showErrorSnackbar(getResources().getString(R.string.errorMsg), activity, rootScroll, new ResponsesRetryListener(PreviewAdvertiseActivity.this));
                if (responses.isEmpty()) {
                    responseViewLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Hides the outer response section; responseViewLayout is the separate inner view hidden when
     * the list is empty.
     */
    public final void hideResponseSection() {
        responseLayout.setVisibility(View.GONE);
    }

    /**
     * Does nothing when no broker model is known yet, which is the case when the intent carried
     * none.
     */
    public final void showBrokerInfo() {
        if (broker != null) {
            brokerNameText.setText(broker.getName());
            ImageUtils.loadImageInto(activity, broker.getUserImage(), brokerImage);
        }
    }

    /**
     * On OK returns RESULT_OK with is_ad_post_success set to true and finishes, the same result
     * that a successful payment produces under code 1001.
     */
    public void showPostSuccessDialog() {
        AppUtils.showConfirmDialog(activity, true, null, getResources().getString(R.string.adsPosted), getResources().getString(R.string.ok), null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent returnIntent = new Intent();
                returnIntent.putExtra("is_ad_post_success", true);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
        }, null);
    }

    /**
     * Overwrites the name that showBrokerInfo may have set with the ad's own full name; for
     * another user's ad a later VIEW_BROKER response writes the server's name over it again.
     */
    public final void showListedByInfo() {
        brokerAreaText.setText(landAd.getVillage());
        brokerNameText.setText(landAd.getFullName());
        listedByLayout.setVisibility(View.VISIBLE);
        brokerLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The dialog was made non-cancelable in onCreate, so it stays up until hideProgress dismisses
     * it.
     */
    public final void showProgress() {
        if (progressDialog != null) {
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request codes match the ones passed to startActivityForResult: 1001 payment, 1005
        // edit, 10013 mobile verification.
        switch (requestCode) {
            case 1001:
                // Only a reported successful payment finishes this screen; a failed or cancelled
                // payment leaves the preview open.
                if (resultCode == RESULT_OK && data != null) {
                    boolean isPaySuccess = data.getBooleanExtra("intent_is_payment_success", false);
                    if (isPaySuccess) {
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("is_ad_post_success", true);
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    }
                }
                break;
            case 1005:
                if (resultCode == RESULT_OK && data != null) {
                    boolean isDelete = data.getBooleanExtra("intent_is_delete", false);
                    boolean isPostSuccess = data.getBooleanExtra("is_post_success", false);
                    // Deletion is checked first, so when both flags are set the caller is told to
                    // refresh instead of being told about a successful post.
                    if (isDelete) {
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("intent_should_refresh", true);
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    } else if (isPostSuccess) {
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("is_ad_post_success", true);
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    }
                }
                break;
            case 10013:
                // The submit is not repeated automatically; the user has to press the pay button
                // again, which now passes the verification check.
                if (resultCode == RESULT_OK) {
                    mobileVerified = true;
                    AppUtils.showConfirmDialog(activity, false, null, "Mobile number verified successfully", getString(R.string.ok), null, new DismissListener(), null);
                }
                break;
        }

    }

    /**
     * Returns the new shortlist state only when it differs from the state the ad arrived with;
     * otherwise it finishes without setting a result, so the caller receives RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        landAd.isShortListed();
        if (landAd != null && shortListed != landAd.isShortListed()) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("intent_short_list_status", shortListed);
            setResult(RESULT_OK, returnIntent);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_advertise);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Everything below dereferences landAd, so the intent must carry a LandAdsModel under this
        // key.
        landAd = (LandAdsModel) getIntent().getSerializableExtra("LandAdsModel");
        // Snapshot of the starting state, compared in onBackPressed after any shortlist changes.
        shortListed = landAd.isShortListed();
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        listedByLayout = findViewById(R.id.lnrListedby);
        brokerLayout = findViewById(R.id.lnrBroker);
        responseLayout = findViewById(R.id.lnrResponse);
        responseViewLayout = findViewById(R.id.lnrResponseView);

        brokerImage = findViewById(R.id.imgBroker);
        rootScroll = findViewById(R.id.svRoot);
        editButton = findViewById(R.id.floatEdit);
        responseId = getIntent().getStringExtra("responseID");
        imageSizeText = findViewById(R.id.txtImageSize);
        amountText = findViewById(R.id.txtAmount);
        locationText = findViewById(R.id.txtPrice);
        nearText = findViewById(R.id.txtNear);
        areaText = findViewById(R.id.txtLandArea);
        rateText = findViewById(R.id.txtLandRate);
        landTypeText = findViewById(R.id.txtAddress);
        postedByText = findViewById(R.id.txtPostedBy);
        descriptionText = findViewById(R.id.txtLandDescription);
        brokerNameText = findViewById(R.id.txtBrokerName);
        brokerAreaText = findViewById(R.id.txtBrokerArea);
        rejectedText = findViewById(R.id.txtRejectedMessage);
        callLayout = findViewById(R.id.lnrCall);
        payButton = findViewById(R.id.btnPay);
        // Clears entries left in the static list by an earlier preview before this ad's images are
        // added.
        IMAGE_LIST.clear();

        // Optional extra; showBrokerInfo below does nothing when it is absent.
        broker = (NearbuyBrokersModel) getIntent().getSerializableExtra("broker_model");
        showBrokerInfo();


        if (!TextUtils.isEmpty(landAd.getAmount())) {
            amountText.setText(AmountFormatter.format(landAd.getAmount()));
        } else {
            amountText.setText("-");
        }
        // Joined with commas and no spaces, in the order village, taluka, district.
        locationText.setText(String.format("%s,%s,%s", landAd.getVillage(), landAd.getTaluka(), landAd.getDistrict()));
        // The road and river checks run in order, so when both hold, the third check replaces the
        // single label with "road | river"; when neither holds, the text from the layout stays.
        if (landAd.getRoadTouch() == true) {
            nearText.setText(R.string.roadTouch);
        }
        if (landAd.getRiverTouch() == true) {
            nearText.setText(R.string.riverTouch);
        }
        if (landAd.getRoadTouch() == true && landAd.getRiverTouch() == true) {
            nearText.setText(String.format("%s | %s", getResources().getString(R.string.roadTouch), getResources().getString(R.string.riverTouch)));
        }
        // Area needs both a value and a unit; when either is missing both area and rate show "-".
        if (!TextUtils.isEmpty(landAd.getArea()) && !TextUtils.isEmpty(landAd.getAreaUnit())) {
            areaText.setText(String.format("%s  %s", landAd.getArea(), landAd.getAreaUnitToDisplay()));
            if (!TextUtils.isEmpty(landAd.getAreaUnit()) && !TextUtils.isEmpty(landAd.getAmount()) && !TextUtils.isEmpty(landAd.getArea())) {
                String amount = landAd.getAmount();
                String area = landAd.getArea();
                // E.g. amount "500000" and area "2" give "250000.0", which is parsed back as a
                // float and formatted with the en-IN currency format, then followed by " / " and
                // the raw unit. When the amount is empty the rate view keeps its layout text.
                String rate = "" + Double.parseDouble(amount) / Double.parseDouble(area);
                String rateDisplay = "";
                if (!TextUtils.isEmpty(rate)) {
                    Locale locale = new Locale("en", "IN");
                    rateDisplay = NumberFormat.getCurrencyInstance(locale).format(Float.parseFloat(rate));
                }
                rateText.setText(String.format("%s / %s", rateDisplay, landAd.getAreaUnit()));
            }
        } else {
            areaText.setText("-");
            rateText.setText("-");
        }
        landTypeText.setText(landAd.getLandType());
        if (!TextUtils.isEmpty(landAd.getLandDescription())) {
            descriptionText.setText(landAd.getLandDescription());
        } else {
            descriptionText.setText("-");
        }
        // New and edited ads get a blank title; every other ad is titled with the preview string.
        if (landAd.isNewAds() || landAd.isEdit()) {
            getSupportActionBar().setTitle("");
        } else {
            getSupportActionBar().setTitle(getResources().getString(R.string.preview));
        }
        responses = new ArrayList<>();
        // Only the user's own ads get a list set up; loadResponses relies on this.
        if (landAd.isMyAds()) {
            responseList = findViewById(R.id.recyclerResponse);
            responseList.setHasFixedSize(true);
            LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            responseList.setLayoutManager(manager);
        }

        // Three modes are handled; any other value finishes the screen, but finish() does not
        // return from onCreate, so the image and listener setup below still runs.
        String mode = getIntent().getStringExtra("adaperIntent");
        if (mode.equals("newAds")) {
            String userType = AppUtils.getUserType(activity);
            String postedDate = "";
            try {
                // Formatted with the device's default locale; if formatting throws, the posted-by
                // text ends with an empty date.
                postedDate = new SimpleDateFormat("dd MMM yyyy").format(new Date());
            } catch (Exception e) {
                // the date is left empty if it cannot be formatted
            }
            postedByText.setText(String.format("%s | %s", userType, postedDate));
            payButton.setVisibility(View.VISIBLE);
            hideResponseSection();
            listedByLayout.setVisibility(View.GONE);
            brokerLayout.setVisibility(View.GONE);
            editButton.hide();
            // Hides the pay button again until the price response sets its label and shows it.
            fetchAdsPrice();
        } else if (mode.equals("another_users_ads")) {
            postedByText.setText(String.format("%s | %s", landAd.getUserType(), DateFormatter.formatDate(landAd.getCreatedDate())));
            hideResponseSection();
            showListedByInfo();
            editButton.hide();
            payButton.setVisibility(View.GONE);
            if (broker == null) {
                loadBrokerDetails();
            }
        } else if (getIntent().getStringExtra("adaperIntent").equals("myADS")) {

            landAd.getMobileNumber();
            // Builds the broker model from the ad itself, with the logged-in user's image read
            // from the "MySP" preferences (empty if not stored).
            broker = new NearbuyBrokersModel();
            broker.setName(landAd.getFullName());
            broker.setMobileNo(landAd.getMobileNumber());
            broker.setTaluka(landAd.getTaluka());
            broker.setDistrict(landAd.getDistrict());
            broker.setUserImage(activity.getSharedPreferences("MySP", Context.MODE_PRIVATE).getString("userLoginImage", ""));
            showBrokerInfo();
            // Inactive or draft ads hide the response section, but an approved ad shows it again
            // below, e.g. an approved inactive ad ends up with the section visible and loading.
            if (!landAd.getIsActive() || landAd.isDraft()) {
                hideResponseSection();
            }
            postedByText.setText(String.format("%s | %s", landAd.getUserType(), DateFormatter.formatDate(landAd.getCreatedDate())));
            payButton.setVisibility(View.GONE);
            editButton.show();
            // The approved check is case-sensitive while the rejected check ignores case.
            if (landAd.getStatus().equals("APPROVED")) {
                responseLayout.setVisibility(View.VISIBLE);
                loadResponses();
            }
            if (landAd.getStatus().equalsIgnoreCase("REJECTED")) {
                rejectedText.setVisibility(View.VISIBLE);
                // Shows the rejection label followed by the reason the ad carries.
                rejectedText.setText(String.format("%s : %s", getResources().getString(R.string.rejected), landAd.getReason()));
            }
            showListedByInfo();
        } else {
            finish();
        }

        // The five image fields are checked in order; a non-empty value that fully matches a web
        // URL is added as a URL entry, and anything else is decoded as Base64 into a bitmap, so
        // image 1 (if set) becomes the cover.
        if (landAd.getImage() != null && !landAd.getImage().equals("")) {
            if (isValidUrl(landAd.getImage())) {
                IMAGE_LIST.add(new ImageModel(landAd.getImage(), null, ImageModel.IS_WEB_URL, landAd.getUpdatedDate()));
            } else {
                IMAGE_LIST.add(new ImageModel("", toBitmap(landAd.getImage()), ImageModel.IS_DRAWABLE, landAd.getUpdatedDate()));
            }

        }
        if (landAd.getImage2() != null && !landAd.getImage2().equals("")) {
            if (isValidUrl(landAd.getImage2())) {
                IMAGE_LIST.add(new ImageModel(landAd.getImage2(), null, ImageModel.IS_WEB_URL, landAd.getUpdatedDate()));
            } else {
                IMAGE_LIST.add(new ImageModel("", toBitmap(landAd.getImage2()), ImageModel.IS_DRAWABLE, landAd.getUpdatedDate()));
            }

        }
        if (landAd.getImage3() != null && !landAd.getImage3().equals("")) {
            if (isValidUrl(landAd.getImage3())) {
                IMAGE_LIST.add(new ImageModel(landAd.getImage3(), null, ImageModel.IS_WEB_URL, landAd.getUpdatedDate()));
            } else {
                IMAGE_LIST.add(new ImageModel("", toBitmap(landAd.getImage3()), ImageModel.IS_DRAWABLE, landAd.getUpdatedDate()));
            }

        }
        if (landAd.getImage4() != null && !landAd.getImage4().equals("")) {
            if (isValidUrl(landAd.getImage4())) {
                IMAGE_LIST.add(new ImageModel(landAd.getImage4(), null, ImageModel.IS_WEB_URL, landAd.getUpdatedDate()));
            } else {
                IMAGE_LIST.add(new ImageModel("", toBitmap(landAd.getImage4()), ImageModel.IS_DRAWABLE, landAd.getUpdatedDate()));
            }

        }
        if (landAd.getImage5() != null && !landAd.getImage5().equals("")) {
            if (isValidUrl(landAd.getImage5())) {
                IMAGE_LIST.add(new ImageModel(landAd.getImage5(), null, ImageModel.IS_WEB_URL, landAd.getUpdatedDate()));
            } else {
                IMAGE_LIST.add(new ImageModel("", toBitmap(landAd.getImage5()), ImageModel.IS_DRAWABLE, landAd.getUpdatedDate()));
            }

        }

        ImageView coverImage = findViewById(R.id.imgCover);
        if (!IMAGE_LIST.isEmpty()) {

            // A decoded image whose bitmap is null, or a URL entry with an empty URL, leaves the
            // cover as the layout set it.
            if (IMAGE_LIST.get(0).getStatus().equals(ImageModel.IS_DRAWABLE)) {
                if (IMAGE_LIST.get(0).getImageBitmap() != null) {
                    coverImage.setImageBitmap(IMAGE_LIST.get(0).getImageBitmap());
                }
            } else if (IMAGE_LIST.get(0).getStatus().equals(ImageModel.IS_WEB_URL)) {
                if (!IMAGE_LIST.get(0).getImage_url().equals("")) {
                    Glide.with(activity).load(IMAGE_LIST.get(0).getImage_url()).into(coverImage);
                }
            }

            // The gallery opens only when there is at least one image; with none the default land
            // drawable is shown and no click is set.
            coverImage.setOnClickListener(new GalleryOpenListener(this));
        } else {

            coverImage.setImageDrawable(getDrawable(R.drawable.ic_default_land));

        }
        // Chooses the singular or plural label from the count, e.g. 1 gives "1 photo" and 3 gives
        // "3 photos"; with no images the label is hidden.
        if (IMAGE_LIST.size() == 0) {
            imageSizeText.setVisibility(View.GONE);
        } else if (IMAGE_LIST.size() == 1) {
            imageSizeText.setVisibility(View.VISIBLE);
            imageSizeText.setText(IMAGE_LIST.size() + " " + getResources().getString(R.string.photo));
        } else {
            imageSizeText.setVisibility(View.VISIBLE);
            imageSizeText.setText(IMAGE_LIST.size() + " " + getResources().getString(R.string.photos));
        }

        // Each click listener receives this activity and acts on its state.
        callLayout.setOnClickListener(new CallClickListener(this));
        payButton.setOnClickListener(new PayClickListener(this));
        editButton.setOnClickListener(new EditClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.share, menu);
        shareItem = menu.findItem(R.id.actionShare);
        likeItem = menu.findItem(R.id.actionLike);
        unlikeItem = menu.findItem(R.id.actionUnLike);
        // All three items start hidden; only the like or unlike item can be shown again below.
        shareItem.setVisible(false);
        unlikeItem.setVisible(false);
        likeItem.setVisible(false);
        String intentData = getIntent().getStringExtra("adaperIntent");
        // Like or unlike is offered only for another user's ad, while logged in, and when the
        // current Firebase user is not the poster; the choice uses the ad's shortlist state from
        // the intent.
        if (intentData.equals("another_users_ads")) {
            if (AppUtils.isLoggedIn(activity)) {
                FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
                if (!currentUser.getUid().equalsIgnoreCase(landAd.getUserID())) {
                    if (landAd.isShortListed()) {
                        unlikeItem.setVisible(true);
                    } else {
                        likeItem.setVisible(true);
                    }

                }
            }
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // Volley does not deliver responses for cancelled requests, so callbacks do not run
        // against the destroyed screen.
        super.onDestroy();
        if (extraCall != null) {
            extraCall.cancel();
        }
        if (priceCall != null) {
            priceCall.cancel();
        }
        if (brokerCall != null) {
            brokerCall.cancel();
        }
        if (updateCall != null) {
            updateCall.cancel();
        }
        if (shortlistCall != null) {
            shortlistCall.cancel();
        }
        if (responsesCall != null) {
            responsesCall.cancel();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home arrow goes through onBackPressed so a changed shortlist state is still returned
        // to the caller.
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.actionShare) {
            // the share item has no action here
        } else if (id == R.id.actionLike) {
            toggleShortlist(true);
        } else if (id == R.id.actionUnLike) {
            toggleShortlist(false);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The retry action fetches the price again rather than repeating the payment.
     */
    public void onPaymentError(String message) {
        AppUtils.showErrorSnackbar(message, activity, rootScroll, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchAdsPrice();
            }
        });
    }

    /**
     * Opens the payment screen with the ad and the credit flag, and its result arrives under code
     * 1001. Offline, the snackbar retry calls this method again with the same flag, so
     * connectivity is rechecked.
     */
    public void startPayment(final boolean withCredit) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            Intent intent = new Intent(activity, PaymentGatewayActivity.class);
            intent.putExtra("LandAdsModel", landAd);
            intent.putExtra("fromPostLandAds", true);
            intent.putExtra("intent_post_with_credit", withCredit);
            startActivityForResult(intent, 1001);
        } else {
            AppUtils.showErrorSnackbar(getResources().getString(R.string.no_internet), activity, rootScroll, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startPayment(withCredit);
                }
            });
        }
    }

    /**
     * The whole string must match Patterns.WEB_URL, not just part of it. A removed (null) image is
     * no URL.
     */
    public final boolean isValidUrl(String url) {
        return url != null && Patterns.WEB_URL.matcher(url).matches();
    }

    /**
     * The edit flag is set on landAd before it is put in the intent, so PostAdsActivity receives
     * it, and this screen's copy stays marked as edited. The result arrives under code 1005.
     */
    public void startEdit() {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            Intent intent = new Intent(activity, PostAdsActivity.class);
            landAd.setEdit(true);
            intent.putExtra("LandAdsModel", landAd);
            startActivityForResult(intent, 1005);
        } else {

            AppUtils.showErrorSnackbar(getResources().getString(R.string.no_internet), activity, rootScroll, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startEdit();
                }
            });
        }

    }

    /**
     * Sends the whole ad to the ads endpoint with action UPDATE and status PENDING, using the
     * logged-in user's number, id, name and type; the outcome is handled by
     * PreviewAdvertiseResponseCallback. Offline, the given message is shown with a retry that
     * calls this method again.
     */
    public void updateAd(final String message) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            showProgress();

            HashMap<String, String> params = new HashMap<>();
            params.put("action", "UPDATE");
            params.put("ads_id", landAd.getId());
            params.put("mobile_number", AppUtils.getMobileNo(activity));
            params.put("user_id", AppUtils.getUserId(activity));
            params.put("full_name", AppUtils.getUserName(activity));
            params.put("user_type", AppUtils.getUserType(activity));
            params.put("land_type", landAd.getLandType());
            params.put("state_id", landAd.getStateID());
            params.put("state_name", landAd.getState());
            params.put("district_id", landAd.getDistrictID());
            params.put("district_name", landAd.getDistrict());
            params.put("taluka_id", landAd.getTalukaID());
            params.put("taluka_name", landAd.getTaluka());
            params.put("village_id", landAd.getVillageID());
            params.put("village_name", landAd.getVillage());
            params.put("total_area", landAd.getArea());
            params.put("area_unit", landAd.getAreaUnit());
            params.put("amount", landAd.getAmount());
            // Numbers and booleans are sent as their string form, e.g. a true road-touch flag
            // becomes "true".
            params.put("village_lat", landAd.getVillageLat() + "");
            params.put("village_long", landAd.getVillageLong() + "");
            params.put("isRoadTouch", landAd.getRoadTouch() + "");
            params.put("isRiverTouch", landAd.getRiverTouch() + "");
            params.put("isAgree", landAd.getIsAgree() + "");
            params.put("land_description", landAd.getLandDescription());
            // For an existing ad image_1 is not sent, and images 2 to 5 are left out when they
            // hold a web URL; other non-empty values are sent as they are and null or empty ones
            // as "".
            if (!landAd.isNewAds()) {
                if (!isValidUrl(landAd.getImage2())) {
                    if (landAd.getImage2() != null && !landAd.getImage2().equals("")) {
                        params.put("image_2", landAd.getImage2());
                    } else {
                        params.put("image_2", "");
                    }
                }
                if (!isValidUrl(landAd.getImage3())) {
                    if (landAd.getImage3() != null && !landAd.getImage3().equals("")) {
                        params.put("image_3", landAd.getImage3());
                    } else {
                        params.put("image_3", "");
                    }
                }
                if (!isValidUrl(landAd.getImage4())) {
                    if (landAd.getImage4() != null && !landAd.getImage4().equals("")) {
                        params.put("image_4", landAd.getImage4());
                    } else {
                        params.put("image_4", "");
                    }

                }
                if (!isValidUrl(landAd.getImage5())) {
                    if (landAd.getImage5() != null && !landAd.getImage5().equals("")) {
                        params.put("image_5", landAd.getImage5());
                    } else {
                        params.put("image_5", "");
                    }

                }

            } else {
                // A new ad sends all five image fields, using "" for any that are empty.
                if (!TextUtils.isEmpty(landAd.getImage())) {
                    params.put("image_1", landAd.getImage());
                } else {
                    params.put("image_1", "");
                }
                if (!TextUtils.isEmpty(landAd.getImage2())) {
                    params.put("image_2", landAd.getImage2());
                } else {
                    params.put("image_2", "");
                }
                if (!TextUtils.isEmpty(landAd.getImage3())) {
                    params.put("image_3", landAd.getImage3());
                } else {
                    params.put("image_3", "");
                }
                if (!TextUtils.isEmpty(landAd.getImage4())) {
                    params.put("image_4", landAd.getImage4());
                } else {
                    params.put("image_4", "");
                }
                if (!TextUtils.isEmpty(landAd.getImage5())) {
                    params.put("image_5", landAd.getImage5());
                } else {
                    params.put("image_5", "");
                }
            }
            // image_6 is sent blank in both cases.
            params.put("image_6", "");
            params.put("status", "PENDING");
            updateCall = NetworkUtils.sendRequest(ApiConfig.ADS_URL, params, activity, new PreviewAdvertiseResponseCallback(PreviewAdvertiseActivity.this));
        } else {
            AppUtils.showErrorSnackbar(message, activity, rootScroll, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateAd(message);
                }
            });
        }
    }

    /**
     * Sends the requested shortlist state for this user and ad. Only a "status" of "1" updates
     * shortListed and swaps the like and unlike items; any other status, or a parse error, leaves
     * both unchanged with no message. Cancel and failure both show the no-internet toast.
     */
    public void updateShortlist(final boolean shortlisted) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "UPDATE_SHORTLIST");
        params.put("user_id", AppUtils.getUserId(activity));
        params.put("ads_id", landAd.getId());
        params.put("shortlisted", String.valueOf(shortlisted));
        shortlistCall = NetworkUtils.sendRequest(ApiConfig.ADS_RESPONSE_ALT_URL, params, activity, new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("status").equals("1")) {
                        shortListed = shortlisted;
                        if (shortlisted) {
                            likeItem.setVisible(false);
                            unlikeItem.setVisible(true);
                        } else {
                            likeItem.setVisible(true);
                            unlikeItem.setVisible(false);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                hideProgress(PreviewAdvertiseActivity.this);
            }

            @Override
            public void onCancelled() {
                hideProgress(PreviewAdvertiseActivity.this);
                AppUtils.showShortToast(activity, getResources().getString(R.string.no_internet));
            }

            @Override
            public void onFailure() {
                hideProgress(PreviewAdvertiseActivity.this);
                AppUtils.showShortToast(activity, getResources().getString(R.string.no_internet));
            }
        });
    }

    /**
     * Hides the pay button while loading, then stores price, credit balance and verification state
     * and labels the button. E.g. price 100 with balance 150 shows the buy label with "100" and
     * the credits label, with balance 80 the payment label with "₹ 100", and a non-draft existing
     * ad shows the post label. On any error the button stays hidden and the snackbar retries this
     * method.
     */
    public void fetchAdsPrice() {
        showProgress();
        payButton.setVisibility(View.GONE);
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "GET_ADS_PRICE");
        priceCall = NetworkUtils.sendRequest(ApiConfig.PLAN_URL, params, activity, new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    adsPrice = object.getInt("ads_price");
                    creditBalance = object.getInt("credit_balance");
                    mobileVerified = object.getBoolean("is_mobile_verified");
                    if (!mobileVerified) {
                        // The number is kept only when unverified, for startLoginForVerification.
                        mobileNumber = object.getString("mobile_number");
                    }
                    if (landAd.isDraft() || landAd.isNewAds()) {
                        if (creditBalance >= adsPrice) {
                            payButton.setText(String.format("%s - %s %s", getString(R.string.buy_report), adsPrice, getResources().getString(R.string.credits)));
                        } else {
                            payButton.setText(String.format("%s - ₹ %s", getResources().getString(R.string.makePayment), adsPrice));
                        }
                    } else {
                        payButton.setText(getResources().getString(R.string.postAds));
                    }

                    payButton.setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onPaymentError(getResources().getString(R.string.errorMsg));
                }
                hideProgress(PreviewAdvertiseActivity.this);
            }

            @Override
            public void onCancelled() {
                hideProgress(PreviewAdvertiseActivity.this);
                onPaymentError(getResources().getString(R.string.no_internet));
            }

            @Override
            public void onFailure() {
                hideProgress(PreviewAdvertiseActivity.this);
                onPaymentError(getResources().getString(R.string.errorMsg));
            }
        });
    }

    /**
     * Checks connectivity first; the offline snackbar retry calls updateShortlist directly,
     * without checking connectivity again.
     */
    public void toggleShortlist(final boolean shortlisted) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            updateShortlist(shortlisted);
        } else {
            AppUtils.showErrorSnackbar(getResources().getString(R.string.no_internet), activity, rootScroll, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateShortlist(shortlisted);
                }
            });
        }
    }
}
