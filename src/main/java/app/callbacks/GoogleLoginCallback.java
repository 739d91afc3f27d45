/*
 * Turns the server's reply to a Google sign-in into the login activity's result, then finishes the
 * activity. Status "1" saves the returned user to preferences and reports an existing user. Status
 * "0" reports a new user, with the email and name taken from FirebaseAuth's current user. Status
 * "2" opens a blocked-user screen. Failure, cancellation and parse errors each show a toast and
 * finish without setting a result.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import app.network.ResultCallback;
import c.e.c.t.AppUtils;

import com.google.firebase.auth.FirebaseAuth;

import in.nortavia.activity.BlockUserActivity;
import in.nortavia.activity.GoogleLoginActivity;
import in.nortavia.areacalculator.R;

import org.json.JSONObject;

public class GoogleLoginCallback implements ResultCallback {

    public final GoogleLoginActivity activity;
    public final FirebaseAuth auth;

    public GoogleLoginCallback(GoogleLoginActivity activity, FirebaseAuth auth) {
        this.activity = activity;
        this.auth = auth;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // The result starts as a copy of the extras this activity was launched with, so the
            // caller gets its own inputs back along with the login outcome.
            Intent data = new Intent();
            if (activity.getIntent().getExtras() != null) {
                data.putExtras(activity.getIntent().getExtras());
            }
            String flag = json.getString("status");
            if (flag.equalsIgnoreCase("1")) {
                data.putExtra("is_user_exist", true);
                JSONObject user = json.getJSONObject("user");
                SharedPreferences.Editor editor = activity.hostActivity.getSharedPreferences("MySP", Context.MODE_PRIVATE).edit();
                editor.putBoolean("isLogin", true);
                editor.apply();
                AppUtils.setUserId(activity.hostActivity, user.getString("id"));
                AppUtils.setUserName(activity.hostActivity, user.getString("full_name"));
                AppUtils.setUserType(activity.hostActivity, user.getString("user_type"));
                AppUtils.setMobileNo(activity.hostActivity, user.getString("mobile_number"));
                // credit_balance must be numeric; any value getInt cannot convert throws, and the
                // catch below shows the error toast.
                AppUtils.setIntPref(activity.hostActivity, "credits", user.getInt("credit_balance"));

                // image_url is optional; when it is absent, the stored login image is left
                // unchanged.
                if (user.has("image_url"))
                    AppUtils.setUserLoginImage(activity.hostActivity, user.getString("image_url"));
            } else if (json.getString("status").equalsIgnoreCase("0")) {
                // If getCurrentUser() returns null, the exception is caught below, and the
                // activity finishes with the error toast.
                String email = auth.getCurrentUser().getEmail();
                String displayName = auth.getCurrentUser().getDisplayName();
                data.putExtra("is_user_exist", false);
                data.putExtra("email", email);
                data.putExtra("display_name", displayName);
            } else if (json.getString("status").equalsIgnoreCase("2")) {
                Intent intent = new Intent(activity.hostActivity, BlockUserActivity.class);
                intent.putExtra("blockMessage", json.getString("msg"));
                activity.startActivity(intent);
                activity.finish();
            }

            // Every status reaches this line, including "2" after the block screen opens and any
            // status not listed, which returns only the copied extras.
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        } catch (Exception ex) {
            Toast.makeText(activity.getApplicationContext(), R.string.errorMsg, Toast.LENGTH_LONG).show();
            activity.finish();
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(activity.getApplicationContext(), R.string.errorMsg, Toast.LENGTH_LONG).show();
        activity.finish();
    }

    @Override
    public void onCancelled() {
        Toast.makeText(activity.getApplicationContext(), R.string.no_internet, Toast.LENGTH_LONG).show();
        activity.finish();
    }
}
