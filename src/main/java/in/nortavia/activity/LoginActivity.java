/*
 * Collects a user's name, mobile number and user type, confirms the number through
 * OTPVerificationActivity, and sends it to the server as a LOGIN or UPDATE_MOBILE request.
 * onCreate prefills name and email and builds a GoogleApiClient whose onConnected launches a
 * phone-number hint picker once. A picked number returns under request code 151 and fills the
 * number field. The OTP result returns under request code 4 and leads to login() in register mode,
 * or to UPDATE_MOBILE in verify-mobile mode. On success login() stores the user in preferences and
 * returns the original extras with RESULT_OK.
 */
package in.nortavia.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import app.callbacks.BaseContextActivity;
import app.callbacks.LoginResponseHandler;
import app.core.callbacks.BankCorporateClickListener;
import app.core.callbacks.BrokerClickListener;
import app.core.callbacks.BuilderClickListener;
import app.callbacks.LoginIndividualListener;
import app.core.callbacks.ProceedClickListener;
import app.location.Prefs;
import app.network.NetworkUtils;
import app.network.ResultCallback;
import app.report.AmountFormatter;
import app.report.ApiConfig;
import app.report.RemoteConfigHelper;

import c.e.c.t.AppUtils;

import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.LifecycleActivity;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.firebase.auth.FirebaseAuth;

import in.nortavia.areacalculator.R;

import java.util.HashMap;

import org.json.JSONObject;

public class LoginActivity extends BaseContextActivity implements View.OnKeyListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    public EditText numberInput, emailInput;
    public EditText nameInput;
    public RadioButton brokerRadio, builderRadio, bankCorporateRadio, individualRadio;
    /**
     * Holds the last Volley request sent by login() or by the mobile update. onDestroy cancels it
     * so no response is handled after the screen is gone.
     */
    public StringRequest pendingRequest;
    public Button proceedButton;
    public ProgressDialog progressDialog;
    public LinearLayout registerView;
    /**
     * Set from the "intent_verify_mobile" extra in onCreate. When true, the registration fields
     * are hidden and the OTP result sends UPDATE_MOBILE instead of calling login().
     */
    public boolean verifyMobile = false;
    /**
     * Sent as user_type. onCreate sets it to "Individual" to match the radio button it checks.
     */
    public String userType = "";
    public Activity context = this;
    /**
     * Guards onConnected so the hint picker starts at most once per activity instance, even if the
     * client connects again.
     */
    public boolean hintRequested = false;
    public GoogleApiClient googleApiClient;

    @Override
    public void onBackPressed() {
        // Every way back, including the toolbar up arrow, ends with RESULT_CANCELED and an empty
        // intent.
        setResult(Activity.RESULT_CANCELED, new Intent());
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // The client reports both connection success and failure to this activity and adds the
        // Credentials API, which the hint picker in onConnected uses.
        GoogleApiClient.Builder apiClientBuilder = new GoogleApiClient.Builder(this);
        apiClientBuilder.addConnectionCallbacks(this);

        LifecycleActivity lifecycleActivity = new LifecycleActivity(this);
        Preconditions.checkArgument(true, "clientId must be non-negative");
        apiClientBuilder.clientId = 1;
        apiClientBuilder.connectionFailedListener = this;
        apiClientBuilder.lifecycleActivity = lifecycleActivity;
        apiClientBuilder.addApi(Auth.CREDENTIALS_API);
        googleApiClient = apiClientBuilder.build();


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));

        nameInput = findViewById(R.id.txtName);
        String userName = "";
        String email = "";

        // A signed-in Firebase user supplies name and email. Otherwise the launching intent must
        // carry extras, which are read under "display_name" and "email".
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            userName = FirebaseAuth.getInstance().getCurrentUser().getDisplayName();
            email = FirebaseAuth.getInstance().getCurrentUser().getEmail();
        } else {
            userName = getIntent().getExtras().getString("display_name");
            email = getIntent().getExtras().getString("email");
        }

        nameInput.setText(userName);
        numberInput = findViewById(R.id.txtNumber);
        emailInput = findViewById(R.id.edtEmail);
        emailInput.setText(email);

        bankCorporateRadio = findViewById(R.id.radioBtnBankCorporate);
        brokerRadio = findViewById(R.id.radioBtnBroker);
        builderRadio = findViewById(R.id.radioBtnBuilder);
        individualRadio = findViewById(R.id.radioBtnIndividual);

        proceedButton = findViewById(R.id.btnProceed);
        registerView = findViewById(R.id.lnrRegisterView);

        individualRadio.setChecked(true);
        userType = "Individual";

        verifyMobile = getIntent().getBooleanExtra("intent_verify_mobile", false);

        if (verifyMobile) {
            // In verify mode the current number comes from "intent_number", and the cursor is
            // placed at its end.
            String userNumber = getIntent().getStringExtra("intent_number");
            numberInput.setText(userNumber);
            numberInput.setSelection(numberInput.getText().toString().length());
        }

        if (verifyMobile) {
            registerView.setVisibility(View.GONE);
            getSupportActionBar().setTitle(getResources().getString(R.string.update_mobile));
        } else {
            registerView.setVisibility(View.VISIBLE);
            getSupportActionBar().setTitle(getResources().getString(R.string.loginAct));
        }

        // Each radio button and the proceed button gets its own listener object holding this
        // activity.
        brokerRadio.setOnClickListener(new BrokerClickListener(this));
        builderRadio.setOnClickListener(new BuilderClickListener(this));
        bankCorporateRadio.setOnClickListener(new BankCorporateClickListener(this));
        individualRadio.setOnClickListener(new LoginIndividualListener(this));

        proceedButton.setOnClickListener(new ProceedClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Called on every outcome of login(): success, server refusal, parse failure, cancellation and
     * network failure.
     */
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Echoes the launching intent's extras back to the caller with RESULT_OK and closes this
     * screen. login() calls it after a non-"0" status response.
     */
    public static void returnResult(LoginActivity loginActivity) {
        Intent intent = new Intent();
        Bundle extras = loginActivity.getIntent().getExtras();
        intent.putExtras(extras);
        loginActivity.setResult(Activity.RESULT_OK, intent);
        loginActivity.finish();
    }

    public void login() {
        if (progressDialog != null) {
            progressDialog.show();
        }

        // Optional fields are sent only when stored: fcm_token from Prefs and advertising_id from
        // the "shared_pref" preferences.
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "LOGIN");

        String fcmToken = Prefs.getFcmToken(context);
        if (fcmToken != null) {
            params.put("fcm_token", fcmToken + "");
        }

        String advertisingId = this.getSharedPreferences("shared_pref", MODE_PRIVATE).getString("ADVERTISING_ID", null);
        if (advertisingId != null) {
            params.put("advertising_id", advertisingId + "");
        }

        params.put("full_name", nameInput.getText().toString().trim());
        params.put("user_type", userType);
        params.put("mobile_number", numberInput.getText().toString());

        // mobileVerified goes out as "true" or "false". When login() is reached from
        // onActivityResult it is true.
        params.put("is_mobile_verify", String.valueOf(mobileVerified));

        pendingRequest = NetworkUtils.sendRequest(ApiConfig.USER_URL, params, getApplicationContext(), new ResultCallback() {
            @Override
            public void onSuccess(String result) {

                try {

                    JSONObject jsonObject = new JSONObject(result);
                    // A "status" of "0", compared ignoring case, means the server refused: its
                    // "msg" is shown and the screen stays open. Any other status, or none at all,
                    // is treated as success.
                    if (jsonObject.has("status") && jsonObject.getString("status").equalsIgnoreCase("0")) {

                        AppUtils.showLongToast(context, jsonObject.getString("msg"));

                    } else {
                        // Success sets "isLogin" in "MySP" and saves the id, name, type and
                        // number. A missing field throws a JSONException, which the catch below
                        // turns into the generic error toast.
                        final SharedPreferences settings = context.getSharedPreferences("MySP", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putBoolean("isLogin", true);
                        editor.apply();

                        AppUtils.setUserId(context, jsonObject.getString("id"));
                        AppUtils.setUserName(context, jsonObject.getString("full_name"));
                        AppUtils.setUserType(context, jsonObject.getString("user_type"));
                        AppUtils.setMobileNo(context, jsonObject.getString("mobile_number"));

                        if (jsonObject.has("image_url")) {
                            AppUtils.setUserLoginImage(context, jsonObject.getString("image_url"));
                        }
                        returnResult(LoginActivity.this);

                    }
                    hideProgress();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ex.getMessage();
                    hideProgress();
                    AppUtils.showShortToast(context, getResources().getString(R.string.errorMsg));

                }
            }

            @Override
            public void onCancelled() {
                hideProgress();
                AppUtils.showShortToast(context, getResources().getString(R.string.errorMsg));

            }

            @Override
            public void onFailure() {
                hideProgress();
                AppUtils.showShortToast(context, getResources().getString(R.string.errorMsg));

            }
        });
    }

    /**
     * Set from the OTP screen's "otpVerifyed" extra in register mode and sent by login() as
     * is_mobile_verify.
     */
    public boolean mobileVerified = false;

    /**
     * Hides the keyboard and starts OTP verification for the trimmed number under request code 4,
     * which onActivityResult handles.
     */
    public void openOtpVerification() {
        AmountFormatter.hideKeyboard(context);

        Intent verifyIntent = new Intent(context, OTPVerificationActivity.class);
        verifyIntent.putExtra("userNumber", numberInput.getText().toString().trim());
        startActivityForResult(verifyIntent, 4);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 4) {

            // A null result intent does nothing in either mode.
            if (data != null) {
                // Register mode logs in only when OTP verification reports true. Verify mode sends
                // the update without reading that flag.
                if (!verifyMobile) {
                    mobileVerified = data.getBooleanExtra("otpVerifyed", false);
                    if (mobileVerified) {
                        login();
                    }
                } else {

                    if (progressDialog != null) {
                        progressDialog.show();
                    }

                    HashMap<String, String> params = new HashMap<>();
                    params.put("action", "UPDATE_MOBILE");
                    params.put("mobile_number", numberInput.getText().toString().trim());

                    // The response is handled by LoginResponseHandler, which gets this activity.
                    pendingRequest = NetworkUtils.sendRequest(ApiConfig.USER_URL, params, getApplicationContext(), new LoginResponseHandler(this));
                }
            }
        }

        if (requestCode == 151) {
            if (resultCode == RESULT_OK) {
                // The picker returns a Credential whose id holds the chosen phone number.
                Credential credential = data.getParcelableExtra("com.google.android.gms.credentials.Credential");
                if (credential != null) {
                    String phoneNumber = credential.getId();
                    // Keeps only the last 10 characters to drop a country prefix, e.g.
                    // "+919876543210" becomes "9876543210"; a shorter number is kept whole.
                    phoneNumber = phoneNumber.substring(Math.max(0, phoneNumber.length() - 10));
                    numberInput.setText(phoneNumber);
                }
            } else {

                if (numberInput.requestFocus()) {
                    // No number was picked, so show the keyboard for manual entry
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        }


    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Returns false, so key events are never consumed here.
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (verifyMobile) {
            // Remote config is fetched only in verify-mobile mode.
            RemoteConfigHelper.fetchRemoteConfig(context);
        }

    }

    @Override
    public void onConnected(Bundle bundle) {
        if (!hintRequested) {
            hintRequested = true;

            // Ask the phone-number hint picker once the client is connected
            CredentialPickerConfig config = new CredentialPickerConfig(2, false, true, false, 1);
            String[] accountTypes = new String[0];
            // The request turns email hints off and phone-number hints on, with no account types
            // and no ID token.
            HintRequest hintRequest = new HintRequest(2, config, false, true, accountTypes, false, null, null);
            GoogleApiClient client = this.googleApiClient;
            Preconditions.checkNotNull(client, "client must not be null");
            Preconditions.checkNotNull(hintRequest, "request must not be null");
            Auth.AuthCredentialsOptions authOptions = client.getClient(Auth.CREDENTIALS_CLIENT_KEY).options;
            Context clientContext = client.getContext();
            Preconditions.checkNotNull(clientContext, "context must not be null");
            Preconditions.checkNotNull(hintRequest, "request must not be null");
            // The picker intent is built directly and wrapped in a PendingIntent so it can be
            // started for a result. The picked credential arrives in onActivityResult with code
            // 151.
            Intent intent = new Intent("com.google.android.gms.auth.api.credentials.PICKER").putExtra("claimedCallingPackage", (String) null);
            SafeParcelableSerializer.serializeToIntentExtra(hintRequest, intent, "com.google.android.gms.credentials.HintRequest");
            PendingIntent pendingIntent = PendingIntent.getActivity(clientContext, 2000, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            try {
                // A failure to start the picker is ignored, which leaves the number field for
                // manual entry.
                startIntentSenderForResult(pendingIntent.getIntentSender(), 151, null, 0, 0, 0);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int cause) {

    }
}
