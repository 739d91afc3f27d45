/*
 * Runs the app's home screen: a drawer menu, a scrolling tool menu, and a three-page pager (map,
 * lands, brokers) with a search bar whose suggestions depend on searchType. onCreate wires every
 * view, applies the saved language, builds the pager, counts launches for a rating prompt,
 * compares the build against remote-config versions, and starts the advertising-id task, the FCM
 * token check, a first-run video dialog and an install-referrer check. Screens opened for a result
 * report back through onActivityResult, which routes survey picks to brokerListPage or
 * landListPage and chains the login screens before handleOpenBundle. The static helpers take the
 * activity as a parameter, so separate listener classes can change its fields and views.
 */
package in.nortavia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.adapter.PlaceSearchAdapter;
import app.adapter.SurveyListAdapter;
import app.location.Prefs;
import app.ads.BrokerHomeFragment;
import app.ads.BrokersTabsFragment;
import app.ads.LandListFragment;
import app.ads.LandsFragment;
import app.ads.MapFragment;
import app.network.NetworkUtils;
import app.callbacks.AdvertisingIdTask;
import app.callbacks.BaseContextActivity;
import app.callbacks.CancelDialogListener;
import app.core.ui.HowToUsePlayListener;
import app.callbacks.InstallReferrerListener;
import app.callbacks.InstallReferrerTrackingTask;
import app.callbacks.MainLogoutCancelListener;
import app.callbacks.MainExitCancelListener;
import app.callbacks.MainBannerClickListener;
import app.callbacks.MainDrawerListener;
import app.callbacks.MainForceUpdateListener;
import app.callbacks.MainFinishListener;
import app.callbacks.MainHost;
import app.callbacks.MainLogoutListener;
import app.core.ui.MainPageChangeListener;
import app.core.ui.MainQueryListener;
import app.callbacks.MainSearchListener;
import app.callbacks.MainUpdateListener;
import app.callbacks.MainTopicSubscribeListener;
import app.callbacks.FcmTokenResponseCallback;
import app.report.ApiConfig;
import app.report.BroadcastSender;
import app.report.BuildVersion;
import app.report.DismissDialogListener;
import app.report.ImageUtils;
import app.report.NullSafeClickListener;
import app.report.RateNowDialogListener;
import app.report.RatingDoneDialogListener;
import app.report.RemoteConfigHelper;
import app.report.ShareHelper;

import c.e.c.t.AppUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerClientImpl;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.libraries.places.api.Places;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import de.hdodenhof.circleimageview.CircleImageView;

import in.nortavia.activity.compass.CompassHome;
import in.nortavia.activity.unitconverter.UnitConvertorActivity;
import in.nortavia.areacalculator.R;
import in.nortavia.measure.activities.FieldAreaMeasure;
import in.nortavia.model.SurveyModel;
import in.nortavia.util.Application;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class MainActivity extends BaseContextActivity implements View.OnClickListener {
    public static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Single worker thread; in this class it only starts the install-referrer connection, which
     * keeps that call off the main thread.
     */
    public final Executor backgroundExecutor = Executors.newSingleThreadExecutor();
    /**
     * Assigned in onCreate. logAnalyticsEvent dereferences it, so no menu action may log before
     * onCreate has run.
     */
    @Keep
    public FirebaseAnalytics mFirebaseAnalytics;
    public ScrollView menuScroll;
    /**
     * Selects the list page the search bar serves: 1 for lands, 2 for brokers. Any other value
     * leaves the suggestion list untouched in onClick, and 0 keeps the bar hidden in resetSearch.
     */
    public int searchType;
    public DrawerLayout drawerLayout;
    public MapFragment mapFragment;
    public LandsFragment landsFragment;
    public BrokersTabsFragment brokersFragment;
    public TextView searchText, userNameText, userStatusText, appVersionText,
            languageText;
    public RelativeLayout searchLayout;
    public CircleImageView userImage;
    public LinearLayout editProfileLayout, purchaseLayout, suggestionsLayout, termsLayout,
            faqLayout, logOutLayout, viewProfileLayout;
    public Button loginButton;
    /**
     * Each list page keeps its own last search text, lands in searchLocation and brokers in
     * searchAddress, so switching pages can restore the right one.
     */
    public String searchLocation, searchAddress;
    /**
     * Rebuilt each time the search opens: two fixed rows first, then the saved history for the
     * current page.
     */
    public List<SurveyModel> surveyList;
    public RecyclerView searchList, placesList;
    public ViewPager viewPager;
    public ViewPager mainViewPager;
    public Snackbar updateSnackbar;
    public PlaceSearchAdapter placesAdapter;
    public MaterialSearchView searchView;
    /**
     * The activity itself, used as a Context in many calls and captured by the anonymous listeners
     * below.
     */
    public Activity activity = this;
    public String advertisingId;
    public LinearLayout snackBarLayout;
    /**
     * Typed only by the empty marker interfaces at the end of this class. Callers cast them to
     * BrokerHomeFragment and LandListFragment, and nothing in this class assigns them.
     */
    public BrokerListPage brokerListPage;
    public LandListPage landListPage;
    /**
     * Stays null unless the first-run video dialog was created in onCreate.
     */
    public AlertDialog howToUseDialog = null;
    /**
     * Set by openMapUI and cleared by onBackPressed; while true, the pager covers the tool menu.
     */
    public boolean mapOpen = false;
    /**
     * Splits on '&', then cuts each pair at its first '=', so "k=a=b" maps k to "a=b". Both sides
     * are URL-decoded, so "a=1&b=x%20y" gives {a=1, b=x y}, and '+' becomes a space. A repeated
     * key keeps its last value, and the LinkedHashMap keeps first-seen key order. A pair with no
     * '=' makes indexOf return -1, so substring throws StringIndexOutOfBoundsException.
     */
    public static HashMap<String, String> parseQuery(String query) throws UnsupportedEncodingException {
        HashMap<String, String> queryPairs = new LinkedHashMap<String, String>();
        String[] pairs = query.split("&");
        for (String pair : pairs) {
            int idx = pair.indexOf("=");
            queryPairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx+1), "UTF-8"));
        }
        return queryPairs;
    }
    /**
     * Shared by resetSearch and setSearchHintAndText; onClick hides the same layout again when the
     * search view opens.
     */
    public final void showSearchLayout() {
        searchLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request 3 returns a picked survey. resetSearch runs first, closing the search
                // view before the page reloads. The survey comes in the "date" extra, and a
                // missing fromFlag defaults to 2, the broker case.
                case 3:
                    if (data != null) {
                        resetSearch();
                        SurveyModel survey = (SurveyModel) data.getSerializableExtra("date");
                        int fromFlag = data.getIntExtra("fromFlag", 2);
                        if(fromFlag == 2) {
                            // Joins village, taluka, district and state with commas, e.g.
                            // "V,T,D,S", and keeps the result as the broker page's search text.
                            searchAddress = survey.villageName+","+survey.talukaName+","+survey.districtName+","+survey.stateName;
                            searchText.setText(searchAddress);
                            // Moves the broker tabs to their first tab before reloading. firstLoad
                            // is cleared so the fragment loads for this survey.
                            brokersFragment.viewPager.setCurrentItem(0);
                            if (brokerListPage != null) {
                                // brokerListPage must be a BrokerHomeFragment here, or the cast throws.
                                BrokerHomeFragment fragment = (BrokerHomeFragment) brokerListPage;
                                fragment.selectedSurvey=survey;
                                fragment.firstLoad=false;
                                fragment.loadBrokers();
                            }
                        }else if (fromFlag == 1) {
                            searchLocation = survey.villageName+","+survey.talukaName+","+survey.districtName+","+survey.stateName;
                            searchText.setText(searchLocation);
                            // Only the lands pager is null-checked before it is moved to its first
                            // page.
                            if (landsFragment.viewPager != null) {
                                landsFragment.viewPager.setCurrentItem(0);
                            }
                            // landListPage must be a LandListFragment here, or the cast throws. The
                            // survey replaces the lat/long search.
                            LandListFragment fragment = (LandListFragment) landListPage;
                            fragment.useLatLong = false;
                            fragment.survey = survey;
                            fragment.loadAds();
                            fragment.updateFilterUi();
                        }
                    }
                    break;

                // Request 1001 comes back from GoogleLoginActivity, started by startLogin. A known
                // user forces a token update and opens the bundle's target. Otherwise
                // LoginActivity runs with the same extras, and its result returns as 1002.
                case 1001:
                    if (data != null) {
                        boolean isUserExist = data.getBooleanExtra("is_user_exist", false);
                        if (isUserExist) {
                            updateFcmToken(true);
                            handleOpenBundle(data.getExtras());
                        } else {
                            Intent intent = new Intent(activity, LoginActivity.class);
                            if (data.getExtras() != null) {
                                intent.putExtras(data.getExtras());
                            }
                            startActivityForResult(intent, 1002);
                        }
                    }
                    break;
                // Finishing LoginActivity is treated like a known user's sign-in: forced token
                // update, then the bundle's target.
                case 1002:
                    updateFcmToken(true);
                    handleOpenBundle(data.getExtras());
                    break;
                // Request 2001 comes from the language screen. The activity restarts with no
                // transition animation, so onCreate reapplies the saved locale before inflating
                // the layout.
                case 2001:
                    finish();
                    startActivity(new Intent(activity, MainActivity.class));
                    overridePendingTransition(0, 0);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes back one layer at a time: first the drawer at START, then the open map page,
        // then the open search view. Only then is exit confirmed.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        } else if (mapOpen) {
            mapOpen = false;
            mainViewPager.setVisibility(View.GONE);
            menuScroll.setVisibility(View.VISIBLE);
        } else if(searchView.isSearchOpen()) {
            resetSearch();
        } else {
            // The dialog's two listeners decide what happens on exit or cancel; this method only
            // shows the dialog.
            AppUtils.showConfirmDialog(activity, true, null,
                    getResources().getString(R.string.exitMsg),
                    getResources().getString(R.string.exit),
                    getResources().getString(R.string.cancel),
                    new MainFinishListener(this),
                    new MainExitCancelListener(this));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgNav:
                drawerLayout.openDrawer(GravityCompat.START);
                break;
            case R.id.lnrEdit:
                startActivity(new Intent(activity, EditProfileActivity.class));
                break;
            case R.id.lnrViewProfile:
                startActivity(new Intent(activity, UserProfileActivity.class));
                break;
            case R.id.lnrMeasure:
            case R.id.lnr_measure:
                openMeasureUI(view);
                break;
            case R.id.lnrUnitConverter:
            case R.id.lnr_unit_converter:
                openUnitConverterUI(view);
                break;
            case R.id.lnrCompass:
            case R.id.lnr_compass:
                openCompassUI(view);
                break;
            case R.id.lnrUserGuide:
                openUserGuideVideoUI(view);
                break;
            case R.id.lnrMyPurchase:
                startActivity(new Intent(activity, BillingStatment.class));
                break;
            case R.id.lnrRateUs:
                AppUtils.openPlayStore(activity);
                break;
            case R.id.lnrContactUs:
                startActivity(new Intent(activity, ContactUsActivity.class));
                break;
            case R.id.lnrSuggestions:
                // ACTION_SENDTO with a bare "mailto:" limits the chooser to mail apps. The
                // recipient comes from remote config, and the subject is empty.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:"));
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{RemoteConfigHelper.getSuggestionEmail()});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                // Without a mail app, resolveActivity returns null and the click does nothing,
                // which avoids ActivityNotFoundException.
                if (emailIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(emailIntent);
                }
                break;
            case R.id.lnrTerms:
                // Terms and FAQ open only when the connection check returns true; only Terms logs
                // an analytics event.
                if (NetworkUtils.checkConnectionWithToast(this)) {
                    startActivity(new Intent(activity, TermsActivity.class));
                    logAnalyticsEvent("menu_terms");
                }
                break;
            case R.id.lnrFAQ:
                if (NetworkUtils.checkConnectionWithToast(this)) {
                    startActivity(new Intent(activity, FAQActivity.class));
                }
                break;
            case R.id.lnrLogOut:
                AppUtils.showConfirmDialog(activity, true, null,
                        getResources().getString(R.string.logOutMsg),
                        getResources().getString(R.string.logOut),
                        getResources().getString(R.string.cancel),
                        new MainLogoutListener(this),
                        new MainLogoutCancelListener(this));
                break;
            case R.id.lnrLanguage:
                // Opened for result so that request 2001 can restart this activity in the new
                // language.
                startActivityForResult(new Intent(activity, LanguageActivity.class), 2001);
                break;
            case R.id.lnrAbout:
                Intent intent = new Intent(activity, StaticDataActivity.class);
                intent.putExtra("is_about_us", true);
                startActivity(intent);
                break;
            case R.id.btnLogin:
                // A null bundle means no open_activity or open_fragment target to follow after
                // login.
                startLogin(null);
                break;
            case R.id.txtSearch:
                // The bar hides while the search view is open; resetSearch shows it again.
                searchLayout.setVisibility(View.GONE);
                searchView.showSearch(true);
                if (searchType == 1) {
                    surveyList.clear();
                    // The two fixed rows always take positions 0 and 1, so saved history entries
                    // start at index 2. A new adapter is set on each open.
                    surveyList.add(new SurveyModel("Nearby Land's"));
                    surveyList.add(new SurveyModel("Advanced Search"));
                    surveyList.addAll(AppUtils.getSurveyList(activity, "land_search_history"));
                    SurveyListAdapter adapter = new SurveyListAdapter(activity, surveyList, searchType);
                    searchList.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else if (searchType == 2) {
                    surveyList.clear();
                    surveyList.add(new SurveyModel("Nearby Broker's"));
                    surveyList.add(new SurveyModel("Advanced Search"));
                    surveyList.addAll(AppUtils.getSurveyList(activity, "broker_search_history"));
                    SurveyListAdapter adapter = new SurveyListAdapter(activity, surveyList, searchType);
                    searchList.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                // Both lists become visible for any searchType, even one that left surveyList
                // unchanged.
                searchList.setVisibility(View.VISIBLE);
                placesList.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void openCompassUI(View view) {
        // The remote flag is read at click time, so a fetch that finished after onCreate is still
        // honoured.
        boolean enablePlaces = RemoteConfigHelper.isCompassMapPlacesEnabled();
        startActivity(new Intent(activity, CompassHome.class).putExtra("enable_compassmap_places", enablePlaces));
        logAnalyticsEvent("menu_compass");
    }

    public void openMapUI(View view) {
        // Shows the map pager in place of the tool menu. onBackPressed undoes exactly these two
        // visibility changes.
        mapOpen = true;
        mainViewPager.setVisibility(View.VISIBLE);
        menuScroll.setVisibility(View.GONE);
        logAnalyticsEvent("menu_7_12_on_map");
    }

    public void openMeasureUI(View view) {
        boolean enablePlaces = RemoteConfigHelper.isMeasureMapPlacesEnabled();
        startActivity(new Intent(activity, FieldAreaMeasure.class).putExtra("enable_measuremap_places", enablePlaces));
        logAnalyticsEvent("menu_measure_area");
    }

    public void openUnitConverterUI(View view) {
        startActivity(new Intent(activity, UnitConvertorActivity.class));
        logAnalyticsEvent("menu_unit_converter");
    }

    public void openUserGuideVideoUI(View view) {
        // The video URL comes from remote config and is opened with a plain ACTION_VIEW intent.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(RemoteConfigHelper.getYoutubeUrl())));
        logAnalyticsEvent("menu_user_guide_video");
    }

    public void shareApp(View view) {
        String message = activity.getResources().getString(R.string.share_app_message);
        // message is captured by the Send listener, which dismisses the dialog before handing the
        // text to ShareHelper.
        AppUtils.showConfirmDialog(activity, true, "Message", message,
                getString(R.string.send),
                getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ShareHelper.shareText(MainActivity.this.activity, message);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When another activity sits below this one in its task, it finishes at once and returns,
        // so none of the setup below runs for that instance.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Places is initialized before the place-search adapter is built further down.
        Places.initialize(this, getResources().getString(R.string.google_api_key));

        // Apply the language chosen by the user, if any
        if (activity.getSharedPreferences("MySP", Context.MODE_PRIVATE).getBoolean("language", false)) {
            Locale locale = new Locale(AppUtils.getLanguageFormat(activity));
            Resources resources = activity.getResources();
            Configuration configuration = resources.getConfiguration();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            configuration.setLocale(locale);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                activity.getApplicationContext().createConfigurationContext(configuration);
            } else {
                resources.updateConfiguration(configuration, displayMetrics);
            }
        }
        setContentView(R.layout.activity_main);

        findViewById(R.id.measure1).setVisibility(View.VISIBLE);
        findViewById(R.id.measure2).setVisibility(View.GONE);

        // Runs before every remote value read later in onCreate: force-upgrade version, latest
        // version and video id.
        RemoteConfigHelper.setDefaultsAndFetch(activity);

        menuScroll = findViewById(R.id.menu_ui);
        mainViewPager = findViewById(R.id.viewpager);

        surveyList = new ArrayList<>();
        ImageView menuIcon = findViewById(R.id.imgNav);
        searchText = findViewById(R.id.txtSearch);
        searchLayout = findViewById(R.id.relativeSearch);
        userImage = findViewById(R.id.imgUser);
        appVersionText = findViewById(R.id.appversion);
        userNameText = findViewById(R.id.txtUserName);
        userStatusText = findViewById(R.id.txtUserStatus);
        editProfileLayout = findViewById(R.id.lnrEdit);
        LinearLayout userGuideLayout = findViewById(R.id.lnrUserGuide);
        purchaseLayout = findViewById(R.id.lnrMyPurchase);
        LinearLayout rateUsLayout = findViewById(R.id.lnrRateUs);
        LinearLayout contactUsLayout = findViewById(R.id.lnrContactUs);
        suggestionsLayout = findViewById(R.id.lnrSuggestions);
        termsLayout = findViewById(R.id.lnrTerms);
        faqLayout = findViewById(R.id.lnrFAQ);
        logOutLayout = findViewById(R.id.lnrLogOut);
        LinearLayout languageLayout = findViewById(R.id.lnrLanguage);
        LinearLayout aboutLayout = findViewById(R.id.lnrAbout);
        viewProfileLayout = findViewById(R.id.lnrViewProfile);
        loginButton = findViewById(R.id.btnLogin);
        languageText = findViewById(R.id.txtLanguageNav);
        snackBarLayout = findViewById(R.id.lnrSnakBar);
        menuIcon.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        languageLayout.setOnClickListener(this);
        editProfileLayout.setOnClickListener(this);
        userGuideLayout.setOnClickListener(this);
        purchaseLayout.setOnClickListener(this);
        rateUsLayout.setOnClickListener(this);
        contactUsLayout.setOnClickListener(this);
        suggestionsLayout.setOnClickListener(this);
        termsLayout.setOnClickListener(this);
        faqLayout.setOnClickListener(this);
        logOutLayout.setOnClickListener(this);
        viewProfileLayout.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        searchText.setOnClickListener(this);

        findViewById(R.id.lnr_measure).setVisibility(View.VISIBLE);
        findViewById(R.id.lnr_measure).setOnClickListener(this);
        findViewById(R.id.lnrMeasure).setOnClickListener(this);
        findViewById(R.id.lnrCompass).setOnClickListener(this);
        findViewById(R.id.lnr_compass).setOnClickListener(this);
        findViewById(R.id.lnrUnitConverter).setOnClickListener(this);
        findViewById(R.id.lnr_unit_converter).setOnClickListener(this);

        drawerLayout = findViewById(R.id.drawer);
        AppBarLayout appBar = findViewById(R.id.tab_appbar_layout);
        // The cast requires the app bar's parent to be a CoordinatorLayout; any other parent
        // throws ClassCastException.
        CoordinatorLayout.LayoutParams params =
                (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();

        params.setBehavior(new AppBarLayout.Behavior());
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just run.
        getSupportActionBar().setHomeAsUpIndicator((Drawable) null);
        toolbar.setTitle(getResources().getString(R.string.app_name));
        TextView toolbarText = findViewById(R.id.txtToolbar);

        // The same string resource is passed for both the open and close descriptions.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(activity, drawerLayout, toolbar, R.string.openDrawer, R.string.openDrawer);
        drawerLayout.addDrawerListener(drawerToggle);

        // Sync the toggle indicator with the current drawer state
        drawerToggle.syncState();
        // Any language code other than "hi" or "mr" is labelled English.
        switch (AppUtils.getLanguageFormat(activity)) {
            case "hi":
                languageText.setText("Language - " + getString(R.string.hindi));
                break;
            case "mr":
                languageText.setText("Language - " + getString(R.string.marathi));
                break;
            default:
                languageText.setText("Language - " + getString(R.string.eng));
                break;
        }
        viewPager = findViewById(R.id.viewpager);
        // Pages map, lands, brokers; fragments and titles must be added in matching order.
        MainActivity.MainPagerAdapter adapter = new MainActivity.MainPagerAdapter(getSupportFragmentManager(), null);
        mapFragment = new MapFragment();
        landsFragment = new LandsFragment();
        brokersFragment = new BrokersTabsFragment();

        String mapTitle = getResources().getString(R.string.map);
        adapter.fragments.add(mapFragment);
        adapter.titles.add(mapTitle);
        adapter.fragments.add(landsFragment);
        adapter.titles.add(getResources().getString(R.string.land));
        adapter.fragments.add(brokersFragment);
        adapter.titles.add(getResources().getString(R.string.lay_broker));
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = findViewById(R.id.tabs);
        // setupWithViewPager takes the tab labels from getPageTitle, so titles must line up with
        // fragments.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new MainPageChangeListener(this));
        searchList = findViewById(R.id.recyclerSearchList);
        RecyclerView.LayoutManager searchLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        searchList.setLayoutManager(searchLayoutManager);

        placesList = findViewById(R.id.rvPlaces);
        // The place adapter reaches this activity through a MainHost wrapper.
        placesAdapter = new PlaceSearchAdapter(activity, new MainHost(this));
        placesList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        placesList.setAdapter(placesAdapter);

        // The launch counter grows by one on each onCreate that gets past the task-root check;
        // e.g. a stored 3 becomes 4.
        int rateCount = activity.getSharedPreferences("MySP", Context.MODE_PRIVATE).getInt("rateCount", 0) + 1;
        SharedPreferences.Editor rateCountEditor = activity.getSharedPreferences("MySP", Context.MODE_PRIVATE).edit();
        rateCountEditor.putInt("rateCount", rateCount);
        rateCountEditor.apply();

        // The rating prompt is considered only if the user has not marked it as done and a network
        // is available.
        if (!activity.getSharedPreferences("MySP", Context.MODE_PRIVATE).getBoolean("rating_already_done", false)) {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                Long launchDate = activity.getSharedPreferences("MySP", Context.MODE_PRIVATE).getLong("launchDate", 0);
                // On the run that first saves the date, the local launchDate is still 0, so the
                // three-day test below passes whenever the count has reached 4.
                if (launchDate == 0) {
                    AppUtils.saveLaunchDate(activity);
                }
                if (activity.getSharedPreferences("MySP", Context.MODE_PRIVATE).getInt("rateCount", 0) >= 4) {
                    // 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms (three days), which fits in an int
                    // before it is added to the Long date.
                    if (System.currentTimeMillis() >= (launchDate + (3 * 24 * 60 * 60 * 1000))) {
                        AppUtils.showThreeButtonDialog(activity, true, activity.getResources().getString(R.string.rateApp),
                                activity.getResources().getString(R.string.rateAppMsg),
                                activity.getResources().getString(R.string.rateNow),
                                activity.getResources().getString(R.string.later),
                                activity.getResources().getString(R.string.already_rated),
                                new RateNowDialogListener(activity),
                                new DismissDialogListener(),
                                new RatingDoneDialogListener(activity));
                        // After the prompt shows, the counter resets to 0 and the date is saved
                        // again, so the next prompt needs four more launches and three more days.
                        SharedPreferences.Editor rateResetEditor = activity.getSharedPreferences("MySP", Context.MODE_PRIVATE).edit();
                        rateResetEditor.putInt("rateCount", 0);
                        rateResetEditor.apply();
                        AppUtils.saveLaunchDate(activity);
                    }
                }
            }
        }
        searchView = findViewById(R.id.search_view);
        searchView.setOnQueryTextListener(new MainQueryListener(this));

        searchView.setOnSearchViewListener(new MainSearchListener(this));

        snackBarLayout.setVisibility(View.GONE);
        // A build below the forced version gets a dialog with only an Update action, because the
        // negative text and listener are null. A build below latest_version gets the indefinite
        // banner instead. A build at or above both leaves the banner layout hidden.
        if (BuildVersion.VERSION_CODE < RemoteConfigHelper.getForceUpgradeVersion()) {
            AppUtils.showConfirmDialog(activity, false, getString(R.string.update_required),
                    getString(R.string.msurvey_will_not_work_without_app),
                    getString(R.string.update), null,
                    new MainForceUpdateListener(this), null);
        } else if (BuildVersion.VERSION_CODE < FirebaseRemoteConfig.getInstance().getLong("latest_version")) {
            snackBarLayout.setVisibility(View.VISIBLE);
            String updateMessage = getResources().getString(R.string.new_version_available);
            MainUpdateListener updateListener = new MainUpdateListener(this);
            // The banner stays until hideUpdateBanner dismisses it.
            Snackbar snackbar = Snackbar.make(snackBarLayout, updateMessage, Snackbar.LENGTH_INDEFINITE);
            snackbar.getView().setBackgroundColor(activity.getResources().getColor(R.color.vi_error_red));
            snackbar.setActionTextColor(activity.getResources().getColor(R.color.colorWhite));
            snackbar.setAction(activity.getResources().getString(R.string.update), new NullSafeClickListener(updateListener));
            snackbar.show();
            updateSnackbar = snackbar;
            // The drawer listener and the banner click listener share one instance, so
            // hideUpdateBanner can remove the listener it was given.
            MainDrawerListener drawerListener = new MainDrawerListener(this);
            drawerLayout.addDrawerListener(drawerListener);
            snackBarLayout.setOnClickListener(new MainBannerClickListener(this, drawerListener));
        }
        // advertisingId may still be null when the token callback reads it; in that case it is
        // left out of the request.
        new AdvertisingIdTask(this).execute();
        updateFcmToken(false);

        String videoId = RemoteConfigHelper.getHowToUseVideoId();
        // The flag is written false before the dialog shows, so the video offer appears once
        // whether the user skips, plays or dismisses it. An empty or null video id skips it.
        if (Prefs.isFirstTimeOpen(this) && videoId != null && !videoId.equals("")) {
            SharedPreferences sharedPref = getSharedPreferences("shared_pref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean("is_first_time_open", false);
            editor.apply();
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_how_to_use, null);
            dialogBuilder.setView(view);
            dialogBuilder.setNegativeButton("SKIP", new CancelDialogListener(this));
            dialogBuilder.setPositiveButton("PLAY", new HowToUsePlayListener(this, videoId));
            howToUseDialog = dialogBuilder.create();
            howToUseDialog.show();
        }

        // This flag lives in the activity's own preferences file, separate from "MySP" and
        // "shared_pref". It is not set here, and while it stays false every onCreate starts a
        // connection.
        if (!getPreferences(MODE_PRIVATE).getBoolean("checkedInstallReferrer", false)) {
            InstallReferrerClient referrerClient = new InstallReferrerClientImpl(this);

            backgroundExecutor.execute(() -> {
                referrerClient.startConnection(new InstallReferrerListener(this, referrerClient));
            });
        }
    }


    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        switch (requestCode) {
            case 1001:
                BrokerHomeFragment fragment = (BrokerHomeFragment) brokerListPage;
                boolean isPermissionGranted = true;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        isPermissionGranted = false;
                        break;
                    }
                }
                if (isPermissionGranted) {
                    fragment.requestLocation(false);
                } else {
                    // On refusal, a settings dialog is shown through the fragment's own activity
                    // and strings.
                    AppUtils.showSettingsDialog(fragment.activity, fragment.getString(R.string.need_location_permission_to_show_nearby_lands));
                }
                break;
            case 1002:
                LandListFragment landListFragment = (LandListFragment) landListPage;
                boolean isLocPermissionGranted = true;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        isLocPermissionGranted = false;
                        break;
                    }
                }
                if (isLocPermissionGranted) {
                    landListFragment.requestLocation(false);
                } else {
                    AppUtils.showSettingsDialog(landListFragment.activity, landListFragment.getString(R.string.need_location_permission_to_show_nearby_lands));
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        appVersionText.setText("Version: " + BuildVersion.VERSION_CODE);
        if (AppUtils.isLoggedIn(activity)) {
            editProfileLayout.setVisibility(View.VISIBLE);
            logOutLayout.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.GONE);
            purchaseLayout.setVisibility(View.VISIBLE);
            viewProfileLayout.setVisibility(View.VISIBLE);

            // A missing login image key passes an empty string to the image loader.
            ImageUtils.loadImageInto(activity, activity.getSharedPreferences("MySP", Context.MODE_PRIVATE).getString("userLoginImage", ""), userImage);
            userNameText.setText(AppUtils.getUserName(activity));
            userStatusText.setText(AppUtils.getUserType(activity));

        } else {
            editProfileLayout.setVisibility(View.GONE);
            logOutLayout.setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);
            purchaseLayout.setVisibility(View.GONE);
            viewProfileLayout.setVisibility(View.INVISIBLE);
        }

        // Page 0 is the map, which has no search bar or list.
        if (viewPager.getCurrentItem() == 0) {
            searchLayout.setVisibility(View.GONE);
            searchList.setVisibility(View.GONE);
        }
    }

    /**
     * Request code 1001 routes the result to the login branch of onActivityResult; extras from the
     * bundle travel through both login screens.
     */
    public void startLogin(Bundle bundle) {
        Intent intent = new Intent(activity, GoogleLoginActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, 1001);
    }

    /**
     * A non-empty open_activity class name wins, and the activity starts with the whole bundle as
     * extras. Otherwise the pager jumps to the lands page only when open_fragment equals
     * LandsFragment's canonical name, ignoring case. Both broadcasts are sent for any non-null
     * bundle, and a null bundle does nothing.
     */
    public final void handleOpenBundle(Bundle bundle) {
        if (bundle != null) {
            String fragmentName = bundle.getString("open_fragment");
            String activityName = bundle.getString("open_activity");
            if (!TextUtils.isEmpty(activityName)) {
                Intent intent = new Intent();
                intent.setClassName(this, activityName);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (!TextUtils.isEmpty(fragmentName) && fragmentName.equalsIgnoreCase(LandsFragment.class.getCanonicalName())) {
                viewPager.setCurrentItem(1);
            }

            BroadcastSender.sendRefreshCreditsBroadcast();
            Application.instance.sendBroadcast(new Intent("in.nortavia.refreshreport"));
        }
    }

    /**
     * Closes the search view and hides both result lists. The bar comes back only when a list page
     * is active, so the map page stays bar-less.
     */
    public void resetSearch() {
        searchView.closeSearch();
        if(searchType != 0){
            showSearchLayout();
        }
        searchList.setVisibility(View.GONE);
        placesList.setVisibility(View.GONE);
    }

    /**
     * A null or empty address clears the text so the hint shows; otherwise the address replaces
     * it.
     */
    public static void setSearchHintAndText(MainActivity host, String hint, String address) {
        host.showSearchLayout();
        host.searchText.setHint(hint);
        if (TextUtils.isEmpty(address)) {
            host.searchText.setText("");
        } else {
            host.searchText.setText(address);
        }
    }

    /**
     * Keeps a list page's search text (1 lands, 2 brokers); the bar shows it only while that page
     * is shown, and again when it is selected.
     */
    public static void setPageSearchText(MainActivity host, int page, String text) {
        if (page == 1) {
            host.searchLocation = text;
        } else {
            host.searchAddress = text;
        }
        if (host.searchType == page) {
            host.searchText.setText(text);
        }
    }

    /**
     * Takes the update listener off host.drawerLayout when present, then hides the banner
     * layout and the snackbar.
     */
    public static void hideUpdateBanner(MainActivity host, DrawerLayout.DrawerListener listener) {
        if (listener != null) {
            host.drawerLayout.removeDrawerListener(listener);
        }
        host.snackBarLayout.setVisibility(View.GONE);
        if (host.updateSnackbar != null) {
            host.updateSnackbar.dismiss();
        }
    }

    /**
     * The tracking task runs on the main looper, so this may be called from any thread, such as
     * the referrer connection's.
     */
    public static void postToMainThread(MainActivity host, String referrer) {
        new Handler(host.getMainLooper()).post(new InstallReferrerTrackingTask(host, referrer));
    }

    /**
     * Fetches the instance-id token and compares it with the stored one; a missing stored token
     * counts as changed. The server is told only when the user is logged in and the token changed.
     * The global topic is resubscribed when the saved flag is false, the token changed, or
     * allowEveryTime is true. Example: logged in, same token, already subscribed, allowEveryTime
     * true gives a resubscribe only.
     */
    public final void updateFcmToken(boolean allowEveryTime) {
        Task<InstanceIdResult> instanceIdTask = FirebaseInstanceId.getInstance().getInstanceId();
        // The callback runs on the main thread, so it may touch activity state directly.
        instanceIdTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {
                if (!task.isSuccessful()) {
                    // The failure is read and otherwise ignored
                    task.getException();
                    return;
                }

                // Get new Instance ID token
                String token = task.getResult().getToken();
                String prevToken = Prefs.getFcmToken(activity);
                boolean isSubscribedToGlobalTopic = Boolean.valueOf(activity.getSharedPreferences("shared_pref", Context.MODE_PRIVATE).
                        getBoolean("SUBSCRIBE_TO_GLOBAL_TOPIC", false));
                boolean isTokenUpdated = prevToken == null || !token.equals(prevToken);
                boolean needsToUpdate = !isSubscribedToGlobalTopic || isTokenUpdated || allowEveryTime;
                AppUtils.isLoggedIn(activity);
                if (AppUtils.isLoggedIn(activity) && isTokenUpdated) {
                    String advertisingId = MainActivity.this.advertisingId;
                    HashMap<String, String> params = new HashMap<>();
                    params.put("action", "UPDATE_FCM_TOKEN");
                    params.put("fcm_token", token);
                    if (advertisingId != null) {
                        params.put("advertising_id", advertisingId);
                    }
                    // The response callback receives the new token; the stored token is not
                    // changed in this method.
                    NetworkUtils.sendRequest(ApiConfig.FCM_TOKEN_URL, params, activity, new FcmTokenResponseCallback(MainActivity.this, token));
                }
                if (needsToUpdate) {
                    Task subscribeTask = FirebaseMessaging.getInstance().subscribeToTopic("global");
                    subscribeTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new MainTopicSubscribeListener(MainActivity.this));
                }
            }
        });
    }

    /**
     * Logs a "select_item" event whose ITEM_NAME is the given menu key, e.g. "menu_compass".
     */
    public final void logAnalyticsEvent(String itemName) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
        mFirebaseAnalytics.logEvent("select_item", bundle);
    }

    /**
     * The two lists are public and filled by onCreate before setAdapter; count, items and titles
     * all come from them by position, so both lists must stay the same length and order.
     */
    public class MainPagerAdapter extends FragmentPagerAdapter {

        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public MainPagerAdapter(FragmentManager fragmentManager, InstallReferrerListener referrerListener) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }


        @Override
        public void finishUpdate(@NonNull ViewGroup container) {
            try {
                super.finishUpdate(container);
            } catch (NullPointerException nullPointerException) {
                System.out.println("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
            }
        }
    }

    /**
     * Empty marker types, used only as the static types of brokerListPage and landListPage, which
     * callers cast to concrete fragments.
     */
    public interface BrokerListPage {

    }

    public interface LandListPage {

    }
}
