/*
 * Shows the signed-in user's own profile. On creation, and again after a RESULT_OK reply to
 * request code 4, it posts action VIEW to the user endpoint, parses the JSON reply with Gson into
 * a UserModel, fills the header, contact, billing and location views, and writes name, type,
 * mobile number, image URL and id into AppUtils. While a load runs, the scroll view is hidden and
 * the progress bar is shown. Success makes the content visible again, while failure, cancellation
 * or any exception during binding puts up an error layout kept in messageView, which the next load
 * removes.
 */
package in.nortavia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.toolbox.StringRequest;

import c.e.c.t.AppUtils;

import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import app.callbacks.BaseContextActivity;
import app.callbacks.EditProfileOpenListener;
import app.callbacks.UserProfileRefreshCallback;
import app.network.NetworkUtils;
import app.network.ResultCallback;
import app.report.ApiConfig;
import app.report.ImageUtils;

import in.nortavia.areacalculator.R;
import in.nortavia.model.UserModel;

import java.util.HashMap;
import java.util.Map;

public class UserProfileActivity extends BaseContextActivity {

    public CircleImageView userImage;
    public TextView userNameText,userTypeText,editProfileText,numberText,alternateNumberText,companyNameText,gstNumberText,billingAddressText;
    public TextView stateText,districtText,talukaText,villageText,areaTitleText;
    public LinearLayout brokerCorporateLayout;
    public StringRequest profileRequest;
    /**
     * Latest profile parsed from the server; null until the first successful load and replaced on
     * every later one.
     */
    public UserModel user;
    public ScrollView profileScrollView;
    /**
     * Error layout added by showMessage; loadProfile detaches it from rootLayout before a retry,
     * so an old error view is not left on screen under the new content.
     */
    public View messageView;
    public RelativeLayout rootLayout;
    public ProgressBar progressBar;
    /**
     * Reference to this activity for use inside the anonymous ResultCallback, where this would
     * mean the callback object.
     */
    public Activity activity=this;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.myProfile));


        progressBar=findViewById(R.id.roundProgressBar);
        rootLayout=findViewById(R.id.rootView);
        profileScrollView=findViewById(R.id.lnrUserProfile);
        userImage=findViewById(R.id.imgUser);
        userNameText=findViewById(R.id.txtUserName);
        userTypeText=findViewById(R.id.txtUserType);
        editProfileText=findViewById(R.id.txtEditProfile);
        TextView myPurchaseText = findViewById(R.id.txtMyPurchase);
        numberText=findViewById(R.id.txtNumber);
        alternateNumberText=findViewById(R.id.txtAlternativeNumber);
        TextView areaText = findViewById(R.id.txtArea);
        companyNameText=findViewById(R.id.txtCompnyName);
        gstNumberText=findViewById(R.id.txtGSTNo);
        billingAddressText=findViewById(R.id.txtBillingAdd);
        stateText=findViewById(R.id.txtState);
        districtText=findViewById(R.id.txtDistrict);
        talukaText=findViewById(R.id.txtTaluka);
        villageText=findViewById(R.id.txtVillage);
        brokerCorporateLayout=findViewById(R.id.lnrBrokerCorporate);
        areaTitleText=findViewById(R.id.txtAreaTitle);

        // The edit screen is opened through EditProfileOpenListener, and any refresh after editing
        // comes back through onActivityResult.
        editProfileText.setOnClickListener(new EditProfileOpenListener(this));

        // The first load starts only after every view field is assigned, because the callbacks
        // write straight into those fields.
        loadProfile();


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request code 4 triggers a reload; other request codes or a
        // cancelled result leave the shown profile as it is.
        if (requestCode == 4 && resultCode == RESULT_OK) {
            loadProfile();
        }
    }

    public void loadProfile()
    {
        // The content is hidden while loading, so values from an earlier load are not shown as if
        // current.
        profileScrollView.setVisibility(View.GONE);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // On the first load messageView is still null, so there is nothing to remove.
        if(messageView!=null)
        {
            rootLayout.removeView(messageView);
        }

        Map<String,String> params= new HashMap<>();
        params.put("action","VIEW");
        // The returned request is kept in profileRequest so onDestroy can cancel it.
        profileRequest = NetworkUtils.sendRequest(ApiConfig.USER_URL, params, this, new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    // Gson maps JSON keys to UserModel fields by name, hence the snake_case
                    // fields; an empty reply makes fromJson return null, and the next line then
                    // throws into the catch block.
                    user = gson.fromJson(result, UserModel.class);
                    // With an empty or null URL no image is requested, and the CircleImageView
                    // keeps whatever it already shows.
                    if(!TextUtils.isEmpty(user.image_url))
                    {
                        ImageUtils.loadImageInto(UserProfileActivity.this, user.image_url, userImage);
                    }
                    userNameText.setText(user.full_name);
                    userTypeText.setText(user.user_type);
                    numberText.setText(user.mobile_number);

                    // Optional fields are only written when non-empty, so an empty value leaves
                    // the view with its layout text or the value from an earlier load.
                    if(!TextUtils.isEmpty(user.alternate_number))
                    {
                        alternateNumberText.setText(user.alternate_number);
                    }

                    if(!TextUtils.isEmpty(user.company_name))
                    {
                        companyNameText.setText(user.company_name);
                    }

                    if(!TextUtils.isEmpty(user.gst_number))
                    {
                        gstNumberText.setText(user.gst_number);
                    }

                    if(!TextUtils.isEmpty(user.billing_address))
                    {
                        billingAddressText.setText(user.billing_address);
                    }

                    if(!TextUtils.isEmpty(user.state_name))
                    {
                        stateText.setText(user.state_name);
                    }

                    if(!TextUtils.isEmpty(user.district_name))
                    {
                        districtText.setText(user.district_name);
                    }

                    if(!TextUtils.isEmpty(user.taluka_name))
                    {
                        talukaText.setText(user.taluka_name);
                    }

                    // Up to five village names are joined with commas, skipping empty ones: names
                    // "A", "", "C" give "A,C". If all are empty, the text is set to "", which
                    // clears any earlier value, unlike the fields above.
                    String villageName="";

                    if(!TextUtils.isEmpty(user.village_name_1))
                    {
                        villageName=user.village_name_1;
                    }

                    if(!TextUtils.isEmpty(user.village_name_2))
                    {
                        villageName=villageName.isEmpty()?user.village_name_2:villageName+","+user.village_name_2;
                    }

                    if(!TextUtils.isEmpty(user.village_name_3))
                    {
                        villageName=villageName.isEmpty()?user.village_name_3:villageName+","+user.village_name_3;
                    }

                    if(!TextUtils.isEmpty(user.village_name_4))
                    {
                        villageName=villageName.isEmpty()?user.village_name_4:villageName+","+user.village_name_4;
                    }

                    if(!TextUtils.isEmpty(user.village_name_5))
                    {
                        villageName=villageName.isEmpty()?user.village_name_5:villageName+","+user.village_name_5;
                    }

                    villageText.setText(villageName);

                    // Exact, case-sensitive match: only "Land Broker" retitles the area section
                    // with brokerDetails and shows the broker/corporate layout; every other type
                    // hides it.
                    if(user.user_type.equals("Land Broker"))
                    {

                        if(user.user_type.equals("Land Broker"))
                        {
                            areaTitleText.setText(getResources().getString(R.string.brokerDetails));
                        }
                        brokerCorporateLayout.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        brokerCorporateLayout.setVisibility(View.GONE);
                    }

                    // The content is revealed only after every view above has been bound.
                    profileScrollView.setVisibility(View.VISIBLE);

                    // These AppUtils writes come after binding, so an exception anywhere above
                    // skips them and the stored values stay as before.
                    AppUtils.setUserName(activity,user.full_name);
                    AppUtils.setUserType(activity,user.user_type);
                    AppUtils.setMobileNo(activity,user.mobile_number);
                    AppUtils.setUserLoginImage(activity,user.image_url);
                    AppUtils.setUserId(activity,user.id);

                    hideProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                    hideProgress();
                    showMessage(UserProfileActivity.this, getResources().getString(R.string.errorMsg));
                }

            }

            @Override
            public void onFailure() {
                hideProgress();
                showMessage(UserProfileActivity.this, getResources().getString(R.string.errorMsg));
            }

            @Override
            public void onCancelled() {
                hideProgress();
                showMessage(UserProfileActivity.this, getResources().getString(R.string.no_internet));
            }
        });
    }


    /**
     * Uses INVISIBLE rather than the GONE used while loading, so the scroll view keeps its space.
     * The error layout comes from AppUtils.showErrorLayout inside rootLayout, with a
     * UserProfileRefreshCallback for this activity, and the returned view is stored so loadProfile
     * can remove it later.
     */
    public static void showMessage(final UserProfileActivity activity,String message) {
        activity.profileScrollView.setVisibility(View.INVISIBLE);
        activity.messageView = AppUtils.showErrorLayout(activity, message, activity.rootLayout, new UserProfileRefreshCallback(activity));
    }


    public void hideProgress()
    {
        // findViewById returns null if the layout lacks this id, hence the guard.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling the pending Volley request stops its response from being delivered to the
        // views of a destroyed activity.
        if (profileRequest!= null) {
            profileRequest.cancel();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow behaves like back; every item still falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
