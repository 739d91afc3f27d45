/*
 * Handles the server reply to an FCM token registration made from MainActivity. The token to store
 * is fixed at construction. Only a JSON reply whose status field is "1" writes it to Prefs.
 */
package app.callbacks;

import app.location.Prefs;
import app.network.ResultCallback;
import in.nortavia.activity.MainActivity;

import org.json.JSONObject;

/**
 * Stores the FCM token only when the server answers status "1".
 */
public class FcmTokenResponseCallback implements ResultCallback {

    public final MainActivity activity;
    public final String token;

    public FcmTokenResponseCallback(MainActivity activity, String token) {
        this.activity = activity;
        this.token = token;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject object = new JSONObject(response);
            // A non-JSON reply or a missing status key throws. The catch swallows it, so the token
            // is simply not stored.
            if (object.getString("status").equalsIgnoreCase("1")) {
                Prefs.setFcmToken(activity, token);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Failure and cancellation are ignored, so the previously stored token stays unchanged.
     */
    @Override
    public void onFailure() {

    }

    @Override
    public void onCancelled() {

    }
}
