/*
 * Wraps Firebase Remote Config for the app. setDefaultsAndFetch loads key/value pairs from the
 * bundled defaults XML and stores them as the default config. It then applies settings with a zero
 * minimum fetch interval and calls fetchRemoteConfig. fetchRemoteConfig uses the library's
 * internal fetch handler and metadata to fetch and activate new values. The static getters read
 * single keys from the shared FirebaseRemoteConfig instance, so they give the defaults until
 * fetched values are activated.
 */
package app.report;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.ActivateContinuation;
import com.google.firebase.remoteconfig.FetchContinuation;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.SetConfigSettingsCallable;
import com.google.firebase.remoteconfig.SetDefaultsContinuation;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import in.nortavia.areacalculator.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RemoteConfigHelper {

    public static void fetchRemoteConfig(Activity activity){
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        ConfigFetchHandler fetchHandler = remoteConfig.fetchHandler;
        // Reads the interval saved by the settings call, falling back to the library's default
        // when none was stored.
        long minimumFetchInterval = fetchHandler.metadataClient.frcMetadata.getLong("minimum_fetch_interval_in_seconds", ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS);
        // Developer mode fetches without waiting for the minimum interval
        long fetchInterval = fetchHandler.metadataClient.frcMetadata.getBoolean("is_developer_mode_enabled", false) ? 0L : minimumFetchInterval;
        // Loads the cached fetched configs and hands them with fetchInterval to
        // fetchIfCacheExpiredAndNotThrottled, then runs the fetch and activate continuations so
        // that new values reach the getters.
        Task<Boolean> result =         fetchHandler.fetchedConfigsCache
                        .get()
                        .continueWithTask(fetchHandler.executor, task -> ConfigFetchHandler.fetchIfCacheExpiredAndNotThrottled(fetchHandler, fetchInterval, task))
                        .onSuccessTask(FetchContinuation.INSTANCE)
                        .onSuccessTask(remoteConfig.executor, new ActivateContinuation(remoteConfig));
        // Binding the listener to the activity lets Play services remove it when that activity
        // stops.
        result.addOnCompleteListener(activity, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
                    boolean ret = task.getResult();

                }
            }
        });
    }

    /**
     * Steps are queued rather than awaited: defaults are parsed and stored, settings are saved,
     * then a fetch starts, each on Firebase tasks.
     */
    public static void setDefaultsAndFetch(Activity activity){
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        Map<String, Object> defaultValues;

        Context context = remoteConfig.context;
        defaultValues = new HashMap<>();
        try {
            Resources resources = context.getResources();
            if (resources == null) {
                Log.e("FirebaseRemoteConfig", "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                // Expects entry elements holding one key and one value child; for example,
                // <entry><key>youtube_url</key><value>x</value></entry> yields youtube_url=x.
                XmlResourceParser xmlParser = resources.getXml(R.xml.remote_config_defaults);
                int eventType = xmlParser.getEventType();
                String currentTag = null;
                String currentKey = null;
                String currentValue = null;

                // Walks the parse events once; currentTag remembers the open tag so that the
                // following TEXT event can be assigned to the key or the value.
                for(; eventType != XmlPullParser.END_DOCUMENT; eventType = xmlParser.next()) {
                    if (eventType == XmlPullParser.START_TAG) {
                        currentTag = xmlParser.getName();
                    } else if (eventType == XmlPullParser.END_TAG) {
                        // Closing an entry commits the pair only when both parts were seen; a
                        // repeated key replaces the earlier value in the HashMap.
                        if (xmlParser.getName().equals("entry")) {
                            if (currentKey != null && currentValue != null) {
                                defaultValues.put(currentKey, currentValue);
                            } else {
                                Log.w("FirebaseRemoteConfig", "An entry in the defaults XML has an invalid key and/or value tag.");
                            }

                            // Cleared so that a key or value from one entry never carries into the
                            // next.
                            currentKey = null;
                            currentValue = null;
                        }

                        // Reset on every end tag so that whitespace text between tags is not read
                        // as a key or value.
                        currentTag = null;
                    } else if (eventType == XmlPullParser.TEXT && currentTag != null) {
                        int tagType;
                        // Matches the tag by hash and then by equals, so only key maps to 0 and
                        // value to 1; any other tag, including one whose hash collides, becomes -1
                        // and is logged.
                        switch(currentTag.hashCode()) {
                            case 106079:
                                if (currentTag.equals("key")) {
                                    tagType = 0;
                                    break;
                                }

                                tagType = -1;
                                break;
                            case 111972721:
                                if (currentTag.equals("value")) {
                                    tagType = 1;
                                    break;
                                }

                                tagType = -1;
                                break;
                            default:
                                tagType = -1;
                        }

                        switch(tagType) {
                            case 0:
                                currentKey = xmlParser.getText();
                                break;
                            case 1:
                                currentValue = xmlParser.getText();
                                break;
                            default:
                                Log.w("FirebaseRemoteConfig", "Encountered an unexpected tag while parsing the defaults XML.");
                        }
                    }
                }
            }
        } catch (XmlPullParserException | IOException ex) {
            // After a parse error, the pairs already collected stay in the map and are still saved
            // as defaults below.
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", ex);
        }

        try {
            ConfigContainer.Builder defaultsBuilder = ConfigContainer.newBuilder();
            // Every value goes in as the string read from the XML text.
            defaultsBuilder.builderConfigsJson = new JSONObject(defaultValues);
            ConfigContainer defaultConfigs = defaultsBuilder.build();
            // Stores the defaults container, and SetDefaultsContinuation then applies it once the
            // store succeeds.
            remoteConfig.defaultConfigsCache.put(defaultConfigs).onSuccessTask( SetDefaultsContinuation.INSTANCE);
        } catch (JSONException e) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
            Tasks.forResult(null);
        }

        FirebaseRemoteConfigSettings.Builder settings = new FirebaseRemoteConfigSettings.Builder();
        // Once saved, this makes the interval that fetchRemoteConfig reads zero.
        settings.minimumFetchInterval=0L;
        settings.developerModeEnabled=false;

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings(settings,null);

        // Saving the settings runs on the Remote Config executor and is not awaited before the
        // fetch below.
        Tasks.call(remoteConfig.executor, new SetConfigSettingsCallable(remoteConfig,configSettings));

        fetchRemoteConfig(activity);
    }

    /**
     * Each getter reads the active value for its key; when there is neither a fetched value nor a
     * default, Firebase returns an empty string, 0 or false.
     */
    public static String getYoutubeUrl(){
        return FirebaseRemoteConfig.getInstance().getString("youtube_url");
    }
    public static String getContactUs(){
        return FirebaseRemoteConfig.getInstance().getString("contact_us");
    }

    public static String getSuggestionEmail(){
        return FirebaseRemoteConfig.getInstance().getString("suggestion_email");
    }


    public static long getForceUpgradeVersion(){
        return FirebaseRemoteConfig.getInstance().getLong("force_upgrade_version");
    }

    public static String getHowToUseVideoId(){
        return FirebaseRemoteConfig.getInstance().getString("how_to_use_video_id");

    }

    public static boolean isOtpVerificationEnabled(){
        return FirebaseRemoteConfig.getInstance().getBoolean("is_otp_verification");
    }

    public static boolean isCompassMapPlacesEnabled(){
        return FirebaseRemoteConfig.getInstance().getBoolean("enable_compassmap_places");
    }
    public static boolean isMeasureMapPlacesEnabled(){
        return FirebaseRemoteConfig.getInstance().getBoolean("enable_measuremap_places");
    }

}
