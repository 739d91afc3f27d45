/*
 * Runs a compass screen that draws a dial and four direction lines over either a live camera
 * preview or a satellite map. onCreate checks for a magnetic field sensor, then requests camera,
 * storage and location permissions one at a time, with onRequestPermissionsResult carrying the
 * chain forward until findViews opens the camera and wires the views. A CompassSensorListener is
 * registered and unregistered with the lifecycle, and its notifier field decides what its readings
 * drive: a CompassRotationAnimator in camera mode, and null in map mode. setMode switches view
 * visibility by a mode string, and the map path runs from switchToMapMode through getMapAsync to
 * onMapReady, with locations picked in other activities moving the map in onActivityResult.
 * applyLanguage supplies the dial, either as a drawable or as a blank dial tagged with labels read
 * from a language asset.
 */
package in.nortavia.activity.compass;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.compass.CameraPreview;
import app.compass.CompassRotationAnimator;
import app.compass.CompassSensorListener;
import app.compass.GpsCheckTask;
import app.compass.LocationFoundListener;
import app.compass.LocationTracker;
import app.compass.Rotate0Task;
import app.compass.Rotate135Task;
import app.compass.Rotate45Task;
import app.compass.Rotate90Task;
import app.compass.SwitchToCameraListener;
import app.compass.SwitchToMapListener;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.internal.PlaceEntity;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import in.nortavia.areacalculator.R;
import in.nortavia.measure.activities.RecentLocationActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Fields are public, and helpers such as CompassSensorListener, the rotate tasks, the switch
 * listeners and GpsCheckTask each receive this activity in their constructor.
 */
public class CompassHome extends AppCompatActivity implements OnMapReadyCallback {
   public SharedPreferences sharedPreferences;
   public Camera camera;
   public CameraPreview cameraPreview;
   /**
    * Holds "camera" or "map". The switch methods compare against it to skip work when the
    * requested mode is already active; setMode also handles "vastu", but nothing here stores that
    * value.
    */
   public String mode;
   public RelativeLayout camLayout;
   public RelativeLayout mapModeLayout;
   public CustomMapFragment mapFragment;
   public GoogleMap googleMap;
   /**
    * Assigned in onMapReady to a LocationFoundListener that shares the "Getting Current Location"
    * snackbar, with high-accuracy priority.
    */
   public LocationTracker locationHelper;
   public double latitude;
   public double longitude;
   public DiagonalLineView diagonalLine1;
   public DiagonalLineView diagonalLine2;
   public DiagonalLineView diagonalLine3;
   public DiagonalLineView diagonalLine4;
   public RelativeLayout mainLayout;
   public CompassSensorListener sensorListener;
   public Activity activity;
   /**
    * Decides whether the search bar appears in map mode. onCreate replaces the constructor default
    * with the intent extra, which also defaults to true.
    */
   public boolean placesEnabled;
   /**
    * languageEntries and languageCodes are parallel lists filled by loadLanguageFile, so the code
    * at index i belongs to the entry at index i. Both stay empty until the first findLanguageEntry
    * call.
    */
   public ArrayList<String> languageEntries;
   public ArrayList<String> languageCodes;
   /**
    * Becomes true only after openCamera has configured a camera without an exception. onResume
    * uses it to reopen the camera only when one was running before onPause released it.
    */
   public boolean cameraOpened;

   public CompassHome() {
      this.languageEntries = new ArrayList<>();
      this.languageCodes = new ArrayList<>();
      this.cameraOpened = false;
      this.placesEnabled = true;
   }

   // Picks the size closest to the screen height, preferring sizes whose aspect ratio matches the screen.
   public static Size chooseOptimalSize(List<Size> sizes, int width, int height) {
      // Worked example: for a 1080x1920 screen the target is 1920/1080 ≈ 1.778. A 1920x1080 size
      // has ratio 1.778 and a height gap of |1080-1920| = 840. A later 1280x720 size also matches
      // the ratio, but its gap of 1200 is not below 840, so 1920x1080 stays chosen.
      double targetRatio = (double)height / (double)width;
      Size optimalSize = null;
      // A null list returns null. An empty list passes through both loops unchanged and also
      // yields null.
      if(sizes == null) {
         return null;
      }

      double minDiff = Double.MAX_VALUE;
      double minRatioDiff = Double.MAX_VALUE;
      for(Size size : sizes) {
         // A size is skipped if its width/height ratio differs from the screen's height/width by
         // more than 0.1, or if its height gap is not strictly smaller than the best so far. The
         // strict comparison keeps the first of equal candidates.
         if(Math.abs((double)size.width / (double)size.height - targetRatio) > 0.1D || !(Math.abs(size.height - height) < minRatioDiff)) {
            continue;
         }
         minRatioDiff = Math.abs(size.height - height);
         optimalSize = size;
      }

      // If no size matched the ratio, a second pass picks the size whose height is nearest the
      // screen height, whatever its shape.
      if(optimalSize == null) {
         for(Size size : sizes) {
            if(Math.abs(size.height - height) < minDiff) {
               minDiff = Math.abs(size.height - height);
               optimalSize = size;
            }
         }
      }

      return optimalSize;
   }

   public static void showToast(Activity activity, String message) {
      Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
   }

   /**
    * Request code 2 ties this to showPermissionRationale and to onRequestPermissionsResult, where
    * a grant leads to findViews. The rationale dialog is shown only when the system reports a
    * rationale should be shown.
    */
   public final void requestLocationPermission() {
      if(ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.ACCESS_FINE_LOCATION")) {
         this.showPermissionRationale(2, "Need Location Permission", "This app needs location permission", this.activity.getResources().getString(R.string.permission_location_rationale));
      } else {
         ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 2);
      }

   }

   /**
    * Request code 1 is the middle step of the chain; a grant continues with
    * requestLocationPermission.
    */
   public final void requestStoragePermission() {
      if(ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
         this.showPermissionRationale(1, "Need Storage Permission", "This app needs storage permission", this.activity.getResources().getString(R.string.permission_read_write_rationale));
      } else {
         ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
      }

   }

   /**
    * Must run after onCreate has created sensorListener, because its last step sets the listener's
    * notifier. It is called from onCreate when all permissions are already held, or after the
    * location grant.
    */
   public final void findViews() {
      FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
      Bundle bundle = new Bundle();
      bundle.putString("item_name", this.getPackageName());
      analytics.logEvent("select_content", bundle);

      // When the camera cannot be opened, the error dialog is shown, and the rest of the view
      // setup below still runs.
      this.camera = this.openCamera();
      if(this.camera == null) {
         this.showCameraError();
      } else {
         this.cameraPreview = new CameraPreview(this, this.camera);
         FrameLayout previewLayout = this.findViewById(R.id.camera_preview);
         // Clearing the frame first keeps previews from stacking when a new CameraPreview is added
         // again.
         previewLayout.removeAllViews();
         previewLayout.addView(this.cameraPreview);
      }

      this.mainLayout = this.findViewById(R.id.mainLL);
      this.diagonalLine1 = this.findViewById(R.id.view1);
      this.diagonalLine2 = this.findViewById(R.id.view2);
      this.diagonalLine3 = this.findViewById(R.id.view3);
      this.diagonalLine4 = this.findViewById(R.id.view4);
      this.sharedPreferences = this.getSharedPreferences("m_compass", Context.MODE_PRIVATE);
      // The stored transparency falls back to 4. Alpha is 0.05*(20-t), so 4 gives 0.8, 0 gives 1.0
      // and 20 gives 0.0, applied to both the drawable dial and the blank dial.
      int transparency = 4;
      if(this.sharedPreferences.contains("img_transparency")) {
         transparency = this.sharedPreferences.getInt("img_transparency", 4);
      }

      float alpha = 0.05F * (float)(20 - transparency);
      this.activity.findViewById(R.id.main_image_dial).setAlpha(alpha);
      this.activity.findViewById(R.id.blank_compass_image).setAlpha(alpha);
      // Uses the same language string as onCreate, so the dial state set there is rebuilt with the
      // same result.
      this.applyLanguage(this.activity, "English,en,North, East, South, West, North-East, South-East, North-West, South-West");
      // Each line's task is posted to its view rather than run directly, so it runs later on the
      // UI thread instead of during this setup.
      this.diagonalLine1.post(new Rotate0Task(this));
      this.diagonalLine2.post(new Rotate45Task(this));
      this.diagonalLine3.post(new Rotate90Task(this));
      this.diagonalLine4.post(new Rotate135Task(this));
      this.camLayout = this.findViewById(R.id.cam_ll);
      this.mapModeLayout = this.findViewById(R.id.map_mode_rl);
      this.camLayout.setOnClickListener(new SwitchToCameraListener(this));
      this.mapModeLayout.setOnClickListener(new SwitchToMapListener(this));
      // mode is set before setMode, so a later tap on camera mode sees "camera" and does nothing.
      this.mode = "camera";
      this.setMode("camera");
      // Installing the animator lets sensor readings rotate the dial. switchToMapMode clears it
      // and switchToCameraMode restores it.
      this.sensorListener.notifier = new CompassRotationAnimator(this);
   }

   /**
    * Serves both a camera that fails to open and any refused permission in the request chain. It
    * reuses the exit dialog layout with its share button hidden.
    */
   public final void showCameraError() {
      final Dialog dialog = new Dialog(this);
      // FEATURE_NO_TITLE must be requested before setContentView.
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.setContentView(R.layout.exit_dialog_layout);
      TextView messageView = dialog.findViewById(R.id.dialog_message);
      TextView actionButton = dialog.findViewById(R.id.rate_btn);
      TextView exitButton = dialog.findViewById(R.id.exit_btn);
      messageView.setVisibility(View.VISIBLE);
      // INVISIBLE hides the share button but keeps its space in the layout.
      dialog.findViewById(R.id.share_btn).setVisibility(View.INVISIBLE);
      messageView.setText(R.string.permission_msg);
      actionButton.setTextColor(-14513374);
      actionButton.setText(R.string.camera_permission_action_text);
      actionButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // The action button passes this activity to c.e.c.t.AppUtils.openAppSettings and
            // leaves the dialog open.
            c.e.c.t.AppUtils.openAppSettings(CompassHome.this);
         }
      });
      exitButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            dialog.dismiss();
            CompassHome.this.finish();
         }
      });
      dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
         @Override
         public void onCancel(DialogInterface dialogInterface) {
            dialog.cancel();
         }
      });
      // Because the dialog cannot be cancelled, only its two buttons close it, and the exit button
      // also finishes the activity.
      dialog.setCancelable(false);
      dialog.setTitle(null);
      dialog.show();
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent intent) {
      super.onActivityResult(requestCode, resultCode, intent);
      // googleMap stays null until onMapReady runs, so any result that arrives before map mode has
      // been used only produces the toast.
      if(this.googleMap != null) {
         if(requestCode == 4) {
            if(resultCode == RESULT_OK) {
               Preconditions.checkNotNull(intent, "intent must not be null");
               Preconditions.checkNotNull(this, "context must not be null");
               // The place's LatLng text, for example "lat/lng: (12.5,77.6)", has its prefix and
               // closing parenthesis stripped and is split on the comma into "12.5" and "77.6".
               String[] coordinates = String.valueOf(((Place)SafeParcelableSerializer.deserializeFromIntentExtra(intent, "selected_place", PlaceEntity.CREATOR)).getLatLng()).replace("lat/lng: (", "").replace(")", "").split(",");
               String lat = coordinates[0];
               String lng = coordinates[1];
               this.moveMapTo(Double.parseDouble(lat), Double.parseDouble(lng));
            } else if(resultCode == 2) {
               Preconditions.checkNotNull(intent, "intent must not be null");
               Preconditions.checkNotNull(this, "context must not be null");
               String statusMessage = SafeParcelableSerializer.deserializeFromIntentExtra(intent, "status", Status.CREATOR).getStatusMessage();
            }
         } else if(requestCode == 123 && resultCode == RESULT_OK) {
            intent.getStringExtra("address");
            this.moveMapTo(intent.getDoubleExtra("lat", 0.0D), intent.getDoubleExtra("lng", 0.0D));
         }
      } else {
         showToast(this, "There is problem associated with your phone for using the compass");
      }

   }

   @Override
   public void onBackPressed() {
      this.finish();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The caller can hide the map search bar by passing false for "enable_compassmap_places".
      this.placesEnabled = this.getIntent().getBooleanExtra("enable_compassmap_places", true);
      this.setContentView(R.layout.activity_compass);
      // activity must be set before applyLanguage and the permission dialogs, which read resources
      // and views through it.
      this.activity = this;
      this.mainLayout = this.findViewById(R.id.mainLL);
      // Created before any permission step, so findViews can set its notifier and onStart and
      // onResume can register it.
      this.sensorListener = new CompassSensorListener(this);
      this.diagonalLine1 = this.findViewById(R.id.view1);
      this.diagonalLine2 = this.findViewById(R.id.view2);
      this.diagonalLine3 = this.findViewById(R.id.view3);
      this.diagonalLine4 = this.findViewById(R.id.view4);
      this.applyLanguage(this.activity, "English,en,North, East, South, West, North-East, South-East, North-West, South-West");
      // The map fragment starts hidden and becomes visible only through switchToMapMode and
      // setMode("map").
      this.mapFragment = (CustomMapFragment)this.getSupportFragmentManager().findFragmentById(R.id.map);
      this.mapFragment.getView().setVisibility(View.GONE);
      SensorManager sensorManager = (SensorManager)this.getSystemService("sensor");
      if(sensorManager != null) {
         // Without the magnetic field sensor the lines are hidden and the dialog ends the
         // activity. A null SensorManager skips both branches.
         if(sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null) {
            // Below Android M, permissions are granted at install time, so setup continues
            // straight to findViews.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
               // Only the first missing permission is requested here, in the order camera,
               // storage, location. Each grant in onRequestPermissionsResult requests the next
               // one.
               if(ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                  if(ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CAMERA")) {
                     this.showPermissionRationale(0, "Need Camera Permission", "This app needs camera permission", this.activity.getResources().getString(R.string.permission_camera_rationale));
                  } else {
                     ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, 0);
                  }
               } else if(ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                  this.requestStoragePermission();
               } else if(ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                  this.requestLocationPermission();
               }

               // findViews runs here only if all three permissions are already held. Otherwise it
               // waits until the location grant arrives in onRequestPermissionsResult.
               if(ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED
                     && ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                     && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                  this.findViews();
               }
            } else {
               this.findViews();
            }
         } else {
            this.diagonalLine1.setVisibility(View.GONE);
            this.diagonalLine2.setVisibility(View.GONE);
            this.diagonalLine3.setVisibility(View.GONE);
            this.diagonalLine4.setVisibility(View.GONE);
            // Both OK and cancel finish the activity, and touches outside the dialog are ignored,
            // so the screen cannot be used without the sensor.
            Dialog dialog = (new AlertDialog.Builder(this)).setTitle(Html.fromHtml(this.getString(R.string.sensor_not_available_title))).setMessage(R.string.sensor_not_available_info).setPositiveButton("OK", new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialogInterface, int which) {
                  CompassHome.this.finish();
               }
            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
               @Override
               public void onCancel(DialogInterface dialogInterface) {
                  CompassHome.this.finish();
               }
            }).setIcon(R.drawable.alert_decagram).create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
         }
      }

      // The search bar opens RecentLocationActivity with request code 123, which onActivityResult
      // reads back as lat and lng extras.
      this.findViewById(R.id.search_bar).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            Intent intent = new Intent(CompassHome.this, RecentLocationActivity.class);
            CompassHome.this.startActivityForResult(intent, 123);
         }
      });
   }

   @Override
   public void onPause() {
      super.onPause();
      // Releasing the camera frees it while the activity is paused. Setting the field to null lets
      // onResume detect that it must reopen it.
      Camera currentCamera = this.camera;
      if(currentCamera != null) {
         currentCamera.release();
         this.camera = null;
      }

      CompassSensorListener listener = this.sensorListener;
      if(listener != null) {
         listener.sensorManager.unregisterListener(listener);
      }

   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      // The camera grant must be the single result and granted; it then leads to the storage
      // request. Any other outcome shows the error dialog.
      if(requestCode == 0) {
         if(grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            this.requestStoragePermission();
         } else {
            this.showCameraError();
         }
      } else if(requestCode == 1) {
         // A storage result passes when c.e.c.t.AppUtils.allZero reports true for the grant
         // results; the chain then moves on to location.
         if(c.e.c.t.AppUtils.allZero(grantResults)) {
            this.requestLocationPermission();
         } else {
            this.showCameraError();
         }
      } else if(requestCode == 2) {
         // A passing location result completes the chain and builds the camera screen through
         // findViews.
         if(c.e.c.t.AppUtils.allZero(grantResults)) {
            this.findViews();
         } else {
            this.showCameraError();
         }
      } else {
         // Codes outside 0 to 2 go to the superclass, for example results belonging to fragments.
         super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      }

   }

   @Override
   public void onResume() {
      super.onResume();
      // The camera is reopened only if one was configured earlier and onPause released it. This
      // keeps onResume from opening it before the permission chain has finished.
      if(this.camera == null && this.cameraOpened) {
         this.camera = this.openCamera();
         this.cameraPreview = new CameraPreview(this, this.camera);
         FrameLayout previewLayout = this.findViewById(R.id.camera_preview);
         previewLayout.removeAllViews();
         previewLayout.addView(this.cameraPreview);
      }

      // Registers both sensors at the game delay rate. The listener receives accelerometer and
      // magnetometer readings together.
      CompassSensorListener listener = this.sensorListener;
      if(listener != null) {
         // Registration happens in both onStart and onResume, and both onPause and onStop
         // unregister.
         listener.sensorManager.registerListener(listener, listener.accelerometer, SensorManager.SENSOR_DELAY_GAME);
         listener.sensorManager.registerListener(listener, listener.magnetometer, SensorManager.SENSOR_DELAY_GAME);
      }

   }

   @Override
   public void onStart() {
      super.onStart();
      CompassSensorListener listener = this.sensorListener;
      if(listener != null) {
         listener.sensorManager.registerListener(listener, listener.accelerometer, SensorManager.SENSOR_DELAY_GAME);
         listener.sensorManager.registerListener(listener, listener.magnetometer, SensorManager.SENSOR_DELAY_GAME);
      }

   }

   @Override
   public void onStop() {
      super.onStop();
      CompassSensorListener listener = this.sensorListener;
      if(listener != null) {
         listener.sensorManager.unregisterListener(listener);
      }

   }

   /**
    * Shows a cancelable warning about magnetic interference; OK simply closes the dialog.
    */
   public void showInfoDialog(View view) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle("Note");
      builder.setMessage("Do not use this compass near the electrical wire, metal body or any magnetic field as it might show you false direction.");
      builder.setCancelable(true);
      builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialogInterface, int which) {
            dialogInterface.cancel();
         }
      });
      AlertDialog dialog = builder.create();
      dialog.show();
   }

   /**
    * Does nothing when already in camera mode. Otherwise it restores camera visibility and
    * reinstalls the animator that map mode removed.
    */
   public void switchToCameraMode(View view) {
      if(!this.mode.equals("camera")) {
         this.mode = "camera";
         this.setMode("camera");
         this.sensorListener.notifier = new CompassRotationAnimator(this);
      }

   }

   /**
    * Does nothing when already in map mode. Without a network it only shows a red snackbar and
    * leaves the mode unchanged.
    */
   public void switchToMapMode(View view) {
      if(!this.mode.equals("map")) {
         ConnectivityManager connectivityManager = (ConnectivityManager)this.activity.getSystemService("connectivity");
         NetworkInfo networkInfo = null;
         if(connectivityManager != null) {
            networkInfo = connectivityManager.getActiveNetworkInfo();
         }

         // Counts as connected whenever there is an active network info object; its connection
         // state is not checked.
         boolean connected = networkInfo != null;

         if(connected) {
            GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
            // If Play Services is not ready, a recoverable error shows the system dialog with code
            // 1012, and an unrecoverable one shows a toast and finishes the activity.
            int status = availability.isGooglePlayServicesAvailable(this, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);
            if(status != ConnectionResult.SUCCESS) {
               if(GooglePlayServicesUtilLight.isUserRecoverableError(status)) {
                  Dialog errorDialog = availability.getErrorDialog(this, status, 1012);
                  errorDialog.show();
               } else {
                  showToast(this.activity, "This device doesn't support Play services, App will not work normally");
                  this.finish();
               }
            }

            // getMapAsync triggers onMapReady later. Clearing the notifier stops sensor readings
            // from rotating the dial while the map is shown.
            if(this.mapFragment.getView() != null) {
               this.mapFragment.getView().setVisibility(View.VISIBLE);
               this.mapFragment.getMapAsync(this);
               this.sensorListener.notifier = null;
               // A rotation from 0 to 0 degrees with fillAfter snaps the lines and the main layout
               // back to an unrotated state. One animation instance is shared by all five views.
               RotateAnimation animation = new RotateAnimation(0.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
               animation.setDuration(200L);
               animation.setRepeatCount(0);
               animation.setFillAfter(true);
               this.diagonalLine1.startAnimation(animation);
               this.diagonalLine2.startAnimation(animation);
               this.diagonalLine3.startAnimation(animation);
               this.diagonalLine4.startAnimation(animation);
               this.mainLayout.startAnimation(animation);
            }

            // mode and the layout switch to map even if the fragment had no view to show.
            this.mode = "map";
            this.setMode("map");
         } else {
            Snackbar snackbar = Snackbar.make(view.getRootView(), "Please Check Internet", Snackbar.LENGTH_LONG);
            snackbar.getView().setBackgroundColor(Color.RED);
            snackbar.setActionTextColor(Color.WHITE);
            snackbar.show();
         }
      }

   }

   /**
    * Returns null when Camera.open fails. Any exception is printed, and whatever camera was
    * obtained before it is returned, with cameraOpened left false.
    */
   public Camera openCamera() {
      Camera openedCamera = null;
      try {
         openedCamera = Camera.open();
         Camera.Parameters parameters = openedCamera.getParameters();
         // Continuous-picture focus is set only if the supported modes list contains it, checked
         // through the list's string form.
         if(parameters.getSupportedFocusModes().toString().contains("continuous-picture")) {
            parameters.setFocusMode("continuous-picture");
         }

         Point screenSize = new Point();
         // The display size in pixels feeds chooseOptimalSize. A 90 degree display orientation
         // then shows the back camera upright in portrait.
         this.getWindowManager().getDefaultDisplay().getSize(screenSize);
         int screenWidth = screenSize.x;
         int screenHeight = screenSize.y;
         Size pictureSize = chooseOptimalSize(parameters.getSupportedPictureSizes(), screenWidth, screenHeight);
         parameters.setPictureSize(pictureSize.width, pictureSize.height);
         openedCamera.setParameters(parameters);
         openedCamera.setDisplayOrientation(90);
         this.cameraOpened = true;
      } catch (Exception e) {
         e.printStackTrace();
      }

      return openedCamera;
   }

   /**
    * The Grant button requests the permission that matches the request code (0 camera, 1 storage,
    * 2 location), so the answer returns to onRequestPermissionsResult. Cancel shows deniedMessage
    * as a toast and finishes the activity. The dialog cannot be dismissed any other way.
    */
   public final void showPermissionRationale(final int requestCode, String title, String message, final String deniedMessage) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle(title);
      builder.setIcon(R.drawable.alert_decagram);
      builder.setMessage(message);
      builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialogInterface, int which) {
            dialogInterface.cancel();
            String permission = "";
            if(requestCode == 0) {
               permission = "android.permission.CAMERA";
            } else if(requestCode == 1) {
               permission = "android.permission.WRITE_EXTERNAL_STORAGE";
            } else if(requestCode == 2) {
               permission = "android.permission.ACCESS_FINE_LOCATION";
            }

            ActivityCompat.requestPermissions(CompassHome.this, new String[]{permission}, requestCode);
         }
      });
      builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialogInterface, int which) {
            dialogInterface.cancel();
            CompassHome.showToast(CompassHome.this.activity, deniedMessage);
            CompassHome.this.finish();
         }
      });
      builder.setCancelable(false);
      builder.show();
   }

   /**
    * Callers must check that googleMap is non-null, since the current tilt and bearing are read
    * from it. The camera jumps without animation to the point at zoom 15.
    */
   public final void moveMapTo(double lat, double lng) {
      CameraPosition position = new CameraPosition(new LatLng(lat, lng), 15.0F, this.googleMap.getCameraPosition().tilt, this.googleMap.getCameraPosition().bearing);
      GoogleMap map = this.googleMap;
      CameraUpdate update;
      try {
         // The CameraUpdate is built through the factory's delegate, and a RemoteException from
         // that call is rethrown as the unchecked RuntimeRemoteException.
         update = new CameraUpdate(CameraUpdateFactory.delegate().newCameraPosition(position));
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
      map.moveCamera(update);
   }

   /**
    * Loads the asset on first use when no codes are held, then returns the first full entry whose
    * code equals the argument. It returns null on no match or on any exception while loading.
    */
   public final String findLanguageEntry(String code) {
      try {
         if(this.languageCodes.size() == 0) {
            this.loadLanguageFile(this.activity, "compass_lang.csv");
         }

         for(int i = 0; i < this.languageCodes.size(); ++i) {
            if(this.languageCodes.get(i).equals(code)) {
               return this.languageEntries.get(i);
            }
         }

         return null;
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Everything below runs only when fine location is granted. Otherwise googleMap is still
    * stored, so moveMapTo works, but the map keeps its default settings.
    */
   @Override
   public void onMapReady(GoogleMap map) {
      this.googleMap = map;
      if(ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
         this.googleMap.setMyLocationEnabled(true);
         this.googleMap.getUiSettings().setMapToolbarEnabled(false);
         UiSettings uiSettings = this.googleMap.getUiSettings();
         try {
            // Tilt gestures and the map's own compass are switched off through the UiSettings
            // delegate, with remote failures rethrown unchecked.
            uiSettings.delegate.setTiltGesturesEnabled(false);
         } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
         }

         UiSettings uiSettings2 = this.googleMap.getUiSettings();
         try {
            uiSettings2.delegate.setCompassEnabled(false);
         } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
         }

         this.googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
         // The 30 dp bottom margin is converted with the screen density; at density 3.0 it becomes
         // 90 px.
         float density = this.activity.getResources().getDisplayMetrics().density;
         // Moves the map's built-in button (view id "2" next to view id "1") to the bottom.
         RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)((View)this.mapFragment.getView()
               .findViewById(Integer.parseInt("1")).getParent()).findViewById(Integer.parseInt("2"))
               .getLayoutParams();
         // The top rule is cleared and the bottom one set.
         layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
         layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
         layoutParams.setMargins(0, 0, 0, (int)(density * 30.0F));
         Snackbar snackbar = Snackbar.make(this.mapFragment.getView(), "Getting Current Location...", Snackbar.LENGTH_LONG);
         snackbar.show();
         this.locationHelper = new LocationFoundListener(this, snackbar);
         this.locationHelper.priority = LocationRequest.PRIORITY_HIGH_ACCURACY;
         // GpsCheckTask runs 1800 ms later on the main thread, after the location listener has
         // been set up.
         new Handler(Looper.getMainLooper()).postDelayed(new GpsCheckTask(this), 1800L);
      }
   }

   /**
    * Appends to languageEntries and languageCodes without clearing them, so findLanguageEntry
    * calls this only while the lists are empty. That caller uses only this side effect and ignores
    * the returned list.
    */
   public ArrayList<String> loadLanguageFile(Context context, String fileName) throws IOException {
      BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName)));
      StringBuilder content = new StringBuilder();
      // Lines are joined without separators, so entries are divided only by ';' and may span
      // lines.
      String line = reader.readLine();

      while(line != null) {
         content.append(line);
         line = reader.readLine();
      }

      reader.close();
      String[] entries = content.toString().split(";");
      ArrayList<String> languages = new ArrayList<>();
      // The first item is "System Language - " plus the device's display language and its code,
      // for example "System Language - English,en".
      StringBuilder systemLanguage = new StringBuilder("System Language - ");
      systemLanguage.append(Locale.getDefault().getDisplayLanguage());
      systemLanguage.append(",");
      systemLanguage.append(Locale.getDefault().getLanguage());
      languages.add(systemLanguage.toString());

      // For an entry "English,en,North, East, ..." the whole text goes to languageEntries, "en" to
      // languageCodes and "English,en" to the returned list. An entry with no comma throws at
      // fields[1].
      for(int i = 0; i < entries.length; ++i) {
         this.languageEntries.add(entries[i]);
         String[] fields = entries[i].split(",");
         this.languageCodes.add(fields[1]);
         languages.add(fields[0] + "," + fields[1]);
      }

      return languages;
   }

   public void applyLanguage(Activity activity, String language) {
      // "English,en,North, ..." lowercases to parts[0]="english" and parts[1]="en". "System
      // Language - English,en" splits on '-' into "system language " and " english", so its name
      // becomes "english".
      String[] parts = language.toLowerCase().split(",");
      String[] nameParts = parts[0].split("-");
      if(parts[0].startsWith("system")) {
         parts[0] = nameParts[1].trim().toLowerCase();
      } else {
         parts[0] = nameParts[0].trim().toLowerCase();
      }

      StringBuilder drawableName = new StringBuilder("compass_");
      drawableName.append(parts[0]);
      String resourceName = drawableName.toString();
      // getIdentifier returns 0 when no drawable named "compass_" plus the language exists. In
      // that case the blank dial is shown instead and labelled from the language entry.
      int identifier = activity.getResources().getIdentifier("com.mobond.compass:drawable/" + resourceName, null, null);
      if(identifier != 0) {
         this.findViewById(R.id.blank_compass_image).setVisibility(View.GONE);
         this.findViewById(R.id.main_image_dial).setVisibility(View.VISIBLE);
         ((ImageView)activity.findViewById(R.id.main_image_dial)).setImageResource(identifier);
      } else {
         this.findViewById(R.id.main_image_dial).setVisibility(View.INVISIBLE);
         CompassImageView compassImage = this.findViewById(R.id.blank_compass_image);
         float directionSize;
         float subDirectionSize;
         // Thai labels use 15/11 instead of 20/13 as base sizes for the main and intermediate
         // directions.
         if(parts[0].contains("thai")) {
            directionSize = 15.0F;
            subDirectionSize = 11.0F;
         } else {
            directionSize = 20.0F;
            subDirectionSize = 13.0F;
         }

         double density = activity.getResources().getDisplayMetrics().density;
         String sizes;
         // The base sizes are scaled by density bucket. At density 2.625 the 2.0 bucket applies,
         // giving "40.0,26.0", and below 1.0 the sizes are scaled by 2/3.
         if(density >= 4.0D) {
            sizes = directionSize * 4.0F + "," + subDirectionSize * 4.0F;
         } else if(density >= 3.0D) {
            sizes = directionSize * 3.0F + "," + subDirectionSize * 3.0F;
         } else if(density >= 2.0D) {
            sizes = directionSize * 2.0F + "," + subDirectionSize * 2.0F;
         } else if(density >= 1.5D) {
            sizes = directionSize * 3.0F / 2.0F + "," + subDirectionSize * 3.0F / 2.0F;
         } else if(density >= 1.0D) {
            sizes = directionSize * 1.0F + "," + subDirectionSize * 1.0F;
         } else {
            sizes = directionSize * 2.0F / 3.0F + "," + subDirectionSize * 2.0F / 3.0F;
         }

         this.findLanguageEntry(parts[1]);
         // The tag is the matched language entry, a comma, then the two sizes, for example
         // "English,en,North, ...,40.0,26.0". If no code matches, the entry part is the text null.
         compassImage.setTag(this.findLanguageEntry(parts[1]) + "," + sizes);
         compassImage.setVisibility(View.VISIBLE);
      }

   }

   /**
    * Sets visibility for the three mode strings. Any other value leaves every view unchanged.
    */
   public final void setMode(String newMode) {
      View cameraPreviewView = this.findViewById(R.id.camera_preview);
      View mainView = this.findViewById(R.id.mainLL);
      View cameraSelectedView = this.findViewById(R.id.camera_mode_selected_view);
      View mapSelectedView = this.findViewById(R.id.map_mode_selected_view);
      View vastuSelectedView = this.findViewById(R.id.vastu_mode_selected_view);
      // Camera mode shows the preview, the dial layout and the accuracy and gauge views, and hides
      // the map and the search bar.
      if(newMode.equals("camera")) {
         cameraPreviewView.setVisibility(View.VISIBLE);
         mainView.setVisibility(View.VISIBLE);
         cameraSelectedView.setVisibility(View.VISIBLE);
         this.mapFragment.getView().setVisibility(View.GONE);
         mapSelectedView.setVisibility(View.INVISIBLE);
         vastuSelectedView.setVisibility(View.INVISIBLE);
         this.findViewById(R.id.acceleration_gauge_fragment).setVisibility(View.VISIBLE);
         this.findViewById(R.id.search_bar).setVisibility(View.GONE);
         this.findViewById(R.id.lnr_accuracy).setVisibility(View.VISIBLE);
      } else if(newMode.equals("map")) {
         // The fragment manager gives the wrapper the map view's state at start (GONE, as onCreate
         // hides it), so the wrapper is shown again with it.
         this.mapFragment.container.setVisibility(View.VISIBLE);
         this.mapFragment.getView().setVisibility(View.VISIBLE);
         mapSelectedView.setVisibility(View.VISIBLE);
         mainView.setVisibility(View.VISIBLE);
         vastuSelectedView.setVisibility(View.INVISIBLE);
         cameraPreviewView.setVisibility(View.GONE);
         cameraSelectedView.setVisibility(View.INVISIBLE);
         this.findViewById(R.id.acceleration_gauge_fragment).setVisibility(View.GONE);
         // The search bar appears in map mode only when placesEnabled is true; when it is false,
         // the bar keeps whatever visibility it already had.
         if(this.placesEnabled) {
            this.findViewById(R.id.search_bar).setVisibility(View.VISIBLE);
         }

         this.findViewById(R.id.lnr_accuracy).setVisibility(View.GONE);
      } else if(newMode.equals("vastu")) {
         vastuSelectedView.setVisibility(View.VISIBLE);
         this.mapFragment.getView().setVisibility(View.GONE);
         mapSelectedView.setVisibility(View.GONE);
         cameraPreviewView.setVisibility(View.GONE);
         mainView.setVisibility(View.GONE);
         cameraSelectedView.setVisibility(View.GONE);
         this.findViewById(R.id.lnr_accuracy).setVisibility(View.GONE);
         this.findViewById(R.id.search_bar).setVisibility(View.GONE);
      }

   }

}
