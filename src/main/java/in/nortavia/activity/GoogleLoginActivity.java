/*
 * Signs the user in with a Google account and then with Firebase, and after that asks the server
 * whether the user exists. onCreate builds sign-in options from the defaults with the email scope
 * and the web client id, signs out any earlier Google session, and then signIn launches the
 * sign-in intent under request code 9001 while a progress dialog shows. onActivityResult turns the
 * returned intent into an account, firebaseAuthWithGoogle exchanges its ID token for a Firebase
 * credential, and on success googleResponse posts IS_USER_EXIST to USER_URL. onResume checks Play
 * Services once per instance. A failure at any step shows a toast and leaves through
 * onBackPressed.
 */
package in.nortavia.activity;

import android.accounts.Account;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import app.callbacks.BaseContextActivity;
import app.callbacks.GoogleLoginCallback;
import app.network.NetworkUtils;
import app.report.ApiConfig;

import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.SignInKindSwitch;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInHelper;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.auth.api.signin.internal.SignOutCall;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.common.api.internal.StatusPendingResult;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.common.internal.PendingResultTaskListener;
import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.VoidResultConverter;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthCredential;
import com.google.firebase.auth.UserUpdateCallback;
import com.google.firebase.auth.api.internal.AuthApi;
import com.google.firebase.auth.api.internal.AuthRequest;
import com.google.firebase.auth.api.internal.ReloadRequest;

import in.nortavia.areacalculator.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class GoogleLoginActivity extends BaseContextActivity {

    public static final String TAG = GoogleLoginActivity.class.getSimpleName();

    /**
     * Built from the email-scope options in onCreate; signIn reads its options and sign-in kind
     * back from it.
     */
    public GoogleSignInClient googleSignInClient;
    /**
     * Set in onActivityResult just before firebaseAuthWithGoogle runs, which reads its ID token.
     */
    public GoogleSignInAccount account;
    /**
     * Shown while sign-in runs; signIn gives it a dismiss listener that calls onBackPressed.
     */
    public ProgressDialog progressDialog;
    /**
     * Kept so that onDestroy can cancel the server request if the activity goes away before the
     * response arrives.
     */
    public StringRequest authRequest;
    /**
     * Keeps onResume from repeating the Play Services check on later resumes of the same instance.
     */
    public boolean playServicesChecked = false;
    /**
     * Refers to this activity; the Firebase completion listener uses it for its toast context.
     */
    public Activity hostActivity = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_login);
        progressDialog = new ProgressDialog(this, R.style.ProgressBar);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Just a moment...");
        // Configure Google Sign In
        GoogleSignInOptions defaultOptions = GoogleSignInOptions.DEFAULT_SIGN_IN;
        new HashSet<>();
        new HashMap<>();
        Preconditions.checkNotNull(defaultOptions);
        ArrayList defaultScopes = defaultOptions.getScopes();
        // The scopes go into a new HashSet, so adding a scope that is already present creates no
        // duplicate and leaves the defaults' list unchanged.
        HashSet scopes = new HashSet<>(defaultScopes);
        boolean authCodeFlag = defaultOptions.isServerAuthCodeRequested();
        boolean refreshFlag = defaultOptions.isForceCodeForRefreshToken();
        String serverClientId = defaultOptions.getServerClientId();
        Account selectedAccount = defaultOptions.getAccount();
        String hostedDomain = defaultOptions.getHostedDomain();
        Map<Integer, GoogleSignInOptionsExtensionParcelable> extensions = GoogleSignInOptions.extensionsByType(defaultOptions.getExtensions());
        String sessionId = defaultOptions.getLogSessionId();
        // This client id becomes the server client id of the new options, and the ID token used
        // for Firebase later is issued for it.
        String webClientId = getString(R.string.default_web_client_id);
        // An empty client id resource makes this check throw, which stops onCreate.
        Preconditions.checkNotEmpty(webClientId);
        // Defaults that already name a different server client id are rejected here with the given
        // message.
        Preconditions.checkArgument(serverClientId == null || serverClientId.equals(webClientId), "two different server client ids provided");
        scopes.add(GoogleSignInOptions.SCOPE_EMAIL);
        // When both games scopes are present, only the full games scope is kept.
        if (scopes.contains(GoogleSignInOptions.SCOPE_GAMES) && scopes.contains(GoogleSignInOptions.SCOPE_GAMES_LITE)) {
            scopes.remove(GoogleSignInOptions.SCOPE_GAMES_LITE);
        }
        // The email scope was just added, so scopes is never empty here and the OpenID scope is
        // always added.
        if (selectedAccount == null || !scopes.isEmpty()) {
            scopes.add(GoogleSignInOptions.SCOPE_OPEN_ID);
        }
        ArrayList scopeList = new ArrayList<>(scopes);
        // The fourth argument is true here. The sign-out options pass the default idTokenFlag in
        // the same position, so these options always ask for an ID token for webClientId.
        GoogleSignInOptions gso = new GoogleSignInOptions(3, scopeList, selectedAccount, true, authCodeFlag,
                refreshFlag, webClientId, hostedDomain, extensions, sessionId);
        Preconditions.checkNotNull(gso);

        // Created with this activity; signIn later reads these options back through getApiOptions.
        googleSignInClient = new GoogleSignInClient(this, gso);

        // Sign out any previously signed-in Google account before signing in again
        // A second options object is built from the same defaults for the sign-out client. It
        // keeps the default flag at 309 and the default server client id.
        GoogleSignInOptions signOutDefaults = GoogleSignInOptions.DEFAULT_SIGN_IN;
        new HashSet<>();
        new HashMap<>();
        Preconditions.checkNotNull(signOutDefaults);
        ArrayList signOutDefaultScopes = signOutDefaults.getScopes();
        HashSet signOutScopes = new HashSet<>(signOutDefaultScopes);
        boolean signOutAuthCodeFlag = signOutDefaults.isServerAuthCodeRequested();
        boolean signOutRefreshFlag = signOutDefaults.isForceCodeForRefreshToken();
        boolean idTokenFlag = signOutDefaults.isIdTokenRequested();
        String signOutServerClientId = signOutDefaults.getServerClientId();
        Account signOutAccount = signOutDefaults.getAccount();
        String signOutHostedDomain = signOutDefaults.getHostedDomain();
        Map<Integer, GoogleSignInOptionsExtensionParcelable> signOutExtensions = GoogleSignInOptions.extensionsByType(signOutDefaults.getExtensions());
        String signOutSessionId = signOutDefaults.getLogSessionId();
        signOutScopes.add(GoogleSignInOptions.SCOPE_EMAIL);
        if (signOutScopes.contains(GoogleSignInOptions.SCOPE_GAMES) && signOutScopes.contains(GoogleSignInOptions.SCOPE_GAMES_LITE)) {
            signOutScopes.remove(GoogleSignInOptions.SCOPE_GAMES_LITE);
        }
        // The email scope keeps the set non-empty, so whether OpenID is added depends only on
        // idTokenFlag.
        if (idTokenFlag && (signOutAccount == null || !signOutScopes.isEmpty())) {
            signOutScopes.add(GoogleSignInOptions.SCOPE_OPEN_ID);
        }
        ArrayList signOutScopeList = new ArrayList<>(signOutScopes);
        GoogleSignInOptions signOutOptions = new GoogleSignInOptions(3, signOutScopeList, signOutAccount, idTokenFlag,
                signOutAuthCodeFlag, signOutRefreshFlag, signOutServerClientId, signOutHostedDomain,
                signOutExtensions, signOutSessionId);
        Preconditions.checkNotNull(signOutOptions);
        // A separate client used only for signing out; it is not stored in a field.
        GoogleSignInClient signOutClient = new GoogleSignInClient(hostActivity, signOutOptions);
        GoogleApiClient apiClient = signOutClient.asGoogleApiClient();
        Context clientContext = signOutClient.getApplicationContext();
        // When signInKind() returns 3, sign-out completes at once with a success status instead of
        // sending a request through apiClient.
        int resolveImmediately = signOutClient.signInKind() == 3 ? 1 : 0;
        GoogleSignInHelper.LOGGER.d("Signing out");
        // Local sign-out happens before either branch below builds the pending result.
        GoogleSignInHelper.signOutLocally(clientContext);
        BasePendingResult signOutResult;
        if (resolveImmediately != 0) {
            Status successStatus = Status.RESULT_SUCCESS;
            Preconditions.checkNotNull(successStatus, "Result must not be null");
            signOutResult = new StatusPendingResult(apiClient);
            signOutResult.setResult(successStatus);
        } else {
            // Otherwise the sign-out goes through the API client as a SignOutCall and completes
            // later.
            signOutResult = apiClient.execute(new SignOutCall(apiClient));
        }
        VoidResultConverter resultConverter = new VoidResultConverter();
        PendingResultUtil.StatusConverter statusConverter = PendingResultUtil.DEFAULT_STATUS_CONVERTER;
        TaskCompletionSource taskSource = new TaskCompletionSource<>();
        // The listener moves the sign-out outcome into taskSource, with the void converter and the
        // default status converter.
        signOutResult.addStatusListener(new PendingResultTaskListener(signOutResult, taskSource, resultConverter, statusConverter));

        // Sign-in starts right after the sign-out has been started; nothing here waits for the
        // sign-out to complete.
        signIn(); // sign in to google
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!playServicesChecked)
            checkPlayServices();
    }

    private void checkPlayServices() {
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        // Checks the installed Play Services against the version code this client library
        // requires; any result other than SUCCESS is handled below.
        int availabilityCode = availability.isGooglePlayServicesAvailable(this, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);
        if (availabilityCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtilLight.isUserRecoverableError(availabilityCode)) {
                // A recoverable problem shows the resolution dialog under request code 1003 and
                // keeps the activity open. If the user cancels that resolution, onActivityResult
                // receives 1003 with RESULT_CANCELED.
                Dialog dialog = availability.getErrorDialog(this, availabilityCode, 1003);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } else {
                // For a problem that cannot be recovered, the error dialog and a toast are shown
                // and the activity finishes.
                GoogleApiAvailability.getInstance().getErrorDialog(this, availabilityCode, 1003).show();
                Toast.makeText(getApplicationContext(),
                        R.string.play_service_not_installed_toast,
                        Toast.LENGTH_LONG).show();
                finish();
            }
        }
        // The flag is set even after a failure, so later resumes do not run the check again.
        playServicesChecked = true;
    }

    private void signIn() {
        GoogleSignInClient client = googleSignInClient;
        Context clientContext = client.getApplicationContext();
        Intent signInIntent;
        // The index is signInKind() - 1, so signInKind() must be at least 1. Case 1 and the default
        // put a distinct action on the same intent, while case 2 keeps it unchanged.
        switch (SignInKindSwitch.CASE_OF_KIND[client.signInKind() - 1]) {
            case 1:
                {
                    GoogleSignInOptions clientOptions = client.getApiOptions();
                    GoogleSignInHelper.LOGGER.d("getFallbackSignInIntent()");
                    signInIntent = GoogleSignInHelper.getSignInIntent(clientContext, clientOptions);
                    signInIntent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                    break;
                }
            case 2:
                signInIntent = GoogleSignInHelper.getSignInIntent(clientContext, client.getApiOptions());
                break;
            default:
                {
                    GoogleSignInOptions clientOptions = client.getApiOptions();
                    GoogleSignInHelper.LOGGER.d("getNoImplementationSignInIntent()");
                    signInIntent = GoogleSignInHelper.getSignInIntent(clientContext, clientOptions);
                    signInIntent.setAction("com.google.android.gms.auth.NO_IMPL");
                    break;
                }
        }
        // onActivityResult reads the sign-in result only when the request code is 9001.
        startActivityForResult(signInIntent, 9001);
        progressDialog.show();
        // The listener is attached after show(). Every later dismissal calls onBackPressed,
        // including the ones in the failure paths and in finish.
        progressDialog
                .setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        onBackPressed();

                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 9001) {
            // Turn the sign-in result into a task holding the account or the failure
            GoogleSignInResult signInResult = GoogleSignInHelper.getSignInResultFromIntent(data);
            Task<GoogleSignInAccount> task;
            // A null result is treated as an internal error.
            if (signInResult == null) {
                task = Tasks.forException(ApiExceptionUtil.fromStatus(Status.RESULT_INTERNAL_ERROR));
            } else if (signInResult.getStatus().isSuccess()) {
                GoogleSignInAccount signedInAccount = signInResult.getSignInAccount();
                // A success status that carries no account still becomes a failure with that
                // status.
                if (signedInAccount != null) {
                    task = Tasks.forResult(signedInAccount);
                } else {
                    task = Tasks.forException(ApiExceptionUtil.fromStatus(signInResult.getStatus()));
                }
            } else {
                task = Tasks.forException(ApiExceptionUtil.fromStatus(signInResult.getStatus()));
            }
            try {
                // getResult throws the ApiException stored by any failure branch above, so each
                // failure ends in the catch, which shows the toast and leaves the screen.
                account = task.getResult(ApiException.class);
                firebaseAuthWithGoogle();
            } catch (ApiException e) {
                e.printStackTrace();
                e.getMessage();
                Toast.makeText(this, getString(R.string.login_failed), Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
                onBackPressed();
            }
        } else if (requestCode == 1003 && resultCode == RESULT_CANCELED) {
            Toast.makeText(this, "Google Play Services must be installed.",
                    Toast.LENGTH_SHORT).show();
            onBackPressed();
        }
    }

    /**
     * Needs account to be set. The credential is built from account.getIdToken() with a null second value.
     */
    public final void firebaseAuthWithGoogle() {
        GoogleAuthCredential credential = new GoogleAuthCredential(account.getIdToken(), null);

        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();

        FirebaseUser currentUser = firebaseAuth.getCurrentUser();
        // This runs only when a Firebase user is already signed in. The credential sign-in below
        // does not wait for the reload request to finish.
        if (currentUser != null) {
            // Run a request for the already signed-in user through its Firebase instance
            FirebaseAuth userAuth = FirebaseAuth.getInstance(currentUser.getFirebaseApp());
            Preconditions.checkNotNull(currentUser);
            AuthApi authApi = userAuth.authApi;
            UserUpdateCallback userCallback = new UserUpdateCallback(userAuth, currentUser);
            AuthRequest userRequest = new ReloadRequest();
            userRequest.setUser(currentUser);
            userRequest.setResultHolder(userCallback);
            userRequest.setCallback(userCallback);
            authApi.runCall(authApi.prepareCall(userRequest), userRequest);
        }

        // The listener is registered with this activity, so under the Tasks API it is removed when
        // the activity stops.
        firebaseAuth.signInWithCredential(credential).addOnCompleteListener(GoogleLoginActivity.this,
                new OnCompleteListener<AuthResult>() {

                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Only a successful Firebase sign-in goes on to the server check; a
                            // failure shows a toast, closes the dialog and goes back.
                            googleResponse(firebaseAuth);
                        } else {
                            Toast.makeText(hostActivity, R.string.login_failed, Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            onBackPressed();
                        }
                    }
                });
    }

    private void googleResponse(FirebaseAuth firebaseAuth) {
        // The only posted field is action=IS_USER_EXIST. GoogleLoginCallback handles the response
        // and gets this activity and the same FirebaseAuth instance.
        HashMap postData = new HashMap<>();
        postData.put("action", "IS_USER_EXIST");
        // Stored in authRequest so onDestroy can cancel it.
        authRequest = NetworkUtils.sendRequest(ApiConfig.USER_URL, postData,
                getApplicationContext(), new GoogleLoginCallback(GoogleLoginActivity.this,
                        firebaseAuth));
    }

    @Override
    public void finish() {
        // Closes the progress dialog before the activity's window goes away; the dismiss listener
        // set in signIn fires as a result.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.finish();
    }

    @Override
    public void onDestroy() {
        // authRequest stays null until googleResponse has run. A cancelled Volley request does not
        // deliver its response.
        if (authRequest != null)
            authRequest.cancel();
        super.onDestroy();
    }
}
