/*
 * Static helpers with no instance state: Snackbar, toast and AlertDialog builders; getters and
 * setters over the private preferences file "MySP"; locale switching; intents for app settings,
 * the store page and image picking; permission probes; spherical geometry on LatLng; area and
 * distance formatting; a reflective text dump of protobuf-lite messages; mode-cost estimation for
 * text and run counting over a zxing ByteMatrix; and small checks, hashing and file reading.
 * Methods share state only through preference keys, which pair each setter with its getter, and
 * the process default locale, which applyLanguageLocale sets and String.format follows.
 * debugString and appendField call each other to descend into nested messages.
 */
package c.e.c.t;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.location.Prefs;

import app.report.AmountFormatter;
import app.report.DismissListener;
import app.report.GlideRequestManager;
import app.report.NullSafeClickListener;
import app.report.RemoveViewClickListener;
import app.report.ReportListType;
import app.report.SettingsClickListener;
import app.report.SurveyListType;
import app.report.ViewRemovedCallback;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.components.Component;
import com.google.firebase.components.FixedValueFactory;
import com.google.firebase.platforminfo.AutoValue_LibraryVersion;
import com.google.firebase.platforminfo.LibraryVersion;
import com.google.gson.Gson;
import com.google.protobuf.ByteString;
import com.google.protobuf.FieldSet;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.LazyField;
import com.google.protobuf.MessageLite;
import com.google.protobuf.UnknownFieldSetLite;
import com.google.zxing.qrcode.encoder.ByteMatrix;

import in.nortavia.areacalculator.R;
import in.nortavia.model.ReportListModel;
import in.nortavia.model.SurveyModel;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.exceptions.UndeliverableException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

import kotlin.KotlinVersion;

import okhttp3.HttpUrl;

public class AppUtils {



    /**
     * Builds an indefinite Snackbar on v with the error-red background and a white Retry action
     * that runs listener through NullSafeClickListener, then shows it. It is returned because
     * LENGTH_INDEFINITE keeps it up until it is dismissed or replaced by another Snackbar, so the
     * caller owns its removal.
     */
    public static Snackbar showErrorSnackbar(String message, Context context, View v, View.OnClickListener listener) {


        // Snackbar.make walks up from v to a CoordinatorLayout or the window's content view to
        // host the bar, so v only needs to be attached somewhere in that tree.
        Snackbar snackbar = Snackbar
                .make(v, message, Snackbar.LENGTH_INDEFINITE);
        View snackView = snackbar.getView();
        snackView.setBackgroundColor(context.getResources().getColor(R.color.vi_error_red));

        snackbar.setActionTextColor(context.getResources().getColor(R.color.colorWhite));
        // Tapping the action runs the wrapped listener and also dismisses the Snackbar.
        snackbar.setAction(context.getResources().getString(R.string.retry), new NullSafeClickListener(listener));

        snackbar.show();
        return snackbar;
    }

    /**
     * On a screen of density 3, the 150 dp offset becomes 450 px.
     */
    public static void showTopToast(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        // Placed 150 dp below the top edge, centered horizontally.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, AppUtils.dpToPx(150, context));
        toast.show();

    }

    /**
     * Long toast centred with zero offsets; where a toast view exists, it is restyled to a black
     * background with white message text.
     */
    public static void showLongToast(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        View view = toast.getView();
        // Text toasts have no view of their own from Android 11 on, so they keep the system look.
        if (view != null) {
        // SRC_IN keeps the background drawable's shape and transparency but replaces its color, so
        // the frame turns black rather than being covered by a black rectangle.
        view.getBackground().setColorFilter(context.getResources().getColor(R.color.colorBlack), PorterDuff.Mode.SRC_IN);
        TextView text = view.findViewById(android.R.id.message);
        text.setTextColor(context.getResources().getColor(R.color.colorWhite));
        }

        toast.setGravity(Gravity.CENTER, 0, 0);

        toast.show();
    }

    /**
     * Same styling and placement as showLongToast, shown for LENGTH_SHORT.
     */
    public static void showShortToast(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        View view = toast.getView();
        // Text toasts have no view of their own from Android 11 on, so they keep the system look.
        if (view != null) {
        view.getBackground().setColorFilter(context.getResources().getColor(R.color.colorBlack), PorterDuff.Mode.SRC_IN);
        TextView text = view.findViewById(android.R.id.message);
        text.setTextColor(context.getResources().getColor(R.color.colorWhite));
        }

        toast.setGravity(Gravity.CENTER, 0, 0);

        toast.show();

    }

    /**
     * Every preference in this class lives in the private file "MySP". The key strings are on
     * disk, so renaming one leaves earlier values unread.
     */
    public static boolean isLoggedIn(Context mContext) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("MySP", Context.MODE_PRIVATE);
        // A missing isLogin key reads as false, so a fresh install counts as logged out.
        return sharedPreferences.getBoolean("isLogin", false);
    }

    public static void setMobileNo(Context mContext, String mobileNo) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("MySP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // apply() writes to disk in the background, but readers of the same file see the new value
        // at once.
        editor.putString("mobileNo", mobileNo);
        editor.apply();
    }

    public static String getMobileNo(Context mContext) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("MySP", Context.MODE_PRIVATE);
        // Getters return "" when the key was never stored.
        return sharedPreferences.getString("mobileNo", "");
    }


    public static void setUserName(Context mContext, String userName) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("MySP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("userName", userName);
        editor.apply();
    }

    public static String getUserName(Context mContext) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("MySP", Context.MODE_PRIVATE);
        return sharedPreferences.getString("userName", "");
    }

    public static void setUserType(Context mContext, String userType) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("MySP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("userType", userType);
        editor.apply();
    }


    public static String getUserType(Context mContext) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("MySP", Context.MODE_PRIVATE);
        return sharedPreferences.getString("userType", "");
    }

    public static void setUserLoginImage(Context mContext, String userImage) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("MySP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("userLoginImage", userImage);
        editor.apply();
    }


    /**
     * Read back by getLanguageFormat, and through it by applyLanguageLocale; a new value changes
     * nothing on screen until a context is next built with applyLanguageLocale.
     */
    public static void setLanguageFormat(Context mContext, String languageFormat) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("MySP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("languageFormat", languageFormat);
        editor.apply();
    }

    /**
     * Stored under "userIDD", the same key getUserId reads.
     */
    public static void setUserId(Context mContext, String userId) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("MySP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("userIDD", userId);
        editor.apply();
    }

    public static String getUserId(Context mContext) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("MySP", Context.MODE_PRIVATE);
        return sharedPreferences.getString("userIDD", "");
    }

    public static void setStateId(Context mContext, String stateId) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("MySP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The key is spelled "sateID"; a reader must use that exact string to find the value.
        editor.putString("sateID", stateId);
        editor.apply();
    }

    public static void setDistrictId(Context mContext, String districtId) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("MySP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Stored under "districtIDA", the same key getDistrictId reads.
        editor.putString("districtIDA", districtId);
        editor.apply();
    }

    public static String getDistrictId(Context mContext) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("MySP", Context.MODE_PRIVATE);
        return sharedPreferences.getString("districtIDA", "");
    }

    public static void setTalukaId(Context mContext, String talukaId) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("MySP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("talukaID", talukaId);
        editor.apply();
    }

    public static void setVillageId(Context mContext, String villageId) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("MySP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("villageID", villageId);
        editor.apply();
    }

    public static void setSurveyId(Context mContext, String serveyID) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("MySP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The key is spelled "serveyID", the same as the parameter name.
        editor.putString("serveyID", serveyID);
        editor.apply();
    }

    /**
     * Called on every district selection, restored ones included. Nothing stored needs clearing:
     * the taluka is kept as "districtId:talukaId" and only matches within its own district, and
     * the taluka placeholder clears the rest.
     */
    public static void onDistrictChanged(Context mContext) {
    }

    /**
     * Also sets the process-wide default locale. On API 24 and later the result is a new context
     * that must be used in place of ctx. Older versions change ctx's shared resources in place and
     * return ctx itself.
     */
    public static Context applyLanguageLocale(Context ctx) {
        // The language comes from getLanguageFormat, so setLanguageFormat must run before this for
        // a newly chosen language to show.
        String language = getLanguageFormat(ctx);
        // Both branches build the same Locale and make it the process default; they differ only in
        // whether a new context is created or ctx's existing Resources are changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Locale locale = new Locale(language);
            Locale.setDefault(locale);
            Configuration configuration = ctx.getResources().getConfiguration();
            configuration.setLocale(locale);
            // The configuration's layout direction follows the language, right-to-left for a
            // language such as Arabic.
            configuration.setLayoutDirection(locale);
            ctx = ctx.createConfigurationContext(configuration);
        } else {
            Locale locale = new Locale(language);
            Locale.setDefault(locale);
            Resources resources = ctx.getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.locale = locale;
            configuration.setLayoutDirection(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return ctx;
    }

    /**
     * Works like applyLanguageLocale but takes the language as an argument instead of reading the
     * stored one.
     */
    public static Context updateLocale(Context ctx, String language) {
        // Nothing is stored, so getLanguageFormat and later applyLanguageLocale calls still use
        // the saved language unless setLanguageFormat is also called.
        Log.d("5555", "lang: " + language);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Locale locale = new Locale(language);
            Locale.setDefault(locale);
            Configuration configuration = ctx.getResources().getConfiguration();
            configuration.setLocale(locale);
            configuration.setLayoutDirection(locale);
            Log.d("base_context", "android n locale: " + language);
            ctx = ctx.createConfigurationContext(configuration);
        } else {
            Locale locale = new Locale(language);
            Locale.setDefault(locale);
            Resources resources = ctx.getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.locale = locale;
            configuration.setLayoutDirection(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return ctx;
    }

    public static String getLanguageFormat(Context mContext) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("MySP", Context.MODE_PRIVATE);
        return sharedPreferences.getString("languageFormat", "");
    }

    /**
     * Unlike the fixed getters, the caller picks the fallback, returned when keyName is absent; a
     * key holding a non-string value, such as one written by setIntPref, throws
     * ClassCastException.
     */
    public static String getStringPref(Context mContext, String keyName, String defaultValue) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("MySP", Context.MODE_PRIVATE);
        return sharedPreferences.getString(keyName, defaultValue);
    }

    public static void setIntPref(Context mContext, String keyName, int keyValue) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("MySP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(keyName, keyValue);
        editor.apply();
    }

    /**
     * Opens the system details page of this app's package, built as a package: URI from
     * getPackageName. No FLAG_ACTIVITY_NEW_TASK is added, so mContext should be an Activity, as
     * SettingsClickListener passes; starting an activity from other contexts needs that flag.
     */
    public static void openAppSettings(Context mContext) {
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
        intent.setData(uri);
        // Throws ActivityNotFoundException when nothing handles the settings action; nothing
        // catches it here.
        mContext.startActivity(intent);
    }

    public static void openPlayStore(Activity activity) {
        // The application context's package name is the same as the activity's, so the store page
        // is this app's own listing.
        final String app_package_name = activity.getApplicationContext().getPackageName();
        // The package name becomes the id query parameter of the market: URI.
        Uri uri = Uri.parse("market://details?id=" + app_package_name);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // Opens the store page as its own document task and keeps it out of history, so going back
        // returns here.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // Used when nothing handles market: links. If nothing handles this web link either,
            // the exception reaches the caller.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AmountFormatter.getStoreUrl(activity))));
        }
    }

    /**
     * Each call overwrites "launchDate" with the current wall-clock time in milliseconds since the
     * epoch, so only the latest launch is kept.
     */
    public static void saveLaunchDate(Context mContext) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("MySP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("launchDate", System.currentTimeMillis());
        editor.apply();
    }

    /**
     * Created on first use under the app's private files directory. The path is returned whether
     * or not creation succeeded.
     */
    public static String getReportsDir(Context mContext) {

        String dir = mContext.getFilesDir() + "/reports";

        File f = new File(dir);
        if (!f.exists()) {
            f.mkdirs();
        }

        return dir;
    }

    /**
     * Same as getReportsDir with "/invoice"; the path comes back even if mkdirs fails.
     */
    public static String getInvoiceDir(Context context) {

        String dir = context.getFilesDir() + "/invoice";

        File f = new File(dir);
        if (!f.exists()) {
            f.mkdirs();
        }

        return dir;
    }

    /**
     * Keeps the list newest first. An entry whose toString matches the new one, ignoring case, is
     * dropped, and the new one goes to index 0 before the list is stored under prefKey.
     */
    public static void saveSurveyToList(Context mContext, SurveyModel surveyModel, String prefKey) {

        // Reading through getSurveyList means a missing or corrupt stored list starts empty
        // instead of throwing.
        ArrayList<SurveyModel> surveyList = AppUtils.getSurveyList(mContext, prefKey);

        for (int j = 0; j < surveyList.size(); j++) {
            // toString is the identity used for matching, so two surveys that print the same text,
            // in any letter case, count as one.
            if (surveyList.get(j).toString().equalsIgnoreCase(surveyModel.toString())) {
                surveyList.remove(j);
            }
        }

        surveyList.add(0, surveyModel);
        Gson gson = new Gson();
        // putString uses apply(), so a getSurveyList call right after already sees the new JSON.
        AppUtils.putString(mContext, prefKey, gson.toJson(surveyList));


        // Empties only the local copy after it was serialized; the stored JSON and surveyModel are
        // untouched.
        while (surveyList.size() > 0) {
            surveyList.remove(surveyList.size() - 1);
        }

    }

    /**
     * Shared string writer for the "MySP" file, used by saveSurveyToList and getOfflineReports; a
     * null value removes the key.
     */
    public static void putString(Context mContext, String key, String value) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("MySP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Never returns null: a missing, empty or unparseable entry yields an empty list.
     */
    public static ArrayList<SurveyModel> getSurveyList(Context mContext, String prefKey) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("MySP", Context.MODE_PRIVATE);
        String data = sharedPreferences.getString(prefKey, "");
        ArrayList<SurveyModel> surveyList = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                Gson gson = new Gson();
                Type listType = new SurveyListType().getType();
                // Same type-token pattern as getOfflineReports, with SurveyListType giving Gson
                // the element type.
                surveyList = gson.fromJson(data, listType);
            } catch (Exception e) {
                // A stored list that can't be parsed is treated as empty.
            }
        }

        // Gson returns null for the stored text null as well, which this check also turns into an
        // empty list.
        if (surveyList == null) {
            surveyList = new ArrayList<>();
        }
        return surveyList;

    }

    /**
     * Besides space, digits and A-Z, the special characters CR, '*' and '>' also count.
     */
    public static boolean isWordChar(char c) {
        // && binds tighter than ||, so each range test pairs up correctly without extra
        // parentheses.
        return isSpecialChar(c) || c == ' ' || c >= '0' && c <= '9' || c >= 'A' && c <= 'Z';
    }

    /**
     * Covers 0x80 to 0xFF only, so ASCII is excluded: 'A' gives false and 'é' (0xE9) gives true.
     * chooseBestMode uses it to pick the higher per-character cost.
     */
    public static boolean isLatin1(char c) {
        return c >= '\u0080' && c <= '\u00ff';
    }

    /**
     * chooseBestMode also calls it on its own, in the lookahead that breaks a tie between modes 1
     * and 3.
     */
    public static boolean isSpecialChar(char c) {
        return c == '\r' || c == '*' || c == '>';
    }

    public static void throwIllegalChar(char c) {
        // Integer.toHexString gives lower-case digits with no leading zeros, which the padding
        // below then adds.
        String hexString = Integer.toHexString(c);
        // Left-pads the hex code to four digits, so 'é' (0xe9) shows as "00e9". A char never needs
        // more than four.
        int digits = 4 - hexString.length();
        hexString = "0000".substring(0, digits) + hexString; //Poor man's formatting
        throw new IllegalArgumentException("Illegal character: " + c + " (0x" + hexString + ")");
    }

    /**
     * Returns true when the storage permission is missing and the uri can't be opened without it.
     */
    public static boolean needsReadPermission(Context mContext, Uri uri) {
        // Below API 23, or when the permission is granted, the result is always false.
        boolean permissionRequired = false;
        // checkSelfPermission is a Context method only from API 23, so the version test must come
        // first in the &&.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && mContext.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Any exception counts as a failed open, so a missing or unreadable uri also gives
            // true while the permission isn't granted.
            boolean openFailed = true;
            try {
                // The stream is only a probe and is closed at once.
                InputStream stream = mContext.getContentResolver().openInputStream(uri);
                if (stream != null) {
                    stream.close();
                }
                openFailed = false;
            } catch (Exception e) {
                // The uri could not be opened without the permission.
            }
            if (openFailed) {
                permissionRequired = true;
            }
        }
        return permissionRequired;
    }

    /**
     * The uri's path is taken as a filesystem path, so only a file-path uri, such as one from
     * getPickImageUri, can match a file; when no file exists there, nothing happens.
     */
    public static void deleteFile(Uri imageUri) {
        File file = new File(imageUri.getPath());
        if (file.exists()) {
            if (file.delete()) {
                imageUri.getPath();
            } else {
                imageUri.getPath();
            }
        }
    }

    /**
     * Returns whether every permission is already granted. When one is missing and requestNow is
     * true, the whole array is requested, and the answer comes back to activity under requestCode.
     */
    public static boolean requestPermissions(Activity activity, String[] permissions, int
            requestCode, boolean requestNow) {
        boolean hasPermissions = true;
        // Every permission is checked even after one fails, so the result is the AND of all
        // grants; an empty array gives true and requests nothing.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                hasPermissions = false;
            }
        }

        if (!hasPermissions && requestNow) {
            // The full array goes to the system, granted entries included, and the answer reaches
            // the activity's onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }

        return hasPermissions;
    }

    /**
     * True only on API 23 and later, when the manifest lists CAMERA and it isn't granted. An app
     * that declares CAMERA can't send ACTION_IMAGE_CAPTURE without holding it, while an app that
     * doesn't declare it needs nothing.
     */
    public static boolean needsCameraPermission(Context mContext) {
        boolean needsPermission = true;
        boolean doCheck = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String packageName = mContext.getPackageName();
            boolean containsCameraPermission = false;
            try {
                PackageManager pm = mContext.getPackageManager();
                // GET_PERMISSIONS fills requestedPermissions from the manifest's uses-permission
                // entries; it is null when there are none, which the null check below covers.
                PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager
                        .GET_PERMISSIONS);
                String[] permissions = packageInfo.requestedPermissions;
                if (permissions != null && permissions.length > 0) {
                    for (String permission : permissions) {
                        if (permission.equalsIgnoreCase(Manifest.permission.CAMERA)) {
                            containsCameraPermission = true;
                            break;
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Treated as not declaring the permission
            }
            // Only a permission declared in the manifest is checked at runtime.
            if (containsCameraPermission) {
                doCheck = true;
            } else {
                doCheck = false;
            }
        } else {
            doCheck = false;
        }

        if (doCheck) {
            // doCheck can only be true on API 23 and later, where Context.checkSelfPermission
            // exists.
            if (mContext.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager
                    .PERMISSION_GRANTED) { // Check, don't request.
                needsPermission = false;
            }
        } else {
            needsPermission = false;
        }
        return needsPermission;
    }

    /**
     * Builds one chooser holding camera apps, when the camera may be used, followed by gallery or
     * file apps, and starts it for a result. A camera app writes its photo to the getPickImageUri
     * file, while a picking app returns a content uri in the result intent's data, so the result
     * handler must read the photo from whichever place applies.
     */
    public static void openImagePicker(final Activity activity) {

        String pickTitle = activity.getString(R.string.pick_image_intent_chooser_title);
        Intent chooserIntent = null;

        List<Intent> intentList = new ArrayList<>();

        PackageManager packageManager = activity.getPackageManager();
        // Camera apps are offered only when the capture intent won't be refused for a missing
        // CAMERA permission.
        if (!AppUtils.needsCameraPermission(activity)) {

            List<Intent> cameraIntents = new ArrayList<>();
            // May be null when there is no external cache, in which case no output file is passed.
            Uri target = AppUtils.getPickImageUri(activity);
            Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

            // One explicit intent per camera activity, with component and package set, so each
            // shows as its own entry and launches that activity directly.
            for (ResolveInfo res : packageManager.queryIntentActivities(captureIntent, 0)) {
                Intent intentCam = new Intent(captureIntent);
                intentCam.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                intentCam.setPackage(res.activityInfo.packageName);
                if (target != null) {
                    intentCam.putExtra(MediaStore.EXTRA_OUTPUT, target);
                }
                cameraIntents.add(intentCam);
            }

            intentList.addAll(cameraIntents);
        }

        String GET_ACTION = Intent.ACTION_GET_CONTENT;
        String PICK_ACTION = Intent.ACTION_PICK;

        // false makes queryImageIntents drop the system documents activity from the list.
        List<Intent> getIntentList = queryImageIntents(packageManager, GET_ACTION, false);
        // ACTION_PICK is tried only when no app handles ACTION_GET_CONTENT.
        if (getIntentList.size() == 0) {
            getIntentList = queryImageIntents(packageManager, PICK_ACTION, false);
        }
        // Picking apps are appended after camera apps, so whenever any picking app exists, one of
        // them becomes the chooser's target below.
        intentList.addAll(getIntentList);

        if (intentList.isEmpty()) {
            chooserIntent = new Intent();
        } else {
            // The last intent becomes the chooser's target, and the rest are offered as extra
            // choices. It is removed from the list so it isn't shown twice. With no apps at all,
            // the chooser wraps an empty Intent.
            chooserIntent = intentList.get(intentList.size() - 1);
            intentList.remove(intentList.size() - 1);
        }

        chooserIntent = Intent.createChooser(chooserIntent, pickTitle);
        // EXTRA_INITIAL_INTENTS shows the remaining intents as extra entries ahead of the target's
        // own matches.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[intentList.size()]));

        // The result arrives in onActivityResult with request code 200.
        activity.startActivityForResult(chooserIntent, 200);

    }

    /**
     * Builds one explicit intent per matching activity. ACTION_GET_CONTENT goes without a data
     * URI, while other actions point at external images.
     */
    public static List<Intent> queryImageIntents(PackageManager packageManager, String action, boolean keepDocumentsUi) {
        List<Intent> intentList = new ArrayList<>();
        Intent intent = action == Intent.ACTION_GET_CONTENT ? new Intent(action) : new Intent(action, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");

        // Flags 0 returns every matching activity, including those without CATEGORY_DEFAULT.
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        for (ResolveInfo res : activities) {
            Intent appIntent = new Intent(intent);
            appIntent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            appIntent.setPackage(res.activityInfo.packageName);
            intentList.add(appIntent);

        }


        // Only the first DocumentsActivity entry is removed.
        if (!keepDocumentsUi) {
            for (Iterator<Intent> iterator = intentList.iterator(); iterator.hasNext(); ) {
                Intent candidate = iterator.next();
                // getComponent is never null here, since every entry was given one in the loop
                // above.
                if (!candidate.getComponent().getClassName().equals("com.android.documentsui.DocumentsActivity")) {
                    continue;
                }
                iterator.remove();
                break;
            }
        }


        return intentList;
    }

    /**
     * Every capture uses the same file in the external cache, so each one replaces the last.
     * Returns null when the external cache isn't available.
     */
    public static Uri getPickImageUri(Context context) {
        Uri outputFileUri = null;
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir != null) {
            outputFileUri = Uri.fromFile(new File(cacheDir.getPath(), "pickImageResult.jpeg"));
        }
        return outputFileUri;
    }

    /**
     * The check is case-sensitive: any method other than exactly "GET" or "HEAD" may have
     * a body.
     */
    public static boolean permitsRequestBody(String method) {
        // A null method throws NullPointerException rather than returning a result.
        return !method.equals("GET") && !method.equals("HEAD");
    }

    /**
     * Rethrows only VirtualMachineError, ThreadDeath and LinkageError. Any other throwable returns
     * normally so the caller can handle it.
     */
    public static void throwIfFatal(Throwable t) {
        // The three types are disjoint subclasses of Error, so the order of the tests doesn't
        // change the result.
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        }
        if (t instanceof ThreadDeath) {
            throw (ThreadDeath) t;
        }
        if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }
    }

    /**
     * A null array throws NullPointerException.
     */
    public static boolean allZero(int[] array) {
        // An empty array does not count as all zero.
        if (array.length < 1) {
            return false;
        }
        for (int i = 0; i < array.length; i++) {
            if (array[i] != 0) {
                return false;
            }
        }
        return true;
    }

    public static int dpToPx(float dp, Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // The pixel value is truncated. For example, 10.5 dp at density 1.5 gives 15, not 15.75.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    /**
     * Builds fixed US-English patterns, so the output doesn't follow the device language. Both
     * styles must be DateFormat.FULL, LONG, MEDIUM or SHORT, otherwise IllegalArgumentException is
     * thrown. For example, (MEDIUM, SHORT) gives "MMM d, yyyy h:mm a".
     */
    public static DateFormat getDateTimeFormat(int dateStyle, int timeStyle) {
        String dateFormat;

        switch (dateStyle) {
            case DateFormat.FULL:
                dateFormat = "EEEE, MMMM d, yyyy";
                break;
            case DateFormat.LONG:
                dateFormat = "MMMM d, yyyy";
                break;
            case DateFormat.MEDIUM:
                dateFormat = "MMM d, yyyy";
                break;
            case DateFormat.SHORT:
                dateFormat = "M/d/yy";
                break;
            default:
                throw new IllegalArgumentException("Unknown DateFormat style: " + dateStyle);
        }

        switch (timeStyle) {
            // FULL and LONG share the time pattern that includes the zone.
            case DateFormat.FULL:
            case DateFormat.LONG:
                // For example, (SHORT, FULL) gives "M/d/yy h:mm:ss a z".
                dateFormat = dateFormat + " " + "h:mm:ss a z";
                break;
            case DateFormat.MEDIUM:
                dateFormat = dateFormat + " " + "h:mm:ss a";
                break;
            case DateFormat.SHORT:
                dateFormat = dateFormat + " " + "h:mm a";
                break;
            default:
                throw new IllegalArgumentException("Unknown DateFormat style: " + timeStyle);
        }

        // A new SimpleDateFormat is made on each call; SimpleDateFormat keeps mutable state, so a
        // returned instance should stay on one thread.
        return new SimpleDateFormat(dateFormat, Locale.US);
    }


    /**
     * Cancellable, untitled confirm dialog for reaching this app's settings page: the positive
     * "setting" button gets a SettingsClickListener and the negative "cancel" button a
     * DismissListener.
     */
    public static void showSettingsDialog(final Activity activity, String message) {


        AppUtils.showConfirmDialog(activity, true, null, message, activity.getResources().getString(R.string.setting), activity.getResources().getString(R.string.cancel), new SettingsClickListener(activity), new DismissListener());
    }

    /**
     * The first text and listener go on the positive button and the second pair on the negative
     * one. showSettingsDialog relies on this to put its settings action on the positive button.
     */
    public static AlertDialog showConfirmDialog(Context mContext, boolean isCancellable, String title, String msg, String positiveBtnText, String negativeBtnText, DialogInterface.OnClickListener listenerPositive, DialogInterface.OnClickListener listenerNegative) {
        AlertDialog alert;
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // With isCancellable false, neither Back nor a tap outside closes the dialog; only its
        // buttons do.
        builder.setCancelable(isCancellable);
        builder.setMessage(msg);
        // A null title leaves the dialog without a title, as showSettingsDialog passes.
        if (title != null)
            builder.setTitle(title);
        builder.setInverseBackgroundForced(true);
        // A null listener on either button still closes the dialog when tapped.
        builder.setPositiveButton(positiveBtnText, listenerPositive);
        builder.setNegativeButton(negativeBtnText, listenerNegative);
        alert = builder.create();
        // The buttons exist only after show(), so their colors are set afterwards.
        alert.show();


        /* change positive negative button text color */
        Button btnYes = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        Button btnNo = alert.getButton(DialogInterface.BUTTON_NEGATIVE);

        btnNo.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
        btnYes.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));

        return alert;
    }

    /**
     * Same steps as showConfirmDialog with a third, neutral button; it has its own listener, and
     * its text takes the negative button's black.
     */
    public static AlertDialog showThreeButtonDialog(Context mContext, boolean isCancellable, String title, String msg, String positiveBtnText, String negativeBtnText, String neutralBtnText, DialogInterface.OnClickListener listenerPositive, DialogInterface.OnClickListener listenerNegative, DialogInterface.OnClickListener listenerNeutral) {
        AlertDialog alert;
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(isCancellable);
        builder.setMessage(msg);
        if (title != null)
            builder.setTitle(title);
        builder.setInverseBackgroundForced(true);
        builder.setPositiveButton(positiveBtnText, listenerPositive);
        builder.setNegativeButton(negativeBtnText, listenerNegative);
        builder.setNeutralButton(neutralBtnText, listenerNeutral);
        alert = builder.create();
        alert.show();

        // Looked up after show() for the same reason as in showConfirmDialog.
        Button btnYes = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        Button btnNo = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        Button btnNeutral = alert.getButton(DialogInterface.BUTTON_NEUTRAL);
        /* change positive negative button text color */
        btnYes.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        btnNo.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
        btnNeutral.setTextColor(mContext.getResources().getColor(R.color.colorBlack));

        return alert;
    }

    /**
     * Each call inflates and adds a fresh error view as mainLayout's last child, which a
     * RelativeLayout draws over the earlier ones, fills in the message, and returns the view. The
     * retry button is handed mainLayout, this view and callback through RemoveViewClickListener.
     */
    public static View showErrorLayout(final Activity activity, String errorMessage, final RelativeLayout mainLayout, final ViewRemovedCallback callback) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated against mainLayout only for its layout params and attached by the addView
        // below, so it is added exactly once.
        final View errorLayout = inflater.inflate(R.layout.activity_error_layout, mainLayout, false);
        mainLayout.addView(errorLayout);
        Button btnRetry = errorLayout.findViewById(R.id.btnRetry);

        TextView txtErrorMessage = errorLayout.findViewById(R.id.txtErrorMessage);
        txtErrorMessage.setText(errorMessage);

        btnRetry.setOnClickListener(new RemoveViewClickListener(mainLayout, errorLayout, callback));
        return errorLayout;
    }

    /**
     * The cast succeeds only when Glide.with returns a GlideRequestManager instance; otherwise it
     * throws ClassCastException.
     */
    public static GlideRequestManager getRequestManager(Context context) {
        return (GlideRequestManager) Glide.with(context);
    }

    /**
     * Throws an IllegalArgumentException without a message when expression is false.
     */
    @SuppressWarnings("SameParameterValue")
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
    /**
     * Returns reference unchanged, so the check fits inside an assignment; checkNotNull below does
     * the same without a message.
     */
    public static <T> T requireNonNull( T reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
        return reference;
    }
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /**
     * Returns null when the Kotlin runtime classes are missing at run time.
     */
    public static String getKotlinVersion() {
        try {
            // NoClassDefFoundError is an Error, so it needs its own catch; other linkage errors
            // still propagate.
            return KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }

    /**
     * Wraps name and version in an AutoValue_LibraryVersion and builds a LibraryVersion component
     * whose FixedValueFactory hands out that one object every time. The builder's type field is
     * set directly to 1.
     */
    public static Component<?> createVersionComponent(String name, String version) {
        AutoValue_LibraryVersion libraryVersion = new AutoValue_LibraryVersion(name, version);
        Component.Builder builder = Component.builder(LibraryVersion.class);
        builder.type = 1;
        builder.factory(new FixedValueFactory(libraryVersion));
        return builder.build();
    }

    /**
     * area is in square meters, since SQ.MTR leaves it unchanged. The unit is matched ignoring
     * case. For example, 100 with "sq.ft" gives "1076.391" followed by the sq_ft string.
     */
    public static String formatArea(Double area, Context context) {
        // Prefs.getUnit must not return null, since toUpperCase is called on it, and a null area
        // throws NullPointerException when unboxed on every branch.
        String unit = Prefs.getUnit(context);
        double outarea;
        // Matching on the upper-cased unit makes "sq.ft", "Sq.Ft" and "SQ.FT" convert alike. The
        // %4.3f below never pads, because three decimals already make at least five characters,
        // such as "0.000".
        switch (unit.toUpperCase()) {
            // Each factor turns square meters into the chosen unit; 1 m² is 10.76391042 sq ft.
            case "SQ.FT":       outarea = area * 10.76391042;  break;
            case "SQ.MTR":      outarea = area;     break;
            case "GUNTHA":      outarea = area * 0.00988435;  break;
            // For example, 10000 m² gives 1.000 hectare, 2.471 acre and about 98.84 guntha after
            // the three-decimal rounding.
            case "HECTARE":     outarea = area * 0.0001;  break;
            case "ACRE":        outarea = area * 0.00024710538146717;  break;
            // An unknown unit leaves the value unconverted and is shown lower-cased as its own
            // label.
            default:            outarea = area;     break;
        }

        // String.format uses the default locale, which applyLanguageLocale sets, so the decimal
        // separator follows the chosen language.
        return String.format("%4.3f%s", outarea,
                " " + (unit.toUpperCase().equals("SQ.MTR")?context.getResources().getString(R.string.sq_mtr):
                        unit.toUpperCase().equals("SQ.FT")?context.getResources().getString(R.string.sq_ft):
                                unit.toUpperCase().equals("GUNTHA")?context.getResources().getString(R.string.guntha1):
                                        unit.toUpperCase().equals("HECTARE")? context.getResources().getString(R.string.hectare):
                                                unit.toUpperCase().equals("ACRE")? context.getResources().getString(R.string.acre): unit.toLowerCase()));
    }

    /**
     * Renders each byte as a quoted-string character, escaping control characters, quotes, the
     * backslash and every value outside 0x20..0x7e. Bytes from 0x80 up are negative here, so they
     * always take the octal branch.
     */
    public static String escapeBytes(ByteString input)
    {
        // The capacity is only a starting size; escapes make the result longer than input.size().
        StringBuilder builder = new StringBuilder(input.size());
        for (int i = 0; i < input.size(); i++)
        {

            byte b = input.byteAt(i);
            switch (b) {
                // Java does not recognize \a or \v, apparently.
                case 0x07:  builder.append("\\a" ); break;
                case '\b':  builder.append("\\b" ); break;
                case '\f':  builder.append("\\f" ); break;
                case '\n':  builder.append("\\n" ); break;
                case '\r':  builder.append("\\r" ); break;
                case '\t':  builder.append("\\t" ); break;
                case 0x0b:  builder.append("\\v" ); break;
                case '\\':  builder.append("\\\\"); break;
                case '\'':  builder.append("\\\'"); break;
                case '"' :  builder.append("\\\""); break;
                default:
                    // Only ASCII characters between 0x20 (space) and 0x7e (tilde) are
                    // printable.  Other byte values must be escaped.
                    if (b >= 0x20 && b <= 0x7e)
                    {
                        // In this range the byte value is the character code, so the cast prints
                        // it as is.
                        builder.append((char) b);

                    } else {
                        // Three octal digits. The masks keep a sign-extended negative byte to its
                        // low eight bits, so 0xff gives "\377" and 0x01 gives "\001".
                        builder.append('\\');
                        // The first digit masks with 3 because a byte has only two bits above its
                        // low six.
                        builder.append((char) ('0' + ((b >>> 6) & 3)));
                        builder.append((char) ('0' + ((b >>> 3) & 7)));
                        builder.append((char) ('0' + (b & 7)));
                    }
                    break;
            }
        }
        return builder.toString();


    }

    /**
     * Reads "offline_report_list". Stored text that fails to parse is erased, so later reads start
     * empty.
     */
    public static ArrayList<ReportListModel> getOfflineReports(Activity activity) {


        Gson gson = new Gson();
        SharedPreferences sharedPreferences = activity.getSharedPreferences("MySP", Context.MODE_PRIVATE);
        String data = sharedPreferences.getString("offline_report_list", "");
        // reports starts as an empty list, so missing or empty stored text returns an empty list,
        // not null.
        ArrayList<ReportListModel> reports = new ArrayList<>();
        if (!TextUtils.isEmpty(data)) {
            try {
                // ReportListType keeps List<ReportListModel> as a type token, so Gson builds
                // ReportListModel elements; a plain List.class would give maps instead.
                Type listType = new ReportListType().getType();
                // The stored text null makes Gson return null, which is passed on unchanged.
                reports = gson.fromJson(data, listType);
            } catch (Exception e) {
                AppUtils.putString(activity,"offline_report_list" , "" );
            }
        }

        return reports;
    }

    /**
     * Uses the still-encoded forms, so %20 and the like stay as they are; scheme, host, port and
     * fragment are left out. For example, a URL with path /a%20b and query x=1 gives "/a%20b?x=1".
     */
    public static String urlToString(HttpUrl url) {
        String path = url.encodedPath();
        // encodedQuery is null when the URL has no '?', and empty for a bare '?', which still
        // prints the '?'.
        String query = url.encodedQuery();
        // The '?' is added only when the query is non-null.
        return query != null ? (path + '?' + query) : path;
    }

    /**
     * Returns a central angle in radians, like haversine, not meters.
     */
    public static double centralAngle(LatLng latlng1, LatLng latlng2) {
        // Converts degrees to radians here, since haversine takes radians.
        return haversine(Math.toRadians(latlng1.latitude), Math.toRadians(latlng1.longitude),
                Math.toRadians(latlng2.latitude), Math.toRadians(latlng2.longitude));
    }
    /**
     * Inputs are radians. The result is the central angle in radians, not a length, so multiply by
     * the radius for meters. For example, points 1° apart on the equator give 0.017453, about
     * 111,195 m with radius 6371009.
     */
    public static double haversine(double lat1, double lng1, double lat2, double lng2) {
        // Only squared sines of the half-differences and the two cosines enter, so swapping the
        // points gives the same angle.
        double dLat = (lat1 - lat2) / 2;
        double dLng = (lng1 - lng2) / 2;
        return 2 * Math.asin(Math.sqrt( Math.sin(dLat) * Math.sin(dLat) +
                Math.sin(dLng) * Math.sin(dLng) * Math.cos(lat1) * Math.cos(lat2)));
    }
    /**
     * Points form a ring in degrees, and the last point links back to the first, so the first
     * point need not be repeated. Fewer than three points give 0.
     */
    public static double polygonArea(List<LatLng> overlayPoints) {
        // perimeterMeters and destinationPoint use the same radius, so areas, lengths and offsets
        // stay consistent with each other.
        final double radius = 6371009;
        final int size = overlayPoints.size();
        double total = 0;

        // Area of the polygon on a sphere with the earth's mean radius, in square meters.
        if (size >= 3) {
            final LatLng prev = overlayPoints.get(size - 1);
            // Uses the tangent of half the colatitude, which reduces each polar triangle's signed
            // area to one atan2.
            double prevTanLat = Math.tan((Math.PI / 2 - Math.toRadians(prev.latitude)) / 2);
            double prevLng = Math.toRadians(prev.longitude);
            // For each edge, accumulate the signed area of the triangle formed by the North Pole
            // and that edge ("polar triangle").
            for (LatLng point : overlayPoints) {
                double tanLat = Math.tan((Math.PI / 2 - Math.toRadians(point.latitude)) / 2);
                double lng = Math.toRadians(point.longitude);
                // deltaLng only enters through sin and cos, so an edge crossing the ±180° meridian
                // needs no wrapping.
                double deltaLng = lng - prevLng;
                double t = tanLat * prevTanLat;
                // A point at the North Pole makes tanLat 0, so t is 0 and its edges add atan2(0,
                // 1) = 0.
                total += 2 * Math.atan2(t * Math.sin(deltaLng), 1 + t * Math.cos(deltaLng));
                prevTanLat = tanLat;
                prevLng = lng;
            }
            // Before this line total is the area on the unit sphere. For example, a 1°×1° square
            // on the equator gives about 3.046e-4, which times 6371009² is about 1.236e10 m²,
            // roughly 12,364 km².
            total = total * (radius * radius);
        }
        // The sign follows the winding direction. abs makes clockwise and counter-clockwise rings
        // give the same area.
        return Math.abs(total);
    }
    /**
     * Sums only consecutive legs, so a closed outline includes its closing leg only when the first
     * point is repeated at the end. Fewer than two points give 0.
     */
    public static double perimeterMeters(List<LatLng> latlngs) {
        final int size = latlngs.size();
        double result = 0;
        final double radius = 6371009;

        for (int i = 0; i < size - 1; i++) {
            // For example, three points 1° apart along the equator give about 2 × 111,195 =
            // 222,390 m.
            result += centralAngle(latlngs.get(i), latlngs.get(i + 1)) *
                    radius;
        }
        return result;
    }

    /**
     * distance is in meters and bearing in degrees clockwise from north. The returned longitude is
     * not wrapped into -180..180.
     */
    public static LatLng destinationPoint (LatLng latlng, double distance, double bearing){
        // angular distance in radians
        distance = distance / 6371009;
        bearing = Math.toRadians(bearing);

        double lat1 = Math.toRadians(latlng.latitude);
        double lon1 = Math.toRadians(latlng.longitude);

        // For example, from (0, 0) going 111,195 m at bearing 90 gives about (0, 1): the angular
        // distance is 1°, the latitude stays 0 and the longitude grows by 1°.
        double lat2 = Math.asin(Math.sin(lat1) * Math.cos(distance) +
                Math.cos(lat1) * Math.sin(distance) * Math.cos(bearing));

        double lon2 = lon1 + Math.atan2(Math.sin(bearing) * Math.sin(distance) *Math.cos(lat1),
                Math.cos(distance) - Math.sin(lat1) * Math.sin(lat2));

        // lat2 comes from asin, so the latitude always lies in -90..90.
        return new LatLng(Math.toDegrees(lat2), Math.toDegrees(lon2));
    }

    /**
     * distance is in meters. For example, 0.25 gives "250.000 mm" and 2500 gives "2.500 km".
     * Exactly 1 and exactly 1000 stay in mtr.
     */
    public static String formatDistance(double distance) {
        String unit;
        if (distance < 1.0) {
            distance *= 1000.0;
            unit = "mm";
        } else if (distance > 1000.0) {
            distance /= 1000.0;
            unit = "km";
        } else {
            unit = "mtr";
        }
        // Same %4.3f pattern as formatArea, so the decimal separator follows the default locale.
        return String.format("%4.3f%s", distance, " " + unit);
    }

    /**
     * Writes a text dump of message into buf by reflection, one field per line at the given
     * indent. Getter names are visited in sorted order, so the output is alphabetical by getter,
     * not in declaration order.
     */
    public static void debugString(MessageLite message, StringBuilder buf, int lineIndentRelative) {
        // Maps the no-argument methods and all methods by name, and collects the getter names in sorted order.
        Map<String, Method> getMethods = new HashMap<String, Method>();
        Map<String, Method> methods = new HashMap<>();
        TreeSet<String> fields = new TreeSet<>();
        // getDeclaredMethods lists only the class's own methods, private ones included, so a
        // private setXxx still counts, while accessors inherited from a superclass are not dumped.
        for (Method method : message.getClass().getDeclaredMethods()) {
            // methods keeps one Method per name; it is used only to test whether a setter exists,
            // so overloads don't matter.
            methods.put(method.getName(), method);
            if (method.getParameterTypes().length == 0) {
                getMethods.put(method.getName(), method);

                // Any no-argument getXxx is collected, such as the static getDefaultInstance; such
                // names print only if a matching setXxx exists further down.
                if (method.getName().startsWith("get")) {
                    fields.add(method.getName());
                }
            }
        }
        // Each collected getter name goes through three cases in turn: a repeated getXxxList, a
        // field with a setter, or nothing printed.
        for (String fieldname : fields) {
            // Removes the first "get", which is the prefix, so getTagNames gives TagNames.
            String nestedfieldName = fieldname.replaceFirst("get", "");
            // A getXxxList getter is dumped as a repeated field named after Xxx without "List".
            // For example, getTagNamesList prints each element as tag_names. OrBuilderList getters
            // are left out.
            if (nestedfieldName.endsWith("List") && !nestedfieldName
                    .endsWith("OrBuilderList")) {
                String camelizedField = nestedfieldName.substring(0, 1).toLowerCase() + nestedfieldName.substring
                        (1, nestedfieldName.length() - 4);
                Method method = getMethods.get("get" + nestedfieldName);
                if (method != null) {
                    Object value = GeneratedMessageLite.invokeOrDie(method, message);
                    appendField(buf, lineIndentRelative, toSnakeCase(camelizedField), value);
                    continue;
                }
            }
            // Only fields with a setter are written
            Method method = methods.get("set" + nestedfieldName);
            if (method == null) {
                continue;
            } else {
                // An XxxBytes accessor is skipped when getXxx also exists, so the same value isn't
                // printed twice.
                if (nestedfieldName.endsWith("Bytes")) {
                    if(getMethods.containsKey("get"+nestedfieldName.substring(0,nestedfieldName.length()-5))){
                        continue;
                    }
                }
            }
            // Starts true, so a value whose type isn't tested below, such as a Long, is printed
            // even when zero.
            boolean hasValueDiffThanDefault = true;
            // For example, UserName gives userName, printed as user_name by toSnakeCase.
            String camelizedField = nestedfieldName.substring(0, 1).toLowerCase() + nestedfieldName.substring(1);
            Method getMethod = getMethods.get("get" + nestedfieldName);
            Method hasMethod = getMethods.get("has" + nestedfieldName);
            if (getMethod != null) {
                Object value = GeneratedMessageLite.invokeOrDie(getMethod,message);
                // Without a hasXxx method, a field is printed only when it differs from its zero
                // value. Zero values are false, 0, an empty string, ByteString.EMPTY, the value's own
                // getDefaultInstanceForType(), or an enum's first constant.
                if (hasMethod == null) {
                    //check value != default ie defaults are null/0
                    if (value instanceof Boolean) {
                        if (!(boolean) value) {
                            hasValueDiffThanDefault = false;
                        }
                    } else if (value instanceof Integer) {
                        if ((int) value == 0) {
                            hasValueDiffThanDefault = false;
                        }
                    } else if (value instanceof Float) {
                        if ((float) value == 0f) {
                            hasValueDiffThanDefault = false;
                        }
                    } else if (value instanceof Double) {
                        if ((double) value == 0d) {
                            hasValueDiffThanDefault = false;
                        }
                    } else if (value instanceof String) {
                        if (value.equals("")) {
                            hasValueDiffThanDefault = false;
                        }
                    } else if (value instanceof ByteString) {
                        if (value.equals(ByteString.EMPTY)) {
                            hasValueDiffThanDefault = false;
                        }
                    } else if (value instanceof MessageLite) {
                        // Compared by identity with the default instance, so an equal but separate
                        // empty message still prints.
                        if (value == ((MessageLite) value).getDefaultInstanceForType()){
                            hasValueDiffThanDefault = false;
                        }
                    }else if(value instanceof Enum){
                        if (((Enum)value).ordinal()==0){
                            hasValueDiffThanDefault = false;
                        }
                    }

                } else {
                    //has was defined use that value
                    hasValueDiffThanDefault = (boolean) GeneratedMessageLite.invokeOrDie(hasMethod,message);
                }
                // With a hasXxx method, its result replaced the zero-value tests above, so a set
                // field holding zero is printed and an unset one is not.
                if (hasValueDiffThanDefault) {
                    appendField(buf, lineIndentRelative, toSnakeCase(camelizedField), value);
                }
            }
        }
        // Extensions come after the regular fields and before unknown fields, in the FieldSet's
        // own iteration order.
        if (message instanceof GeneratedMessageLite.ExtendableMessage) {
            // Extension fields are written under the name [0]
            FieldSet extensionFields = ((GeneratedMessageLite.ExtendableMessage) message).extensions;
            Iterator iterator;
            // With lazily parsed values present, LazyIterator wraps the entries so getValue hands
            // back the parsed value rather than the LazyField.
            if(extensionFields.hasLazyField){
                iterator = new LazyField.LazyIterator<>(extensionFields.fields.entrySet()
                        .iterator());
            }else{
                iterator = extensionFields.fields.entrySet().iterator();
            }
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                GeneratedMessageLite.GeneratedExtension extinfo = (GeneratedMessageLite.GeneratedExtension) entry.getKey();
                if(extinfo==null){
                    throw new NullPointerException();
                }
                // Every extension entry is printed under the same name "[0]", whatever its key.
                appendField(buf, lineIndentRelative, "[" + 0 + "]", entry.getValue());
            }
        }
        // The cast needs message to be a GeneratedMessageLite; any other MessageLite throws
        // ClassCastException here.
        UnknownFieldSetLite unknownFields = ((GeneratedMessageLite) message).unknownFields;
        if (unknownFields != null) {
            // count, not the arrays' length, bounds the loop, since the arrays may be longer than
            // the entries they hold.
            for (int i = 0; i < unknownFields.count; i++) {
                // The low three bits of each tag are shifted off for the printed name, so tag 26
                // prints as 3. Entries keep their stored order.
                appendField(buf, lineIndentRelative, String.valueOf(unknownFields.tags[i] >>> 3), unknownFields.objects[i]);
            }
        }
    }

    /**
     * Puts an underscore before every upper-case letter and lower-cases it. For example,
     * "userName" gives "user_name" and "URL" gives "_u_r_l".
     */
    public static final String toSnakeCase(String field) {
        StringBuilder buf = new StringBuilder();
        for (int i = 0; i < field.length(); ++i) {
            char ch = field.charAt(i);
            if (Character.isUpperCase(ch)) {
                buf.append("_");
            }
            buf.append(Character.toLowerCase(ch));
        }
        return buf.toString();
    }

    /**
     * A List prints one line per element under the same name. Strings and byte values are quoted
     * through escapeBytes. A nested GeneratedMessageLite opens with " {", is dumped two spaces deeper, then
     * closes at the original indent.
     */
    public static final void appendField(StringBuilder buf, final int lineIndentLevel, final String outputFieldName, final Object defaultValue) {
        // The List test comes first, so a list of strings prints each string on its own quoted
        // line.
        if (defaultValue instanceof List) {
            // Repeated field. Print each element.
            for (Object element : (List<?>) defaultValue) {
                // Elements keep the same indent and name; a list inside a list is expanded as
                // well.
                appendField(buf, lineIndentLevel, outputFieldName, element);
            }
        } else {
            buf.append('\n');
            // The indent is lineIndentLevel plain spaces, and every field starts on a new line, so
            // the dump begins with a line break.
            for (int i = 0; i < lineIndentLevel; i++) {
                buf.append(' ');
            }
            buf.append(outputFieldName);
            if (defaultValue instanceof String) {
                // Strings are encoded to UTF-8 first, so a non-ASCII character prints as octal
                // escapes: 'é' becomes \303\251.
                buf.append(": \"").append(escapeBytes(ByteString.copyFromUtf8((String) defaultValue))).append('"');
            } else if (defaultValue instanceof ByteString) {
                // A ByteString is escaped byte by byte without decoding, so bytes that aren't
                // valid UTF-8 still print.
                buf.append(": \"").append(escapeBytes((ByteString) defaultValue)).append('"');
            } else if (defaultValue instanceof GeneratedMessageLite) {
                buf.append(" {");
                debugString((GeneratedMessageLite) defaultValue, buf, lineIndentLevel + 2);
                buf.append("\n");
                for (int i = 0; i < lineIndentLevel; i++) {
                    buf.append(' ');
                }
                buf.append("}");
            } else {
                // Any other value, such as a number, Boolean or enum, prints through toString; a
                // null value throws NullPointerException.
                buf.append(": ").append(defaultValue.toString());
            }
        }
    }

    // Estimates the cost of each of the six modes for the text ahead and returns the cheapest one.
    public static int chooseBestMode(CharSequence content, int startpos, int currentMode) {
        // At or past the end there is nothing to weigh, so the current mode is kept.
        if (startpos >= content.length()) {
            return currentMode;
        }
        // costs holds fractional running totals per mode; they are rounded up only in
        // computeCosts, so fractions from different characters add up before rounding.
        float[] costs;
        // Costs are in output units. The current mode starts free, and every other mode starts
        // with a switching price that is one unit higher when leaving a mode other than 0. For
        // example, from mode 2 the start is {1, 2, 0, 2, 2, 2.25}.
        if (currentMode == 0) {
            costs = new float[]{0, 1, 1, 1, 1, 1.25f};
        } else {
            costs = new float[]{1, 2, 2, 2, 2, 2.25f};
            costs[currentMode] = 0;
        }
        // d counts the characters weighed so far, and startpos + d is the next one to read.
        int d = 0;
        while (true) {
            int here = startpos + d;
            // Once the text runs out, the cheapest mode wins. Mode 0 takes any tie it is part of,
            // then 5, 4, 2 and 3 win when they alone hold the minimum, and mode 1 is the fallback.
            if (here == content.length()) {
                byte[] freq = new byte[6];
                int[] maxCosts = new int[6];
                // Integer.MAX_VALUE as the starting minimum makes the first rounded cost become
                // the minimum.
                int minCost = computeCosts(costs, maxCosts, Integer.MAX_VALUE, freq);
                int cheapestModes = 0;
                for (int i = 0; i < 6; i++) {
                    cheapestModes += freq[i];
                }
                if (maxCosts[0] == minCost) {
                    return 0;
                }
                if (cheapestModes == 1 && freq[5] > 0) {
                    return 5;
                }
                if (cheapestModes == 1 && freq[4] > 0) {
                    return 4;
                }
                if (cheapestModes == 1 && freq[2] > 0) {
                    return 2;
                }
                if (cheapestModes == 1 && freq[3] > 0) {
                    return 3;
                }
                return 1;
            }
            final char c = content.charAt(here);
            d++;
            if (isDigit(c)) {
                // Two digits share one unit in mode 0, so each digit adds half. Any other
                // character first rounds the running cost up, because a half-filled unit can't be
                // shared with it.
                costs[0] += 0.5f;
            } else {
                // In every mode, characters in isLatin1's range cost more than other characters
                // outside the mode's own set.
                if (isLatin1(c)) {
                    costs[0] = (float) Math.ceil(costs[0]);
                    costs[0] += 2;
                } else {
                    costs[0] = (float) Math.ceil(costs[0]);
                    costs[0] += 1;
                }
            }
            // In modes 1 to 3 a character from the mode's own set adds two thirds, so three of
            // them cost two units. Others add 1 1/3 in modes 1 and 2, or 2 2/3 in isLatin1's
            // range.
            if (c == ' ' || (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z')) {
                costs[1] += 0.6666667f;
            } else {
                if (isLatin1(c)) {
                    costs[1] += 2.6666667f;
                } else {
                    costs[1] += 1.3333334f;
                }
            }
            // Mode 2's own set is space, digits and a-z, the lower-case counterpart of mode 1's.
            if (c == ' ' || (c >= '0' && c <= '9') || (c >= 'a' && c <= 'z')) {
                costs[2] += 0.6666667f;
            } else {
                if (isLatin1(c)) {
                    costs[2] += 2.6666667f;
                } else {
                    costs[2] += 1.3333334f;
                }
            }
            // Mode 3's own set is isWordChar's; other characters add 3 1/3, or 4 1/3 in isLatin1's
            // range.
            if (isWordChar(c)) {
                costs[3] += 0.6666667f;
            } else {
                if (isLatin1(c)) {
                    costs[3] += 4.3333335f;
                } else {
                    costs[3] += 3.3333333f;
                }
            }
            // Mode 4 takes ' ' through '^' at three quarters of a unit each.
            if ((c >= ' ' && c <= '^')) {
                costs[4] += 0.75f;
            } else {
                // Outside ' ' to '^', mode 4 adds 3 1/4, or 4 1/4 in isLatin1's range.
                if (isLatin1(c)) {
                    costs[4] += 4.25f;
                } else {
                    costs[4] += 3.25f;
                }
            }
            // Mode 5 costs exactly one unit per character, whatever it is.
            costs[5]++;
            // No decision is taken before four characters have been weighed.
            if (d < 4) {
                continue;
            }
            // For example, "AB12" from mode 0 leaves costs near {3, 3.67, 5, 3.67, 4, 5.25},
            // rounded to 3 for mode 0 and at least 4 for every other mode, so mode 0 is returned
            // at the test below.
            int[] maxCosts = new int[6];
            byte[] freq = new byte[6];
            computeCosts(costs, maxCosts, Integer.MAX_VALUE, freq);
            int cheapestModes = 0;
            for (int i = 0; i < 6; i++) {
                cheapestModes += freq[i];
            }

            // Mode 0 wins only when it is strictly cheaper than all five others after rounding up.
            if (maxCosts[0] < maxCosts[5] && maxCosts[0] < maxCosts[1] && maxCosts[0] < maxCosts[2] && maxCosts[0] < maxCosts[3] && maxCosts[0] < maxCosts[4]) {
                return 0;
            }
            // Mode 5 wins when it is cheaper than mode 0, or when none of modes 1 to 4 reaches the
            // minimum.
            if (maxCosts[5] < maxCosts[0] || (freq[1] + freq[2] + freq[3] + freq[4]) == 0) {
                return 5;
            }

            // Modes 4, 2 and 3 win only as the single cheapest mode; with just one mode marked,
            // the order of these tests can't pick between them.
            if (cheapestModes == 1 && freq[4] > 0) {
                return 4;
            }
            if (cheapestModes == 1 && freq[2] > 0) {
                return 2;
            }
            if (cheapestModes == 1 && freq[3] > 0) {
                return 3;
            }
            // Mode 1 must beat modes 0, 2, 4 and 5 by more than one unit. Otherwise scanning goes
            // on with the next character.
            if (maxCosts[1] + 1 < maxCosts[0] && maxCosts[1] + 1 < maxCosts[5] && maxCosts[1] + 1 < maxCosts[4] && maxCosts[1] + 1 < maxCosts[2]) {
                if (maxCosts[1] < maxCosts[3]) {
                    return 1;
                }
                // On a tie with mode 3, the text past the lookahead decides: a special character
                // before any non-word character favours mode 3.
                if (maxCosts[1] == maxCosts[3]) {
                    for (int next = startpos + d + 1; next < content.length(); next++) {
                        char nextChar = content.charAt(next);
                        if (isSpecialChar(nextChar)) {
                            return 3;
                        }
                        if (!isWordChar(nextChar)) {
                            break;
                        }
                    }
                    return 1;
                }
            }
        }
    }

    /**
     * Rounds each cost up into maxCosts, returns the smallest, and marks in frequencies every mode
     * that reaches it. Marks are reset whenever a lower minimum appears. For example, costs {1.5,
     * 2, 2.67, 3, 3, 2.25} give maxCosts {2, 2, 3, 3, 3, 3}, return 2 and mark modes 0 and 1.
     */
    public static int computeCosts(float[] costs, int[] maxCosts, int minimum, byte[] frequencies) {
        // The minimum argument is an upper bound: when it is below every rounded cost, it comes
        // back unchanged with no mode marked.
        Arrays.fill(frequencies, (byte) 0);

        for (int i = 0; i < 6; i++) {
            // Rounding up turns float drift into a whole unit, so a running cost of 3.0000002
            // counts as 4.
            maxCosts[i] = (int) Math.ceil(costs[i]);

            if (minimum > maxCosts[i]) {
                minimum = maxCosts[i];
                Arrays.fill(frequencies, (byte) 0);
            }

            if (minimum == maxCosts[i]) {
                frequencies[i]++;
            }

        }

        return minimum;

    }

    /**
     * Every path ends in the calling thread's uncaught-exception handler, so the error is never
     * dropped silently.
     */
    public static void reportUndeliverable(Throwable e) {
        if (e == null) {
            // A null error is replaced, so the handler below always receives a throwable.
            e = new NullPointerException(
                    "onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else {
            // The listed types pass through as they are, and any other error is wrapped in
            // UndeliverableException.
            boolean allowed = false;
            if (e instanceof OnErrorNotImplementedException) {
                allowed = true;
            } else if (e instanceof MissingBackpressureException) {
                allowed = true;
            }
            else if (e instanceof IllegalStateException) {
                allowed = true;
            }
            else if (e instanceof NullPointerException) {
                allowed = true;
            }
            else if (e instanceof IllegalArgumentException) {
                allowed = true;
            }
            else if (e instanceof CompositeException) {
                allowed = true;
            }

            if (!allowed) {
                // For example, an IOException becomes an UndeliverableException with the
                // IOException as its cause.
                e = new UndeliverableException(e);
            }
        }

        // Printed to standard error before the handler runs, so the trace is out even if the
        // handler ends the process.
        e.printStackTrace();

        Thread currentThread = Thread.currentThread();

        // Thread.getUncaughtExceptionHandler falls back to the thread's group, so it is not null
        // for the running thread.
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, e);

    }

    /**
     * Expands nested arrays at any depth, in order, so {1, {2, {3}}} gives {1, 2, 3}. Any array of
     * an object type is expanded, but primitive arrays such as int[] stay single items. A null
     * input gives an empty array, and null elements are kept.
     */
    public static Object[] flatten(Object[] array) {
        List result = new ArrayList();
        if (array != null) {
            for (Object item: array) {
                if (item instanceof Object[]) {
                    Object[] ai = flatten((Object[]) item);
                    for (Object a: ai) {
                        result.add(a);
                    }
                } else {
                    result.add(item);
                }
            }
        }
        // toArray always builds a new Object[], even when nothing was nested. An array that
        // contains itself recurses without end.
        return result.toArray();
    }

    /**
     * Only the ASCII digits count; other Unicode digits, which Character.isDigit accepts, give
     * false.
     */
    public static boolean isDigit(char c) {
        return (c <= '9') && (c >= '0');
    }

    /**
     * Returns true if the given byte array has no bits set in the range [start, end).
     */
    public static boolean isRangeClear(byte[] array, int start, int end) {
        // Bounds are clamped, so a start below 0 or an end past the array is allowed. Only the
        // value 1 counts as set.
        for (int i = Math.max(start, 0), len = Math.min(end, array.length); i < len; i++) {
            if (array[i] == 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true if the given byte matrix has no bits set in the range [start, end).
     */
    public static boolean isColumnClear( byte[][] matrix, int column, int start, int end) {
        // Rows are clamped the same way.
        for (int i = Math.max(start, 0), len = Math.min(end, matrix.length); i < len; i++) {
            if (matrix[i][column] == 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Adds (run length - 2) for every run of five or more equal cells,
     * scanning rows when isHorizontal is true and columns otherwise.
     */
    public static int countLongRuns(ByteMatrix matrix, boolean isHorizontal) {
        int numLongRuns = 0;
        // ByteMatrix.getArray is indexed [y][x], so rows read array[row][col], while the vertical
        // pass swaps the sizes and reads array[col][row].
        int matrixWidth = isHorizontal ? matrix.getWidth() : matrix.getHeight();
        int matrixHeight = isHorizontal ? matrix.getHeight() : matrix.getWidth();
        final byte[][] array = matrix.getArray();
        for (int row = 0; row < matrixHeight; row++) {
            // -1 matches no cell, so each line starts a fresh run.
            int value = -1;
            int runLength = 0;
            for (int col = 0; col < matrixWidth; col++) {
                int newValue = isHorizontal ? array[row][col] : array[col][row];
                if (newValue == value) {
                    runLength++;
                } else {
                    if (runLength >= 5) {
                        // For example, a run of 7 adds 5.
                        numLongRuns += runLength - 5 + 3;
                    }
                    value = newValue;
                    runLength = 1;
                }
            }
            // A run reaching the end of the line is counted here, since the loop above counts a
            // run only when the value changes.
            if (runLength >= 5) {
                numLongRuns += runLength - 5 + 3;
            }
        }
        return numLongRuns;
    }

    /** Computes the SHA1 digest, represented as upper-case hex. **/
    public static String sha1Hex(byte[] fileBytes) throws NoSuchAlgorithmException {
        // getInstance throws NoSuchAlgorithmException when no provider offers "SHA1", and it
        // reaches the caller through the throws clause.
        MessageDigest md = MessageDigest.getInstance("SHA1");
        md.update(fileBytes);
        byte[] bytes = md.digest();
        final char[] hexArray = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char[] hexChars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // & 0xFF turns a negative byte into 0..255 before the two nibble lookups, so -1 gives
            // "FF". The result is always 40 characters.
            int v = bytes[i] & 0xFF;
            hexChars[i * 2] = hexArray[v >>> 4];
            hexChars[i * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Any exception, such as a missing file, makes this return null.
     */
    public static String readFileHeader(File file){
        FileInputStream fis = null;
        String header = null;
        try {
            fis = new FileInputStream(file);
            byte[] byteArr = new byte[5];
            // A file shorter than five bytes leaves the rest of byteArr at 0, and those zeros are
            // appended as NUL characters, since only CR and LF stop the loop.
            fis.read(byteArr, 0,5);
            StringBuilder res = new StringBuilder(5);
            // Skips the first byte and keeps up to four more, stopping at CR or LF. For example, a
            // file starting "%PDF-" gives "pdf-".
            for (int i = 1; i < 5 ; i++) {
                if(byteArr[i] == 13 || byteArr[i] == 10){
                    break;
                }
                // A byte from 0x80 up is negative, and the cast sign-extends it, so it becomes a
                // char from U+FF80 up.
                res.append((char)byteArr[i]);
            }
            header  = res.toString().toLowerCase();
        }catch (Exception e){e.printStackTrace();}finally {
            if (fis != null){
                try {
                    // The stream is closed on every path, including after an exception in the
                    // read.
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return header;
    }

}
