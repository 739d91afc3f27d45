/*
 * Shows a hybrid map on which a location is chosen as the point under the map's centre, recorded
 * each time the camera stops moving. Once the map is ready and location permission is available,
 * one high-accuracy fix moves the camera there and updates stop. Without permission a marker image
 * is shown instead, and a later grant with request code 10 starts the same updates. Buttons for
 * lat/lon entry, village selection, setting the location and map layers are given listener classes
 * that receive this activity. showVillageDialog validates a state-to-survey selection and passes
 * the village coordinates to a callback.
 */
package in.nortavia.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Toast;

import c.e.c.t.AppUtils;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnCameraIdleListenerWrapper;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import app.callbacks.BackButtonListener;
import app.callbacks.BaseContextActivity;
import app.callbacks.LatLonCallback;
import app.callbacks.ReportByMapLocationListener;
import app.callbacks.ReportMapLayersListener;
import app.callbacks.ReportMapVillageListener;
import app.callbacks.ReportMapLatLonListener;
import app.callbacks.ReportMapLocationCallback;
import app.callbacks.ReportMapMenuListener;
import app.report.LocationHelper;

import in.nortavia.areacalculator.R;
import in.nortavia.fragment.SurveySelectionFragment;

/**
 * Map screen for choosing a location. googleMap stays null until onMapReady(...) stores it, so neither
 * startLocationUpdates nor moveCameraTo may run before that.
 */
public class ReportByMap extends BaseContextActivity implements OnMapReadyCallback {

    public static final String TAG = ReportByMap.class.getName();
    public ReportByMap activity = this;
    public Button selectVillageButton, setLocationButton, latLonButton;
    /**
     * Last camera update built by moveCameraTo.
     */
    public CameraUpdate cameraUpdate;
    /**
     * Map centre at the latest camera idle; null until the listener registered in onMapReady first
     * fires.
     */
    public LatLng selectedLatLng;
    public ProgressDialog progressDialog;
    public Dialog selectionDialog;
    public GoogleMap googleMap;
    /**
     * Kept so that both the fix handler and onDestroy can stop the updates.
     */
    public LocationHelper locationListener;
    public View mapFragmentView;
    /**
     * Index into the layers menu of the item shown as checked; it starts at the second item.
     */
    public int selectedLayer = 1;
    public ImageView markerImage;
    public Dialog locationDialog;

    /**
     * Builds the layers popup anchored to view and ticks the item at selectedLayer, which must be
     * a valid index for that menu. Clicks are left to ReportMapMenuListener.
     */
    public static void showLayersMenu(ReportByMap activity, View view) {
        PopupMenu menu = new PopupMenu(activity.activity, view);
        menu.getMenuInflater().inflate(R.menu.layers_items, menu.getMenu());
        menu.getMenu().getItem(activity.selectedLayer).setChecked(true);
        menu.setOnMenuItemClickListener(new ReportMapMenuListener(activity));
        menu.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_by_map);

        ImageView backButton = findViewById(R.id.imgBack);
        latLonButton = findViewById(R.id.btnLatLon);
        selectVillageButton = findViewById(R.id.btnSelectVillage);

        LinearLayout lnrLayout = findViewById(R.id.lnrSurveySelection);

        markerImage = findViewById(R.id.imgMarker);
        setLocationButton = findViewById(R.id.btnSetLocation);
        ImageView actionLayers = findViewById(R.id.actionLayer);

        androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();
        // A transaction is started here but never committed
        fragmentManager.beginTransaction();

        backButton.setOnClickListener(new BackButtonListener(this));

        SupportMapFragment fragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapFragment);
        // The view is kept for onMapReady(...), which searches it for the location button.
        mapFragmentView = fragment.getView();
        fragment.getMapAsync(this);

        // Each listener is given this activity as its only argument.
        latLonButton.setOnClickListener(new ReportMapLatLonListener(this));

        selectVillageButton.setOnClickListener(new ReportMapVillageListener((this)));

        setLocationButton.setOnClickListener(new ReportByMapLocationListener(this));

        findViewById(R.id.actionLayer).setOnClickListener(new ReportMapLayersListener((this)));

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 10 is the request code used for the fine location permission
        if (requestCode == 10) {
            // An empty grant array, as happens when the request is interrupted, counts as refusal
            // and opens the settings dialog.
            if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                AppUtils.showSettingsDialog(activity, getResources().getString(R.string.permision_msg_current_location));
            } else {
                startLocationUpdates();
            }
        }
    }

    /**
     * Turns on the map's my-location layer and asks for high-accuracy updates every 2000 ms. The
     * first fix moves the camera and stops the listener, so each call is a one-shot lookup. Each
     * call also replaces locationListener with a new one.
     */
    public final void startLocationUpdates() {
        googleMap.setMyLocationEnabled(true);
        locationListener = new LocationHelper() {
            @Override
            public void onLocationChanged(Location location) {
                LatLng currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                moveCameraTo(ReportByMap.this, currentLatLng.latitude, currentLatLng.longitude);
                locationListener.stopLocationUpdates();
            }
        };
        locationListener.priority = LocationRequest.PRIORITY_HIGH_ACCURACY;
        locationListener.fastestInterval = 2000L;
        locationListener.updateInterval = 2000L;
        locationListener.startLocationUpdatesIfEnabled(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);

        // Moves the my-location button to the bottom right of the map
        View locationButton = ((View) mapFragmentView.findViewById(Integer.parseInt("1")).
                getParent()).findViewById(Integer.parseInt("2"));
        // The cast assumes the button sits in a RelativeLayout. The top rule must be cleared,
        // because a view aligned to both the top and bottom of its parent would stretch; the
        // margins are 30 pixels right and bottom.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParams.setMargins(0, 0, 30, 30);

        getResources().getString(R.string.permisionMSG);
        // When this returns true, updates start at once. Otherwise the marker image is shown, and
        // a grant that later reaches onRequestPermissionsResult with code 10 starts them.
        if (AppUtils.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 10,
                true)) {
            startLocationUpdates();
        } else {
            markerImage.setVisibility(View.VISIBLE);
        }
        GoogleMap.OnCameraIdleListener mapListener = new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                // The point under the map's centre is the one the set-location button sends.
                selectedLatLng = ReportByMap.this.googleMap.getCameraPosition().target;
            }
        };
        // The listener is registered through the map's delegate and a wrapper. A RemoteException
        // from the maps service is rethrown unchecked as RuntimeRemoteException.
        try {
            googleMap.delegate.setOnCameraIdleListener(new OnCameraIdleListenerWrapper(mapListener));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Updates still waiting for their first fix stop with the screen.
        if (locationListener != null) {
            locationListener.stopLocationUpdates();
        }
    }

    /**
     * Hides the centre marker image, then animates to lat/lon at zoom 15, storing the update in
     * cameraUpdate. The same coordinates go to ReportMapLocationCallback, which is told when the
     * animation finishes or is cancelled. googleMap must already be set.
     */
    public static void moveCameraTo(ReportByMap activity, double lat, double lon) {
        activity.markerImage.setVisibility(View.GONE);
        CameraUpdate update = activity.cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                new LatLng(lat, lon), 15.0F);
        ReportMapLocationCallback callback = new ReportMapLocationCallback(activity, lat, lon);
        try {
            activity.googleMap.delegate.animateCameraWithCallback(update.move, new GoogleMap.CancelableCallbackWrapper(callback));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Shows a full-width dialog whose Select button reads the SurveySelectionFragment with id
     * surveyFragment from the activity's fragment manager. It checks the state, district, taluka
     * and village ids in that order, then a survey number. The first gap shows pleaseSelect plus
     * that field's name and keeps the dialog open. For example, with state and district set but no
     * taluka, only the taluka toast appears.
     */
    public static Dialog showVillageDialog(final androidx.fragment.app.FragmentActivity activity, final LatLonCallback callback) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_select_village);
        final Button selectButton = dialog.findViewById(R.id.btnSelect);
        selectButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SurveySelectionFragment surveyFragment = (SurveySelectionFragment) activity.getSupportFragmentManager().findFragmentById(R.id.surveyFragment);
                // Reports the first missing selection, if any
                boolean isValidSurvey;
                if (TextUtils.isEmpty(surveyFragment.surveyModel.stateId)) {
                    StringBuilder message = new StringBuilder();
                    message.append(surveyFragment.activity.getString(R.string.pleaseSelect));
                    message.append(" ");
                    message.append(surveyFragment.activity.getString(R.string.state));
                    Toast.makeText(surveyFragment.activity, message.toString(), Toast.LENGTH_SHORT).show();
                    isValidSurvey = false;
                } else if (TextUtils.isEmpty(surveyFragment.surveyModel.districtId)) {
                    StringBuilder message = new StringBuilder();
                    message.append(surveyFragment.activity.getString(R.string.pleaseSelect));
                    message.append(" ");
                    message.append(surveyFragment.activity.getString(R.string.district));
                    Toast.makeText(surveyFragment.activity, message.toString(), Toast.LENGTH_SHORT).show();
                    isValidSurvey = false;
                } else if (TextUtils.isEmpty(surveyFragment.surveyModel.talukaId)) {
                    StringBuilder message = new StringBuilder();
                    message.append(surveyFragment.activity.getString(R.string.pleaseSelect));
                    message.append(" ");
                    message.append(surveyFragment.activity.getString(R.string.taluka));
                    Toast.makeText(surveyFragment.activity, message.toString(), Toast.LENGTH_SHORT).show();
                    isValidSurvey = false;
                } else if (TextUtils.isEmpty(surveyFragment.surveyModel.villageId)) {
                    StringBuilder message = new StringBuilder();
                    message.append(surveyFragment.activity.getString(R.string.pleaseSelect));
                    message.append(" ");
                    message.append(surveyFragment.activity.getString(R.string.village));
                    Toast.makeText(surveyFragment.activity, message.toString(), Toast.LENGTH_SHORT).show();
                    isValidSurvey = false;
                } else if (!TextUtils.isEmpty(surveyFragment.surveyModel.surveyNo) || surveyFragment.surveyLayoutHidden) {
                    isValidSurvey = true;
                } else {
                    StringBuilder message = new StringBuilder();
                    message.append(surveyFragment.activity.getString(R.string.pleaseSelect));
                    message.append(" ");
                    message.append(surveyFragment.activity.getString(R.string.surveyNo));
                    Toast.makeText(surveyFragment.activity, message.toString(), Toast.LENGTH_SHORT).show();
                    isValidSurvey = false;
                }
                if (isValidSurvey) {
                    dialog.dismiss();
                    // The callback receives the village's stored coordinates, not any position of
                    // the survey itself.
                    LatLng selectedLatLng = new LatLng(surveyFragment.surveyModel.villageLat, surveyFragment.surveyModel.villageLon);
                    callback.onLatLonSelected(selectedLatLng.latitude, selectedLatLng.longitude);
                }
            }
        });
        // The window's attributes are copied, widened to MATCH_PARENT with wrapped height, and
        // applied once the dialog is showing.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.show();
        dialog.getWindow().setAttributes(lp);
        return dialog;
    }

    /**
     * Does nothing while progressDialog is null, which is its value until something assigns it.
     */
    public static void dismissProgress(ReportByMap activity) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }
}
