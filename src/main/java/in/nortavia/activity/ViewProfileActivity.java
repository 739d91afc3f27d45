/*
 * Shows a broker's public profile, passed in as a serialized NearbuyBrokersModel under
 * "broker_model", lists that broker's active land ads and lets the user add or remove the broker
 * from a shortlist. onCreate fills the header from the model, then loadBrokerPosts posts
 * SEARCH_BY_BROKER_ACTIVE to the ads endpoint and binds the parsed LandAdsModel list to a
 * RecyclerView. The like and unlike action-bar items call addToShortlist and removeFromShortlist,
 * which post ADD or REMOVE and swap the visible item when the reply status is "1". Each failure
 * shows a snackbar whose action repeats the same call. Leaving through back or up returns
 * RESULT_OK with whether the shortlist changed.
 */
package in.nortavia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import c.e.c.t.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import app.adapter.PostedAreaAdapter;
import app.callbacks.BaseContextActivity;
import app.callbacks.DialPhoneListener;
import app.network.NetworkUtils;
import app.network.ResultCallback;
import app.report.ApiConfig;

import in.nortavia.areacalculator.R;
import in.nortavia.model.LandAdsModel;
import in.nortavia.model.NearbuyBrokersModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewProfileActivity extends BaseContextActivity {

    public CircleImageView userImage;
    public TextView userNameText,userTypeText,areaText;
    /**
     * Required: onCreate dereferences it right after reading the intent extra, so the starting
     * intent must carry "broker_model".
     */
    public NearbuyBrokersModel broker;
    /**
     * Each field holds only the latest request of its kind, kept so onDestroy can cancel whichever
     * is still pending.
     */
    public StringRequest searchRequest,addRequest,removeRequest;
    public LinearLayout contentLayout;
    /**
     * A single list reused across loads; it is cleared before every refill and handed to
     * PostedAreaAdapter when non-empty.
     */
    public List<LandAdsModel> brokerAds=new ArrayList<>();
    public TextView errorText;
    /**
     * Reference to this activity for use inside anonymous callbacks and listeners.
     */
    public Activity activity=this;
    public ProgressBar progressBar;
    public LinearLayout callLayout;
    /**
     * Assigned in onCreateOptionsMenu and toggled by the shortlist callbacks; exactly one of the
     * two is made visible at a time.
     */
    public MenuItem likeItem,unlikeItem;
    /**
     * Set to true after any confirmed add or remove and never reset, so an add followed by a
     * remove still reports true.
     */
    public boolean shortListChanged=false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_profile);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        progressBar=findViewById(R.id.roundProgressBar);

        // getSerializableExtra returns null when the extra is absent.
        broker=(NearbuyBrokersModel)getIntent().getSerializableExtra("broker_model");
        contentLayout=findViewById(R.id.lnrUserProfile);
        errorText=findViewById(R.id.txtError);
        userImage=findViewById(R.id.imgUser);
        userNameText=findViewById(R.id.txtUserName);
        areaText=findViewById(R.id.txtUserArea);
        userTypeText=findViewById(R.id.txtUserType);
        callLayout=findViewById(R.id.lnrCall);

        getSupportActionBar().setTitle(broker.getName());

        userNameText.setText(broker.getName());
        // Taluka and district are joined by a bare comma: taluka "X" and district "Y" show as
        // "X,Y".
        areaText.setText(broker.getTaluka()+","+broker.getDistrict());
        userTypeText.setText(broker.getUser_type());
        // Copies getMobileNo() into the model's mobileNumber1 property before the
        // DialPhoneListener is attached below.
        broker.setMobileNumber1(broker.getMobileNo());

        String imageUrl=broker.getUserImage();
        // The animated placeholder shows while Glide loads; ic_user replaces it if the load fails.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.progress_animation_two);
        requestOptions.error(R.drawable.ic_user);

        Glide.with(activity).applyDefaultRequestOptions(requestOptions).load(imageUrl).into(userImage);

        callLayout.setOnClickListener(new DialPhoneListener(this));


        // The header is filled from the intent at once, while the ad list arrives asynchronously.
        loadBrokerPosts();
    }


    public void loadBrokerPosts()
    {
        if(progressBar!=null)
        {
            progressBar.setVisibility(View.VISIBLE);
        }
        Map<String,String> params= new HashMap<>();
        params.put("action","SEARCH_BY_BROKER_ACTIVE");
        params.put("broker_id",broker.getId());
        searchRequest= NetworkUtils.sendRequest(ApiConfig.ADS_URL,params,activity,new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                // Clearing first means a retry replaces the list instead of appending duplicate
                // ads.
                brokerAds.clear();
                try
                {
                    // The reply must be a top-level JSON array; anything else throws JSONException
                    // and ends in the error snackbar.
                    JSONArray jsonArray=new JSONArray(result);

                    for(int i=0;i<jsonArray.length();i++)
                    {
                        // Every key is read strictly: getString and getBoolean throw on a missing
                        // key or wrong type, so one incomplete ad makes the whole response fail.
                        JSONObject jsonObject=jsonArray.getJSONObject(i);
                        LandAdsModel item=new LandAdsModel();
                        item.setId(jsonObject.getString("id"));
                        item.setUserID(jsonObject.getString("user_id"));
                        item.setFullName(jsonObject.getString("full_name"));
                        item.setUserType(jsonObject.getString("user_type"));
                        item.setLandType(jsonObject.getString("land_type"));
                        item.setStateID(jsonObject.getString("state_id"));
                        item.setDistrictID(jsonObject.getString("district_id"));
                        item.setTalukaID(jsonObject.getString("taluka_id"));
                        item.setVillageID(jsonObject.getString("village_id"));
                        item.setAreaUnit(jsonObject.getString("area_unit"));
                        item.setArea(jsonObject.getString("total_area"));
                        item.setLandDescription(jsonObject.getString("land_description"));
                        item.setCreatedDate(jsonObject.getString("created_datetime"));
                        item.setState(jsonObject.getString("state_name"));
                        item.setDistrict(jsonObject.getString("district_name"));
                        item.setTaluka(jsonObject.getString("taluka_name"));
                        item.setVillage(jsonObject.getString("village_name"));
                        item.setMobileNumber(jsonObject.getString("mobile_number"));
                        item.setAmount(jsonObject.getString("sell_price"));
                        item.setRoadTouch(jsonObject.getBoolean("isRoadTouch"));
                        item.setRiverTouch(jsonObject.getBoolean("isRiverTouch"));
                        item.setImage(jsonObject.getString("image_url_1"));
                        item.setImage2(jsonObject.getString("image_url_2"));
                        item.setImage3(jsonObject.getString("image_url_3"));
                        item.setImage4(jsonObject.getString("image_url_4"));
                        item.setImage5(jsonObject.getString("image_url_5"));
                        item.setStatus(jsonObject.getString("status"));
                        item.setShortList(jsonObject.getBoolean("is_shortlist"));
                        item.setReason(jsonObject.getString("reason"));
                        item.setMyAds(false);
                        brokerAds.add(item);
                    }

                    // An empty list only shows errorText. Otherwise a new vertical
                    // LinearLayoutManager and PostedAreaAdapter are created on every successful
                    // load.
                    if(brokerAds.isEmpty())
                    {
                        errorText.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        RecyclerView recyclerView = findViewById(R.id.recyclerBrokerPost);

                        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                        recyclerView.setLayoutManager(layoutManager);

                        final PostedAreaAdapter adapter = new PostedAreaAdapter(activity, brokerAds);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                        errorText.setVisibility(View.GONE);
                    }
                    // The content layout is shown in both branches; only the error text differs.
                    contentLayout.setVisibility(View.VISIBLE);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    showSearchMessage(getResources().getString(R.string.errorMsg));
                }

                // Runs after both the success and the JSONException path, so the spinner always
                // stops once a reply is handled.
                hideProgress();
            }

            @Override
            public void onFailure() {
                hideProgress();
                showSearchMessage(getResources().getString(R.string.errorMsg));
            }

            @Override
            public void onCancelled() {
                hideProgress();
                showSearchMessage(getResources().getString(R.string.no_internet));
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.like, menu);

        // The two items are kept in fields because the shortlist callbacks swap their visibility
        // later.
        likeItem=menu.findItem(R.id.actionLike);
        unlikeItem=menu.findItem(R.id.actionUnLike);

        // The initial state comes from the broker model passed in the intent.
        if(broker.isShortListed())
        {
            likeItem.setVisible(false);
            unlikeItem.setVisible(true);
        }
        else
        {
            likeItem.setVisible(true);
            unlikeItem.setVisible(false);
        }

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels each pending request so no callback touches this finished activity.
        if (searchRequest != null) {
            searchRequest.cancel();
        }

        if (addRequest != null) {
            addRequest.cancel();
        }

        if (removeRequest != null) {
            removeRequest.cancel();
        }
    }

    /**
     * The snackbar's action retries the whole ad load; the spinner is hidden first because the
     * retry shows it again.
     */
    public void showSearchMessage(String message)
    {
        hideProgress();

        AppUtils.showErrorSnackbar(message, this, contentLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadBrokerPosts();
            }
        });
    }

    /**
     * The retry action repeats addToShortlist with fresh parameters.
     */
    public void showAddMessage(String message)
    {

        AppUtils.showErrorSnackbar(message, this, contentLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToShortlist();
            }
        });
    }

    /**
     * The retry action repeats removeFromShortlist.
     */
    public void showRemoveMessage(String message)
    {

        AppUtils.showErrorSnackbar(message, this, contentLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFromShortlist();
            }
        });
    }

    public void hideProgress()
    {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        else if (item.getItemId() == R.id.actionLike) {
            addToShortlist();
        }
        else if (item.getItemId() == R.id.actionUnLike) {

            removeFromShortlist();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Sends the current user id from AppUtils together with the broker's id, village id and
     * village name. The menu changes only after the server confirms, not when the item is tapped.
     */
    public void addToShortlist()
    {
        Map<String,String> params = new HashMap<>();
        params.put("action","ADD");
        params.put("user_id",AppUtils.getUserId(activity));
        params.put("village_id",broker.getVillageID());
        params.put("village_name",broker.getVillage());
        params.put("broker_id",broker.getId());
        addRequest = NetworkUtils.sendRequest(ApiConfig.BROKER_SHORT_LIST_URL,params,activity,new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    String status = jsonObject.getString("status");

                    // Success means a "status" whose string form is "1"; any other value, bad
                    // JSON, failure or cancellation shows a retry snackbar instead.
                    if (status.equals("1")) {
                        likeItem.setVisible(false);
                        unlikeItem.setVisible(true);
                        shortListChanged=true;

                    } else {
                        showAddMessage(getResources().getString(R.string.errorMsg));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showAddMessage(getResources().getString(R.string.errorMsg));
                }
            }

            @Override
            public void onFailure() {
                showAddMessage(getResources().getString(R.string.errorMsg));
            }

            @Override
            public void onCancelled() {
                showAddMessage(getResources().getString(R.string.no_internet));
            }
        });

    }

    /**
     * Unlike the add request, removal sends only the user id and broker id, with no village
     * fields.
     */
    public void removeFromShortlist()
    {
        Map<String,String> params = new HashMap<>();
        params.put("action","REMOVE");
        params.put("user_id",AppUtils.getUserId(activity));
        params.put("broker_id",broker.getId());
        removeRequest = NetworkUtils.sendRequest(ApiConfig.BROKER_SHORT_LIST_URL, params,activity,new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    String status = jsonObject.getString("status");

                    // On confirmed removal the like item returns and the change flag is set, just
                    // as for an add.
                    if (status.equals("1")) {
                        likeItem.setVisible(true);
                        unlikeItem.setVisible(false);
                        shortListChanged=true;

                    } else {
                        showRemoveMessage(getResources().getString(R.string.errorMsg));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showRemoveMessage(getResources().getString(R.string.errorMsg));
                }
            }

            @Override
            public void onFailure() {
                showRemoveMessage(getResources().getString(R.string.errorMsg));
            }


            @Override
            public void onCancelled() {
                showRemoveMessage(getResources().getString(R.string.no_internet));
            }
        });

    }

    /**
     * Does not call super.onBackPressed. Every exit through back or the up arrow sets RESULT_OK
     * with the boolean "is_shortlist_changed" and finishes, so the caller gets a result even when
     * nothing changed.
     */
    @Override
    public void onBackPressed()
    {
        Intent intent=new Intent();
        intent.putExtra("is_shortlist_changed",shortListChanged);
        setResult(RESULT_OK,intent);
        finish();
    }
}
