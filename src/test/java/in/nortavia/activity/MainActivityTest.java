/*
 * Tests MainActivity as a whole under Robolectric against the server. Helpers read what the hub
 * started, find home tiles by their text, press buttons on platform or appcompat dialogs, and read
 * Firebase Analytics events from the log. Another helper writes activated Remote Config values.
 * The tests follow the hub through first open, tiles, drawer rows, sharing, campaign tracking and
 * the advertising id. They cover the logged-in rows, the push token and log-out, language change
 * and restart, and the counters behind the rating prompt. They also cover forced and optional
 * updates, broadcasts that refresh report, plan and my-ads pages after login and purchase, and a
 * second hub that is not the task root.
 */
package in.nortavia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import app.ads.AllAdsFragment;
import app.ads.BulkPlanFragment;
import app.ads.ReportListFragment;
import app.location.Prefs;
import app.report.BuildVersion;
import in.nortavia.activity.compass.CompassHome;
import in.nortavia.activity.unitconverter.UnitConvertorActivity;
import in.nortavia.areacalculator.R;
import in.nortavia.measure.activities.FieldAreaMeasure;
import support.Steps;

/**
 * The hub and its drawer, with what it starts itself: log-out, suggestions, user guide, rating,
 * sharing, Remote Config, the update gate, the push token, campaign tracking, the advertising id,
 * the how-to-use video, analytics and the refresh broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The store listing URI that the rating row and both update paths must open.
     */
    static final String STORE = "market://details?id=in.nortavia.areacalculator";

    static SharedPreferences prefs(String name) {
        return Steps.app().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Each call sets the server up again and builds a fresh, resumed hub. A test that calls it
     * twice therefore gets two independent hubs.
     */
    static MainActivity hub() throws Exception {
        Steps.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Steps.waitUntil(() -> true);
        return main;
    }

    /** What the activity started last: the class of the screen, else the action and data. */
    static String started(Activity activity) {
        // The main looper is drained first, so starts posted during a click are recorded too.
        shadowOf(Looper.getMainLooper()).idle();
        Intent i = shadowOf(activity).getNextStartedActivity();
        // Explicit intents give their class name. Implicit ones, such as the video or store, give
        // action and data joined by a space. If nothing was started the result is null.
        return i == null ? null : i.getComponent() != null ? i.getComponent().getClassName() : i.getAction() + " " + i.getDataString();
    }

    static String tap(MainActivity main, View view) {
        view.performClick();
        return started(main);
    }

    static String tap(MainActivity main, int id) {
        return tap(main, main.findViewById(id));
    }

    /** The home tile that shows the string res. */
    static View tile(MainActivity main, int res) {
        ArrayList<View> found = new ArrayList<>();
        main.findViewById(R.id.menu_ui).findViewsWithText(found, main.getString(res), View.FIND_VIEWS_WITH_TEXT);
        // The text matches a TextView inside the tile, so its parent is returned as the clickable
        // tile. If the text appears twice, the first match is used.
        return (View) found.get(0).getParent();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Presses a button of the dialog (the app shows platform and appcompat ones). */
    static void press(Dialog d, int which) {
        (d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getButton(which) : ((AlertDialog) d).getButton(which))
                .performClick();
        // Button handlers may post their work, so the looper is idled after the click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String message(Dialog d) {
        // Both dialog kinds show their message in the platform message view, so one lookup serves
        // both.
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    static List<String> analytics() {
        List<String> events = new ArrayList<>();
        // Each logged message is one event in the form name key=value, which the tests match with
        // contains or startsWith.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) events.add(item.msg);
        return events;
    }

    /** Remote Config values as the console would set them (activated over the defaults). */
    static void remoteConfig(String key, Object value, String key2, Object value2) throws Exception {
        // Both values are stored as strings in the activated cache. The hub then reads them
        // instead of the defaults, without a fetch.
        ConfigContainer.Builder values = ConfigContainer.newBuilder();
        values.builderConfigsJson = new JSONObject().put(key, String.valueOf(value)).put(key2, String.valueOf(value2));
        FirebaseRemoteConfig.getInstance().activatedConfigsCache.put(values.build());
    }

    @Test
    public void tilesAndDrawerRowsOpenTheirScreens() throws Exception {
        MainActivity main = hub();
        // the first open offers the how-to-use video, once
        assertFalse(Prefs.isFirstTimeOpen(main));
        // The first-open flag is already false while the video offer is still showing. Accepting
        // the offer opens the how-to-use video.
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_VIEW + " https://www.youtube.com/watch?v=HowToUse001", started(main));
        // logged out: the "global" topic but no token sent; the login button in place of the account rows
        assertTrue(prefs("shared_pref").getBoolean("SUBSCRIBE_TO_GLOBAL_TOPIC", false));
        // No push token is stored while logged out.
        assertNull(Prefs.getFcmToken(main));
        assertEquals(View.VISIBLE, main.loginButton.getVisibility());
        assertEquals(View.GONE, main.logOutLayout.getVisibility());
        assertEquals(GoogleLoginActivity.class.getName(), tap(main, R.id.btnLogin));

        // The home tiles and the matching drawer rows each lead to the same three tools.
        assertEquals(FieldAreaMeasure.class.getName(), tap(main, R.id.lnr_measure));
        assertEquals(CompassHome.class.getName(), tap(main, R.id.lnr_compass));
        assertEquals(UnitConvertorActivity.class.getName(), tap(main, R.id.lnr_unit_converter));
        assertEquals(FieldAreaMeasure.class.getName(), tap(main, R.id.lnrMeasure));
        assertEquals(CompassHome.class.getName(), tap(main, R.id.lnrCompass));
        assertEquals(UnitConvertorActivity.class.getName(), tap(main, R.id.lnrUnitConverter));
        assertEquals(ContactUsActivity.class.getName(), tap(main, R.id.lnrContactUs));
        assertEquals(TermsActivity.class.getName(), tap(main, R.id.lnrTerms));
        assertEquals(FAQActivity.class.getName(), tap(main, R.id.lnrFAQ));
        assertEquals(StaticDataActivity.class.getName(), tap(main, R.id.lnrAbout));
        assertEquals(LanguageActivity.class.getName(), tap(main, R.id.lnrLanguage));
        // 7/12 on map: the map pages in place of the menu, until back
        tile(main, R.string.lay_tile_map).performClick();
        // The map tile swaps the menu for the map pager. Back restores the menu instead of closing
        // the hub.
        assertEquals(View.VISIBLE, main.mainViewPager.getVisibility());
        assertEquals(View.GONE, main.menuScroll.getVisibility());
        main.onBackPressed();
        assertEquals(View.VISIBLE, main.menuScroll.getVisibility());
        // the user guide, the Remote Config defaults, rating from the drawer
        String guide = Intent.ACTION_VIEW + " https://www.youtube.com/results?search_query=land+area+calculator+user+guide";
        assertEquals(guide, tap(main, tile(main, R.string.lay_tile_guide)));
        assertEquals(guide, tap(main, R.id.lnrUserGuide));
        assertEquals(Intent.ACTION_VIEW + " " + STORE, tap(main, R.id.lnrRateUs));
        // a suggestion mail only where a mail app is installed
        assertNull(tap(main, R.id.lnrSuggestions));
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "mail.app";
        mail.activityInfo.name = "mail.app.Compose";
        // Registering a handler for a SENDTO mailto intent is enough for the row to send its mail
        // intent.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mail);
        main.findViewById(R.id.lnrSuggestions).performClick();
        Intent suggestion = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, suggestion.getAction());
        assertEquals("suggestions@example.com", suggestion.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // share after confirming
        tile(main, R.string.lay_tile_share).performClick();
        // The share tile only shows a confirmation at first.
        assertNull(shadowOf(main).getNextStartedActivity());
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        // The started intent wraps the share intent under EXTRA_INTENT, and the share text is the
        // app message followed by the listing link.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.share_app_message) + "\nhttps://play.google.com/store/apps/details?id=in.nortavia.areacalculator",
                share.getStringExtra(Intent.EXTRA_TEXT));
        // analytics events of the tiles and menu items
        for (String item : new String[]{"menu_measure_area", "menu_compass", "menu_unit_converter", "menu_terms",
                "menu_7_12_on_map", "menu_user_guide_video"}) {
            assertTrue(item, analytics().contains("select_item item_name=" + item));
        }
        // the store's referrer of an install from its listing is logged as the campaign, once;
        // the install's advertising id is stored, the same at the next start
        Steps.waitUntil(() -> main.getPreferences(Context.MODE_PRIVATE).getBoolean("checkedInstallReferrer", false)
                && main.advertisingId != null);
        // The advertising id is stored under ADVERTISING_ID in shared_pref.
        assertEquals(main.advertisingId, prefs("shared_pref").getString("ADVERTISING_ID", null));
        // A second hub reads back the same id.
        MainActivity again = hub();
        Steps.waitUntil(() -> again.advertisingId != null);
        assertEquals(main.advertisingId, again.advertisingId);
        List<String> campaigns = new ArrayList<>();
        for (String event : analytics()) if (event.startsWith("campaign_details")) campaigns.add(event);
        // The referrer check runs once, guarded by checkedInstallReferrer in the activity's own
        // preferences, so the second hub logs no second campaign event.
        assertEquals(1, campaigns.size());
        assertTrue(campaigns.get(0), campaigns.get(0).contains("source=google-play") && campaigns.get(0).contains("medium=organic"));
        // a referrer's values are decoded
        MainActivity.postToMainThread(main, "utm_source=news&utm_medium=mail&utm_campaign=spring%20sale");
        shadowOf(Looper.getMainLooper()).idle();
        // The campaign event is second to last, because one more event is logged after it.
        String campaign = analytics().get(analytics().size() - 2);
        assertTrue(campaign, campaign.startsWith("campaign_details") && campaign.contains("source=news")
                && campaign.contains("medium=mail") && campaign.contains("campaign=spring sale"));
    }

    @Test
    public void loggedInHubSendsThePushTokenAndLogsOut() throws Exception {
        Steps.loggedIn("u-main-1", "Main One", "Individual", "9862000011");
        MainActivity main = hub();
        // the token reaches the server (stored once it answers status 1), the "global" topic
        Steps.waitUntil(() -> Prefs.getFcmToken(main) != null);
        // The global topic is subscribed to logged in as well as logged out.
        assertTrue(prefs("shared_pref").getBoolean("SUBSCRIBE_TO_GLOBAL_TOPIC", false));
        // Logged in, the login button is hidden and the account rows lead to edit, profile and
        // purchases.
        assertEquals(View.GONE, main.loginButton.getVisibility());
        assertEquals("Main One", main.userNameText.getText().toString());
        assertEquals(EditProfileActivity.class.getName(), tap(main, R.id.lnrEdit));
        assertEquals(UserProfileActivity.class.getName(), tap(main, R.id.lnrViewProfile));
        assertEquals(BillingStatment.class.getName(), tap(main, R.id.lnrMyPurchase));
        // log out
        main.findViewById(R.id.lnrLogOut).performClick();
        // Log-out asks first with logOutMsg. Confirming clears isLogin in MySP and finishes the
        // hub.
        assertEquals(main.getString(R.string.logOutMsg), message(dialog()));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(prefs("MySP").getBoolean("isLogin", false));
        assertTrue(main.isFinishing());
    }

    @Test
    public void languageFromTheDrawerRestartsTheHubInIt() throws Exception {
        MainActivity main = hub();
        main.findViewById(R.id.lnrLanguage).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        // LanguageActivity is built from the intent the hub started, so its result goes back to
        // the hub with that same intent.
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class, pick).setup().get();
        language.findViewById(R.id.radioBgMarathi).performClick();
        language.findViewById(R.id.btnNext).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(language).getResultCode());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(language).getResultIntent());
        // The result restarts the hub. The old hub finishes, and the new one is built from the
        // intent it started.
        assertTrue(main.isFinishing());
        MainActivity again = Robolectric.buildActivity(MainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The compass tile's first child shows the Marathi text, which shows that the new hub uses
        // the chosen language.
        assertEquals("होकायंत्र", ((TextView) ((ViewGroup) again.findViewById(R.id.lnr_compass)).getChildAt(0)).getText());
        assertEquals("Language - मराठी", again.languageText.getText().toString());
    }

    @Test
    public void ratePromptAfterFourStartsAndThreeDaysUntilRated() throws Exception {
        // Four days in milliseconds, beyond the three-day minimum.
        long fourDaysAgo = System.currentTimeMillis() - 4 * 24 * 3600_000L;
        prefs("shared_pref").edit().putBoolean("is_first_time_open", false).commit();
        // rateCount 3 becomes 4 at this start. Together with a launch date over three days old,
        // that brings up the prompt.
        prefs("MySP").edit().putInt("rateCount", 3).putLong("launchDate", fourDaysAgo).commit();
        hub();
        Dialog rate = dialog();
        assertEquals(Steps.app().getString(R.string.rateAppMsg), message(rate));
        // Showing the prompt resets the counter to 0 and moves the launch date forward.
        assertEquals(0, prefs("MySP").getInt("rateCount", -1));
        assertTrue(prefs("MySP").getLong("launchDate", 0) > fourDaysAgo);
        // The neutral button records rating_already_done.
        press(rate, DialogInterface.BUTTON_NEUTRAL);
        assertTrue(prefs("MySP").getBoolean("rating_already_done", false));
        // already rated: never again; not rated but within three days: not yet
        prefs("MySP").edit().putInt("rateCount", 3).putLong("launchDate", fourDaysAgo).commit();
        // Once rated, the count still rises to 4 but no prompt appears.
        hub();
        assertEquals(4, prefs("MySP").getInt("rateCount", -1));
        // Not rated but launched one day ago: the count rises to 4 and there is still no prompt.
        // Only the first dialog of the test was ever shown.
        prefs("MySP").edit().putBoolean("rating_already_done", false).putInt("rateCount", 3)
                .putLong("launchDate", System.currentTimeMillis() - 24 * 3600_000L).commit();
        hub();
        assertEquals(4, prefs("MySP").getInt("rateCount", -1));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void higherForceUpgradeVersionBlocksAndHigherLatestVersionOffersTheUpdate() throws Exception {
        // The first-open video offer is turned off, so the update gate is the only dialog.
        prefs("shared_pref").edit().putBoolean("is_first_time_open", false).commit();
        // Both versions are above the build's code, so the forced update applies.
        remoteConfig("force_upgrade_version", BuildVersion.VERSION_CODE + 1, "latest_version", BuildVersion.VERSION_CODE + 1);
        MainActivity blocked = hub();
        Dialog gate = dialog();
        assertEquals(blocked.getString(R.string.msurvey_will_not_work_without_app), message(gate));
        // The gate cannot be cancelled, and the optional update banner stays hidden behind it.
        assertFalse(shadowOf(gate).isCancelable());
        assertEquals(View.GONE, blocked.snackBarLayout.getVisibility());
        // Its button finishes the hub and opens the store listing.
        press(gate, DialogInterface.BUTTON_POSITIVE);
        assertTrue(blocked.isFinishing());
        assertEquals(Intent.ACTION_VIEW + " " + STORE, started(blocked));
        // optional: a banner with Update, which opening the drawer hides
        remoteConfig("force_upgrade_version", BuildVersion.VERSION_CODE, "latest_version", BuildVersion.VERSION_CODE + 1);
        MainActivity main = hub();
        // Only a newer latest version: no new dialog, only the banner.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(View.VISIBLE, main.snackBarLayout.getVisibility());
        assertEquals(Intent.ACTION_VIEW + " " + STORE,
                tap(main, main.updateSnackbar.getView().findViewById(com.google.android.material.R.id.snackbar_action)));
        // Opening the drawer hides the banner.
        main.drawerLayout.openDrawer(GravityCompat.START, false);
        assertEquals(View.GONE, main.snackBarLayout.getVisibility());
    }

    /** Google sign-in from the login intent the hub started, for an account registered on the server; its result. */
    static Intent googleLogin(Intent login, String email, String name, String mobile) throws Exception {
        // Sign-in runs twice. The first round creates the Firebase user, and its uid is then
        // registered on the server with a verified number. The second round finds that user
        // existing.
        Intent result = null;
        for (int round = 0; round < 2; round++) {
            GoogleLoginActivity google = Robolectric.buildActivity(GoogleLoginActivity.class, login).setup().get();
            Intent picker = shadowOf(google).getNextStartedActivityForResult().intent;
            shadowOf(google).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("email", email).putExtra("display_name", name));
            Steps.waitUntil(google::isFinishing);
            result = shadowOf(google).getResultIntent();
            if (round == 0) {
                // The uid exists only after the first round's sign-in, so the server record can
                // only be made between rounds.
                String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
                Steps.post("user", Steps.token(uid, email, name), "action", "LOGIN", "full_name", name,
                        "user_type", "Individual", "mobile_number", mobile, "is_mobile_verify", "true");
            }
        }
        // The second round's result must report that the user exists.
        assertTrue(result.getBooleanExtra("is_user_exist", false));
        return result;
    }

    @Test
    public void refreshBroadcastsReachTheFragmentsThatRegister() throws Exception {
        prefs("shared_pref").edit().putBoolean("is_first_time_open", false).commit();
        MainActivity main = hub();
        tile(main, R.string.lay_tile_map).performClick();
        // The map fragment's view must exist before its tabs can be found.
        Steps.waitUntil(() -> main.mapFragment.getView() != null);
        ((TabLayout) main.mapFragment.getView().findViewById(R.id.tabs)).getTabAt(2).select();
        Steps.waitUntil(() -> true);
        ReportListFragment reports = null;
        BulkPlanFragment plans = null;
        // The report and plan pages are found among the map fragment's child fragments by type.
        for (Fragment f : main.mapFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof ReportListFragment) reports = (ReportListFragment) f;
            if (f instanceof BulkPlanFragment) plans = (BulkPlanFragment) f;
        }
        View reportsLogin = reports.getView().findViewById(R.id.btnLogin);
        TextView balance = plans.getView().findViewById(R.id.txtTotalReport);
        // Logged out, the reports page shows its login button and the plans page hides its
        // balance.
        assertEquals(View.VISIBLE, reportsLogin.getVisibility());
        Steps.waitUntil(() -> balance.getVisibility() == View.GONE);
        // logging in from the reports page: the login result's broadcasts reload both pages
        reportsLogin.performClick();
        // The reports page starts the login through the hub for a result, so the hub receives the
        // outcome.
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        Intent result = googleLogin(login, "u-main-2@example.com", "Main Two", "9862000012");
        // Delivering the login result to the hub makes both pages reload.
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, result);
        Steps.waitUntil(() -> reportsLogin.getVisibility() == View.GONE && balance.getVisibility() == View.VISIBLE);
        // A new account has a balance of 0.
        assertEquals(main.getString(R.string.balance) + " : 0", balance.getText().toString());
        // my ads (lands page): credits bought on the payment screen send the credits and my-ads broadcasts
        main.viewPager.setCurrentItem(1);
        Steps.waitUntil(() -> main.landsFragment.getView() != null);
        ((ViewPager) main.landsFragment.getView().findViewById(R.id.viewpager)).setCurrentItem(2);
        // The inner pager's page 2 holds the my-ads list.
        Steps.waitUntil(() -> true);
        AllAdsFragment myAds = null;
        for (Fragment f : main.landsFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof AllAdsFragment) myAds = (AllAdsFragment) f;
        }
        // The list object is captured now. The reload must fill this same list, or the size check
        // below can never pass.
        List<?> ads = myAds.allAds;
        AllAdsFragment myAdsPage = myAds;
        // The first load finishes before the ad is added, so that load cannot already contain it.
        Steps.waitUntil(() -> !myAdsPage.loading);
        Steps.approvedAd(FirebaseAuth.getInstance().getCurrentUser().getUid(), "1111", "Agricultural", "2", "Acre", "500000");
        shadowOf(Looper.getMainLooper()).idle();
        // The approved ad now exists on the server, but without a broadcast the page still shows
        // none.
        assertEquals(0, ads.size());
        Steps.buyCredits("1");
        // Buying credits sends the credits and my-ads broadcasts. The list gains the ad and the
        // balance moves off 0.
        Steps.waitUntil(() -> ads.size() == 1 && !balance.getText().toString().endsWith(": 0"));
    }

    @Test
    public void aSecondHubOnTopOfTheTaskClosesAtOnce() {
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class);
        // With this hub not the task root, it must finish during onCreate.
        shadowOf(second.get()).setIsTaskRoot(false);
        second.create();
        assertTrue(second.get().isFinishing());
        // the base onCreate has run, as the framework demands of every activity
        assertEquals(Lifecycle.State.CREATED, second.get().getLifecycle().getCurrentState());
    }
}
