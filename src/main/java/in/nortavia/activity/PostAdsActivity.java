/*
 * Hosts a three-page editor for a land ad, with location, price and images fragments in a
 * ViewPager, and sends the ad to the server as a draft or asks for it to be deleted. The ad
 * arrives as a serializable extra or is created new, and its starting JSON is kept so back press
 * can tell whether anything changed. Back press steps the pages backwards first; on the first page
 * it may open a save-or-discard dialog whose listeners act on this activity. Requests are stored
 * in draftCall and deleteCall so onDestroy can cancel them, and their failures offer a snackbar
 * that repeats the same call.
 */
package in.nortavia.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentPagerAdapter;

import c.e.c.t.AppUtils;

import com.android.volley.toolbox.StringRequest;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import app.ads.PostImagesFragment;
import app.ads.PostLocationFragment;
import app.ads.PostPriceFragment;
import app.callbacks.BaseContextActivity;
import app.callbacks.PostAdsDiscardListener;
import app.callbacks.PostAdsDismissListener;
import app.callbacks.PostAdsDraftListener;
import app.callbacks.PostAdsDeleteListener;
import app.callbacks.PostAdsTouchListener;
import app.callbacks.PostAdsSaveListener;
import app.network.NetworkUtils;
import app.network.ResultCallback;
import app.report.ApiConfig;
import app.report.BroadcastSender;

import in.nortavia.areacalculator.R;
import in.nortavia.model.LandAdsModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PostAdsActivity extends BaseContextActivity {
    public static final String TAG = PostAdsActivity.class.getSimpleName();
    public ViewPager viewPager;
    public ProgressDialog progressDialog;
    /**
     * Each holds the latest request of its kind; a retry overwrites the field, and onDestroy
     * cancels whatever is stored.
     */
    public StringRequest draftCall, deleteCall;
    public Activity activity = this;
    public RelativeLayout rootLayout;
    public Gson gson = new Gson();
    /**
     * Gson text of the ad as received. It is null for a new ad, which means the back-press
     * comparison can never match for one.
     */
    public String initialStateJson;
    /**
     * The ad being edited and sent. A new ad is flagged so the title, the delete item and the
     * back-press rules differ from those for an existing one.
     */
    public LandAdsModel adsModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_ads);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        adsModel = (LandAdsModel) getIntent().getSerializableExtra("LandAdsModel");
        // With no extra the ad is new and no snapshot is taken, so initialStateJson stays null.
        if (adsModel == null) {
            adsModel = new LandAdsModel();
            adsModel.setNewAds(true);
        } else {
            // Snapshot of the loaded ad, compared on back press to detect changes
            initialStateJson = gson.toJson(adsModel);
        }
        // Back press and outside touches cannot close it; dismissProgress does.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        rootLayout = findViewById(R.id.lnrPostAds);

        // Ads not flagged new get the edit title, and new ones the post title.
        if (!adsModel.isNewAds()) {
            getSupportActionBar().setTitle(getResources().getString(R.string.postEdit));
        } else {
            getSupportActionBar().setTitle(getResources().getString(R.string.postLand));
        }
        viewPager = findViewById(R.id.viewpager);
        // Pages are added in the order location (0), price (1), images (2); onBackPressed and
        // onRequestPermissionsResult rely on those positions.
        final FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager());

        PostLocationFragment postLocationFragment = new PostLocationFragment();
        adapter.mFragments.add(postLocationFragment);
        adapter.mFragmentTitles.add(getResources().getString(R.string.location));

        PostPriceFragment postPriceFragment = new PostPriceFragment();
        adapter.mFragments.add(postPriceFragment);
        adapter.mFragmentTitles.add(getResources().getString(R.string.price));

        PostImagesFragment postImagesFragment = new PostImagesFragment();
        adapter.mFragments.add(postImagesFragment);
        adapter.mFragmentTitles.add(getResources().getString(R.string.images));

        viewPager.setAdapter(adapter);

        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // setupWithViewPager adds a listener that switches pages when a tab is selected. Clearing
        // it leaves page changes to the PostAdsTouchListener set on each tab view below.
        tabLayout.clearOnTabSelectedListeners();
        // The TabLayout's first child is its strip of tab views, cast to LinearLayout so each tab
        // can be reached by index.
        LinearLayout tabStrip = ((LinearLayout) tabLayout.getChildAt(0));
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setOnTouchListener(new PostAdsTouchListener(this));
        }
        View root = tabLayout.getChildAt(0);
        if (root instanceof LinearLayout) {
            ((LinearLayout) root).setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            // A 1x1 grey drawable serves as the divider between tabs, with 10 pixels of padding at
            // its ends.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(getResources().getColor(R.color.colorGray));
            drawable.setSize(1, 1);
            ((LinearLayout) root).setDividerPadding(10);
            ((LinearLayout) root).setDividerDrawable(drawable);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.delete, menu);
        MenuItem item = menu.findItem(R.id.actionDelete);
        // The delete item is shown only for an ad not flagged new.
        if (!adsModel.isNewAds()) {
            item.setVisible(true);
        } else {
            item.setVisible(false);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the pending Volley requests keeps their callbacks from being delivered to
        // this finished activity.
        if (deleteCall != null) {
            deleteCall.cancel();
        }
        if (draftCall != null) {
            draftCall.cancel();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through onBackPressed, so it steps back through the pages and may
        // prompt to save, just as the back key does.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.actionDelete) {
            // Nothing is deleted here; the dialog's confirm and dismiss buttons are handled by the
            // two listeners passed in.
            AppUtils.showConfirmDialog(activity, true, null, getResources().getString(R.string.deleteAds), getResources().getString(R.string.delete),
                    getResources().getString(R.string.cancel), new PostAdsDeleteListener(this), new PostAdsDismissListener(this));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends REMOVE_BY_ID with the ad's id. On status "1" it shows a toast, returns RESULT_OK with
     * intent_is_delete true, and closes. Bad JSON and failures show errorMsg with a retry, and
     * cancellation shows the no-internet text.
     */
    public void deleteAds() {
        HashMap<String, String> postDataParams = new HashMap<String, String>();
        postDataParams.put("action", "REMOVE_BY_ID");
        postDataParams.put("ads_id", adsModel.getId());
        // The stored request is what onDestroy cancels; each retry replaces it with a new one.
        deleteCall = NetworkUtils.sendRequest(ApiConfig.ADS_URL, postDataParams, activity,
                new ResultCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject resObj = new JSONObject(response);
                            // getString throws JSONException when status is absent, which sends
                            // control to the retry path below.
                            if (resObj.getString("status").equals("1")) {
                                AppUtils.showShortToast(activity, getResources().getString(R.string.adsDeleted));
                                Intent resultIntent = new Intent();
                                resultIntent.putExtra("intent_is_delete", true);
                                setResult(RESULT_OK, resultIntent);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showDeleteRetry(getResources().getString(R.string.errorMsg));
                        }
                    }

                    @Override
                    public void onFailure() {
                        showDeleteRetry(getResources().getString(R.string.errorMsg));
                    }

                    @Override
                    public void onCancelled() {
                        showDeleteRetry(getResources().getString(R.string.no_internet));
                    }
                });

    }

    /**
     * Sends the whole ad with status DRAFT. An ad already marked draft is sent as UPDATE with its
     * id, and any other ad as ADD. User fields come from AppUtils and everything else from
     * adsModel. On status "1" it broadcasts the change and shows a dialog whose OK goes to
     * PostAdsDraftListener.
     */
    public void postAds() {

        HashMap<String, String> postDataParams = new HashMap<String, String>();
        if (adsModel.isDraft()) {
            postDataParams.put("action", "UPDATE");
            postDataParams.put("ads_id", adsModel.getId());
        } else {
            postDataParams.put("action", "ADD");
        }
        postDataParams.put("mobile_number", AppUtils.getMobileNo(activity));
        postDataParams.put("user_id", AppUtils.getUserId(activity));
        postDataParams.put("full_name", AppUtils.getUserName(activity));
        postDataParams.put("user_type", AppUtils.getUserType(activity));
        postDataParams.put("state_id", adsModel.getStateID());
        postDataParams.put("state_name", adsModel.getState());
        postDataParams.put("district_id", adsModel.getDistrictID());
        postDataParams.put("district_name", adsModel.getDistrict());
        postDataParams.put("taluka_id", adsModel.getTalukaID());
        postDataParams.put("taluka_name", adsModel.getTaluka());
        postDataParams.put("village_id", adsModel.getVillageID());
        postDataParams.put("village_name", adsModel.getVillage());
        // Concatenating with "" turns each value into text, as is also done for the road, river
        // and agree flags below.
        postDataParams.put("village_lat", "" + adsModel.getVillageLat());
        postDataParams.put("village_long", "" + adsModel.getVillageLong());
        // Optional text fields are sent as an empty string when null or empty, so every key is
        // present in the request.
        if (TextUtils.isEmpty(adsModel.getLandType())) {
            postDataParams.put("land_type", "");
        } else {
            postDataParams.put("land_type", adsModel.getLandType());
        }
        if (TextUtils.isEmpty(adsModel.getArea())) {
            postDataParams.put("total_area", "");
        } else {
            postDataParams.put("total_area", adsModel.getArea());
        }
        if (TextUtils.isEmpty(adsModel.getAreaUnit())) {
            postDataParams.put("area_unit", "");
        } else {
            postDataParams.put("area_unit", adsModel.getAreaUnit());
        }
        if (TextUtils.isEmpty(adsModel.getAmount())) {
            postDataParams.put("amount", "");
        } else {
            postDataParams.put("amount", adsModel.getAmount());
        }
        postDataParams.put("isRoadTouch", "" + adsModel.getRoadTouch());
        postDataParams.put("isRiverTouch", "" + adsModel.getRiverTouch());
        postDataParams.put("isAgree", "" + adsModel.getIsAgree());
        if (TextUtils.isEmpty(adsModel.getLandDescription())) {
            postDataParams.put("land_description", "");
        } else {
            postDataParams.put("land_description", adsModel.getLandDescription());
        }
        // Images go in the fixed slots image_1 to image_5, each blank when unset.
        if (!TextUtils.isEmpty(adsModel.getImage())) {
            postDataParams.put("image_1", adsModel.getImage());

        } else {
            postDataParams.put("image_1", "");
        }
        if (!TextUtils.isEmpty(adsModel.getImage2())) {
            postDataParams.put("image_2", adsModel.getImage2());

        } else {
            postDataParams.put("image_2", "");
        }
        if (!TextUtils.isEmpty(adsModel.getImage3())) {
            postDataParams.put("image_3", adsModel.getImage3());

        } else {
            postDataParams.put("image_3", "");
        }
        if (!TextUtils.isEmpty(adsModel.getImage4())) {
            postDataParams.put("image_4", adsModel.getImage4());

        } else {
            postDataParams.put("image_4", "");
        }
        if (!TextUtils.isEmpty(adsModel.getImage5())) {
            postDataParams.put("image_5", adsModel.getImage5());

        } else {
            postDataParams.put("image_5", "");
        }
        // The status is DRAFT for both ADD and UPDATE.
        postDataParams.put("status", "DRAFT");
        draftCall = NetworkUtils.sendRequest(ApiConfig.ADS_URL, postDataParams, activity,
                new ResultCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // A null response, a status other than "1", and bad JSON all show
                        // errorMsg, but only bad JSON also offers a retry. The progress dialog is
                        // dismissed in every branch.
                        if (response != null) {
                            try {
                                JSONObject resObj = new JSONObject(response);
                                if (resObj.getString("status").equals("1")) {
                                    BroadcastSender.sendMyAdsBroadcast();
                                    AppUtils.showConfirmDialog(activity, true, null,
                                            getResources().getString(R.string.adsPostedDraft), getResources().getString(R.string.ok),
                                            null, new PostAdsDraftListener(PostAdsActivity.this),
                                            null);

                                } else {
                                    AppUtils.showLongToast(activity, getResources().getString(R.string.errorMsg));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                showPostRetry(getResources().getString(R.string.errorMsg));
                            }
                        } else {
                            AppUtils.showLongToast(activity, getResources().getString(R.string.errorMsg));
                        }
                        dismissProgress(PostAdsActivity.this);
                    }

                    @Override
                    public void onFailure() {
                        // Failure and cancellation both close the progress dialog before offering
                        // a retry. Cancellation shows the no-internet text instead of errorMsg.
                        dismissProgress(PostAdsActivity.this);
                        showPostRetry(getResources().getString(R.string.errorMsg));
                    }

                    @Override
                    public void onCancelled() {
                        dismissProgress(PostAdsActivity.this);
                        showPostRetry(getResources().getString(R.string.no_internet));
                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 1003 whose is_ad_post_success extra is true closes
        // this screen, passing is_post_success true back to the caller. Every other reply leaves
        // it open.
        if (requestCode == 1003) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    if (data.getBooleanExtra("is_ad_post_success", false)) {
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("is_post_success", true);
                        setResult(RESULT_OK, resultIntent);
                        finish();
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The images page asks for the camera through this activity, so the answer goes back to it.
        ((FragmentTabAdapter) viewPager.getAdapter()).mFragments.get(2).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // Back walks the pages 2 to 1 to 0 first. On page 0 an ad that is neither new nor draft
        // just closes, and so does any ad with one of its four location ids empty. Otherwise the
        // screen closes only if the current JSON equals the snapshot, ignoring case. For example,
        // a new ad with a village chosen has no snapshot, so it always gets the save/discard
        // dialog.
        if (viewPager.getCurrentItem() == 2) {
            viewPager.setCurrentItem(1);
        } else if (viewPager.getCurrentItem() == 1) {
            viewPager.setCurrentItem(0);
        } else if (!adsModel.isNewAds() && !adsModel.isDraft()) {
            finish();
        } else {
            if (TextUtils.isEmpty(adsModel.getStateID()) || TextUtils.isEmpty(adsModel.getDistrictID()) ||
                    TextUtils.isEmpty(adsModel.getTalukaID()) || TextUtils.isEmpty(adsModel.getVillageID())) {
                finish();
            } else {
                gson.toJson(adsModel);
                if (initialStateJson != null && initialStateJson.equalsIgnoreCase(gson.toJson(adsModel))) {
                    finish();
                } else {
                    AppUtils.showConfirmDialog(activity, true, null, getResources().getString(R.string.draftMsg), getResources().getString(R.string.save),
                            getResources().getString(R.string.cancel), new PostAdsSaveListener(this), new PostAdsDiscardListener(this));
                }
            }
        }
    }

    /**
     * The snackbar's action calls deleteAds again, which stores a new deleteCall.
     */
    public void showDeleteRetry(String msg) {
        AppUtils.showErrorSnackbar(msg, activity, rootLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAds();

            }
        });
    }

    /**
     * Static helper that finishes the given instance.
     */
    public static void closeScreen(PostAdsActivity postAdsActivity) {
        postAdsActivity.finish();
    }

    /**
     * Retrying rebuilds every parameter from the current adsModel, so edits made since the failure
     * are included.
     */
    public void showPostRetry(String msg) {
        AppUtils.showErrorSnackbar(msg, activity, rootLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postAds();

            }
        });
    }

    /**
     * The null check makes this harmless if called before onCreate assigns the dialog.
     */
    public static void dismissProgress(PostAdsActivity postAdsActivity) {
        if (postAdsActivity.progressDialog != null) {
            postAdsActivity.progressDialog.dismiss();
        }
    }

    /**
     * Pager adapter over two parallel lists filled in onCreate: title i labels fragment i, so the
     * two must be appended together. getCount counts mFragments only.
     */
    public class FragmentTabAdapter extends FragmentPagerAdapter {
        public final List<Fragment> mFragments = new ArrayList<>();
        public final List<String> mFragmentTitles = new ArrayList<>();

        public FragmentTabAdapter(androidx.fragment.app.FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return mFragmentTitles.get(position);
        }
    }
}
