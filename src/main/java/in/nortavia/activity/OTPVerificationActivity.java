/*
 * Verifies the phone number passed as "userNumber" by sending an SMS code through Firebase phone
 * authentication and signing in with the code the user types. onCreate sets up a separately named
 * Firebase app and its auth instance, wires the verify, resend and edit-number views to listener
 * objects, creates the verification callbacks and requests the first code straight away. verifyOtp
 * builds a credential from verificationId and the typed code and hands the sign-in result to a
 * completion listener. finishWithSuccess returns RESULT_OK with a flag to the caller.
 * verificationId is a public field that must be set before verifyOtp can build a credential.
 */
package in.nortavia.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callbacks.BaseContextActivity;
import app.callbacks.OtpBackListener;
import app.callbacks.OtpResendListener;
import app.callbacks.OtpVerifyClickListener;
import app.callbacks.OtpVerifyCompleteListener;
import app.callbacks.OtpVerificationCallbacks;
import app.report.AmountFormatter;

import c.e.c.t.AppUtils;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import in.nortavia.areacalculator.R;
import in.nortavia.util.OtpEditText;

import java.util.concurrent.TimeUnit;

public class OTPVerificationActivity extends BaseContextActivity {
    public static final String TAG = OTPVerificationActivity.class.getSimpleName();
    /**
     * Holds the activity itself for helpers that need an Activity, such as the keyboard and toast
     * calls.
     */
    public Activity activity = OTPVerificationActivity.this;
    public OtpEditText otpEditText;
    public RelativeLayout otpVerificationLayout;
    public LinearLayout editNumberLayout, resendOtpLayout;
    public Button verifyButton;
    public String phoneNumber;
    public ProgressDialog progressDialog;
    public String verificationId;
    public FirebaseApp firebaseApp;
    public FirebaseAuth firebaseAuth;
    /**
     * Created in onCreate before the first send, since sendVerificationCode requires it to be
     * non-null.
     */
    public PhoneAuthProvider.OnVerificationStateChangedCallbacks
            verificationCallbacks;
    /**
     * While this is null, sendVerificationCode makes a plain request instead of a forced resend.
     */
    public PhoneAuthProvider.ForceResendingToken resendToken;

    @Override
    public void onBackPressed() {
        // Lets the activity finish first, then hides the soft keyboard through the stored activity
        // reference.
        super.onBackPressed();
        AmountFormatter.hideKeyboard(activity);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The home arrow is treated like the back key, and the item is still passed to the
            // superclass afterwards.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otpverification);

        try {
            String firebaseApiKey = "YOUR_FIREBASE_API_KEY";
            String firebaseApplicationId = "YOUR_FIREBASE_PROJECT_ID";
            // Both values are checked to be non-empty before FirebaseOptions is built; a failed
            // check falls into the catch below.
            Preconditions.checkNotEmpty(firebaseApiKey, "ApiKey must be set.");
            Preconditions.checkNotEmpty(firebaseApplicationId, "ApplicationId must be set.");
            FirebaseOptions options = new FirebaseOptions(firebaseApplicationId, firebaseApiKey, null, null, null, null, null);

            // Initializing under the fixed name "second app" throws when an app with that name
            // already exists, for example on a second launch, and the catch then reuses the
            // existing instance.
            firebaseApp = FirebaseApp.initializeApp(getApplicationContext(), options, "second app");
        } catch (Exception e) {
            firebaseApp = FirebaseApp.getInstance("second app");
            e.printStackTrace();
        }
        firebaseAuth = FirebaseAuth.getInstance(firebaseApp);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.enterOTP));
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        // Not cancelable, so the user cannot dismiss it while a sign-in is pending.
        progressDialog.setCancelable(false);
        phoneNumber = getIntent().getStringExtra("userNumber");
        otpVerificationLayout = findViewById(R.id.lnrOTPVerification);
        editNumberLayout = findViewById(R.id.lnrEditNo);
        otpEditText = findViewById(R.id.etxOTP);
        verifyButton = findViewById(R.id.btnVerify);
        resendOtpLayout = findViewById(R.id.lnrResentOTP);

        TextView mobileTextView = findViewById(R.id.txtMobile);
        mobileTextView.setText(phoneNumber);

        // When the code field takes focus, the keyboard is forced open.
        if (otpEditText.requestFocus())
        {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

        verifyButton.setOnClickListener(new OtpVerifyClickListener(this));
        resendOtpLayout.setOnClickListener(new OtpResendListener(this));
        editNumberLayout.setOnClickListener(new OtpBackListener(this));
        verificationCallbacks = new OtpVerificationCallbacks(this);
        // The first code is requested as soon as the views and callbacks exist.
        sendVerificationCode();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try
        {
            // Initializes the default Firebase app from resources on teardown; any exception, such
            // as the app already existing, is ignored.
            FirebaseApp.initializeApp(getApplicationContext());
        }
        catch (Exception e) {
        }
    }

    public void hideProgressDialog() {
        // Dismisses only a dialog that exists and is showing, so both the error path and the
        // success path can call it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    // requests an SMS code with a 60 second timeout, reusing the resend token when one is known
    public final void sendVerificationCode() {
        // Both branches build the same full number by prefixing a fixed country calling code, and
        // they differ only in whether resendToken is passed to verifyPhoneNumber.
        if (resendToken == null) {
            String mobileNumber = "+91" + phoneNumber;
            PhoneAuthProvider authProvider = new PhoneAuthProvider(firebaseAuth);
            Preconditions.checkNotEmpty(mobileNumber);
            Preconditions.checkNotNull(this);
            Preconditions.checkNotNull(verificationCallbacks);
            // Passing the activity ties the request to its lifecycle, and the main-thread executor
            // makes the callbacks run on the UI thread.
            authProvider.verifyPhoneNumber(
                    mobileNumber, 60L, TimeUnit.SECONDS, OTPVerificationActivity.this, TaskExecutors.MAIN_THREAD, verificationCallbacks, null);
        } else {
            String mobileNumber = "+91" + phoneNumber;
            PhoneAuthProvider authProvider = new PhoneAuthProvider(firebaseAuth);
            Preconditions.checkNotEmpty(mobileNumber);
            Preconditions.checkNotNull(this);
            Preconditions.checkNotNull(verificationCallbacks);
            authProvider.verifyPhoneNumber(
                    mobileNumber, 60L, TimeUnit.SECONDS, OTPVerificationActivity.this, TaskExecutors.MAIN_THREAD, verificationCallbacks, resendToken);
        }
    }

    public void verifyOtp() {
        String otpString = otpEditText.getText().toString().trim();
        // Only empty input or more than six characters is rejected here; for example "1234" passes
        // and reaches the credential.
        if (otpString.equals("") || (otpString.length() > 6)) {
            AppUtils.showShortToast(activity, "Please Enter Valid OTP");
            return;
        }
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.show();
        try {
            // Credential creation and the start of sign-in sit in one try, so an exception from
            // either hides the dialog and shows the wrong-code toast. The outcome of a sign-in
            // that has started goes to OtpVerifyCompleteListener instead.
            PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, otpString);
            Task<AuthResult> signInTask = firebaseAuth.signInWithCredential(credential);
            signInTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OtpVerifyCompleteListener(this));
        } catch (Exception e) {
            e.printStackTrace();
            hideProgressDialog();
            AppUtils.showShortToast(activity, getString(R.string.verification_code_is_wrong));
        }
    }

    /**
     * Returns RESULT_OK with "otpVerifyed" set to true, then dismisses the dialog and the keyboard
     * before finishing.
     */
    public static void finishWithSuccess(OTPVerificationActivity activity) {
        Intent intent = new Intent();
        intent.putExtra("otpVerifyed", true);
        activity.setResult(RESULT_OK, intent);
        activity.hideProgressDialog();
        AmountFormatter.hideKeyboard(activity.activity);
        activity.finish();
    }

    /**
     * Static entry point that repeats sendVerificationCode on the given activity, which becomes a
     * forced resend once resendToken is set.
     */
    public static void resendVerificationCode(OTPVerificationActivity activity) {
        activity.sendVerificationCode();
    }
}
