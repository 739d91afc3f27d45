/*
 * Static helpers that read and write single values: the area unit, strings used by
 * LocationHistory, a time, ids, a token and flags. They also store a Gson-serialized list of
 * SavedLocation under "jsonstring". Each call reopens the preference file, so no state is cached
 * here. saveLocations reverses the list before storing it. getLocations returns the list sorted
 * newest first. The two lookups scan the stored order for an exact timestamp.
 */
package app.location;

import android.content.Context;
import android.content.SharedPreferences;

import app.model.SavedLocation;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Every value lives in the preference file "shared_pref" opened with MODE_PRIVATE. apply() updates
 * memory at once and writes to disk asynchronously.
 */
public class Prefs {

    /**
     * Sorts the larger timestamp first, e.g. 200 before 100; Long.compareTo avoids the overflow
     * that subtracting timestamps could cause.
     */
    public static Comparator<SavedLocation> newestFirst = new Comparator<SavedLocation>() {
        @Override
        public int compare(final SavedLocation object1, final SavedLocation object2) {
            return Long.valueOf(object2.timestamp).compareTo(object1.timestamp);
        }
    };

    public static void setUnit( Context context, String unit)
    {
        SharedPreferences sp = context.getSharedPreferences( "shared_pref" , Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putString( "myunit" , unit);
        spe.apply();
    }


    public static String getUnit( Context context){
        SharedPreferences sp = context.getSharedPreferences( "shared_pref" , Context.MODE_PRIVATE);
        // Falls back to "SQ.MTR" when no unit has been stored.
        return sp.getString( "myunit" , "SQ.MTR");
    }


    public static String getString(Context context, String key)
    {
        // Returns null when the key is absent, which LocationHistory treats the same as an empty
        // history.
        return context.getSharedPreferences( "shared_pref" , Context.MODE_PRIVATE).getString(key, null);

    }

    public static void putString(Context context, String key, String value)
    {
        SharedPreferences sp = context.getSharedPreferences( "shared_pref" , Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(key, value);
        spe.apply();
    }

    public static void removePreference(Context context, String key) {

        SharedPreferences sp = context.getSharedPreferences( "shared_pref" , Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.remove(key);
        spe.apply();
    }


    public static void setTime(Context context, long time) {
        SharedPreferences sp = context.getSharedPreferences( "shared_pref" , Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putLong("time", time);
        spe.apply();
    }

    public static long getTime(Context context) {

        // Returns -1 when no time has been stored.
        return context.getSharedPreferences( "shared_pref" , Context.MODE_PRIVATE).getLong("time", -1);
    }

    public static void setAdvertisingId(Context context, String advertisingId) {
        SharedPreferences sp = context.getSharedPreferences("shared_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putString("ADVERTISING_ID", advertisingId);
        spe.apply();
    }

    public static boolean isFirstTimeOpen(Context context) {
        // Returns true while the key is absent.
        return context.getSharedPreferences("shared_pref", Context.MODE_PRIVATE).getBoolean("is_first_time_open", true);
    }

    public static void setFcmToken(Context context, String token) {
        SharedPreferences sp = context.getSharedPreferences("shared_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putString("FCM_TOKEN", token);
        spe.apply();
    }

    public static String getFcmToken(Context context) {
        return context.getSharedPreferences("shared_pref", Context.MODE_PRIVATE).getString("FCM_TOKEN", null);
    }

    public static void setSubscribeToGlobalTopic(Context context) {
        SharedPreferences sp = context.getSharedPreferences("shared_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        // Only ever stores true.
        spe.putBoolean("SUBSCRIBE_TO_GLOBAL_TOPIC", true);
        spe.apply();
    }

    public static void saveLocations(Context context, List<SavedLocation> savedLocations) {
        // Reverses the caller's list in place, so the passed list is flipped too; [A, B, C] is
        // stored and left as [C, B, A].
        Collections.reverse(savedLocations);
        String stringToSave = new Gson().toJson(savedLocations);
        SharedPreferences sp = context.getSharedPreferences("shared_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putString("jsonstring", stringToSave);
        spe.apply();
    }

    public static List<SavedLocation> getLocations(Context context) {
        String json = context.getSharedPreferences("shared_pref", Context.MODE_PRIVATE).getString("jsonstring", null);
        List<SavedLocation> list = new ArrayList<>();
        if (json != null && !json.isEmpty()) {
            list = new Gson().fromJson(json, new TypeToken<ArrayList<SavedLocation>>() {
            }.getType());
        }
        // Because of the sort, the stored order does not matter here; entries with equal
        // timestamps keep their stored relative order, since Collections.sort is stable.
        Collections.sort(list, newestFirst);
        return list;
    }

    public static SavedLocation getLocationByTime(Context context, long time) {
        String json = context.getSharedPreferences("shared_pref", Context.MODE_PRIVATE).getString("jsonstring", null);
        List<SavedLocation> list = new ArrayList<>();
        if (json != null && !json.isEmpty()) {
            list = new Gson().fromJson(json, new TypeToken<ArrayList<SavedLocation>>() {
            }.getType());
        }
        // Scans in stored, unsorted order, so with duplicate timestamps the first stored match
        // wins; null means no match.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).timestamp == time) {
                return list.get(i);
            }
        }
        return null;
    }

    public static String getAddressByTime(Context context, long time) {
        String json = context.getSharedPreferences("shared_pref", Context.MODE_PRIVATE).getString("jsonstring", null);
        List<SavedLocation> list = new ArrayList<>();
        if (json != null && !json.isEmpty()) {
            list = new Gson().fromJson(json, new TypeToken<ArrayList<SavedLocation>>() {
            }.getType());
        }
        // A match whose address is null gives the same null as no match at all.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).timestamp == time) {
                return list.get(i).address;
            }
        }
        return null;
    }

}
