/*
 * Lets the user measure a field on a Google map: each map tap adds a vertex to `points`, and
 * `updateDisplay` draws either a closed polygon with area and perimeter (area mode) or an open
 * polyline with its length (length mode). The selected vertex is drawn as a lat/lon label marker
 * and mirrored by `markerView`, an overlay view the user drags; `onTouch` turns the overlay's
 * screen position back into a `LatLng` and writes it into `points`. Small midpoint markers, kept
 * in `midpointMarkers` under the index of the segment's first vertex, become new vertices when
 * dragged. Edits push snapshots onto `undoHistory` and set `unsavedChanges`, and measures are
 * stored through `Prefs`, keyed by their save timestamp. `onMapReady` must set `googleMap` before
 * `onMapLoaded`, which either resumes the last open measure or starts a new one.
 */
package in.nortavia.measure.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import c.e.c.t.AppUtils;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnCameraMoveListenerWrapper;
import com.google.android.gms.maps.OnMapClickListenerWrapper;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.callbacks.LatLonCallback;
import app.torvavio.listeners.AreaDisplayClickListener;
import app.torvavio.listeners.AreaModeClickListener;
import app.torvavio.listeners.AreaUnitMenuListener;
import app.torvavio.listeners.BackClickListener;
import app.torvavio.listeners.DeletePointClickListener;
import app.torvavio.listeners.EditPointsClickListener;
import app.torvavio.listeners.LayersClickListener;
import app.torvavio.listeners.LengthModeClickListener;
import app.torvavio.listeners.LocationClickListener;
import app.torvavio.listeners.LocationUpdateListener;
import app.torvavio.listeners.MapTypeMenuListener;
import app.torvavio.listeners.MeasureCameraMoveListener;
import app.torvavio.listeners.NewMeasureClickListener;
import app.torvavio.listeners.OpenListClickListener;
import app.torvavio.listeners.SaveClickListener;
import app.torvavio.listeners.UndoPointClickListener;
import app.location.DismissAndFinishListener;
import app.location.LocationHistory;
import app.location.LocationPermissionListener;
import app.location.LocationTracker;
import app.location.Prefs;
import app.model.LocationLabel;
import app.model.UndoState;
import app.model.PointItem;
import app.model.SavedLocation;

import in.nortavia.activity.ReportByMap;
import in.nortavia.areacalculator.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FieldAreaMeasure extends FragmentActivity
  implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener, View.OnTouchListener, GoogleMap.OnMapLoadedCallback,
  GoogleMap.OnMapClickListener {

  /**
   * Vertices in drawing order. A vertex marker's Integer tag is its index in this list, so
   * inserting or removing an item shifts the meaning of every later tag.
   */
  public List<PointItem> points = new ArrayList<>();
  /**
   * True when the selected marker is a midpoint, whose tag is the String "small-<i>", rather than
   * a vertex with an Integer tag; stored in each undo snapshot.
   */
  public boolean selectedIsSmall = false;
  /**
   * Position of the map-type item that `showLayersMenu` shows as checked.
   */
  public int mapLayerIndex = 0;
  public boolean mapReady = false;

  /**
   * Draggable overlay inflated in `onCreate` and added to `rootLayout` only in `onMapReady`; its
   * touch events go to `onTouch`.
   */
  public View markerView;
  /**
   * Set by `onMarkerTapped` when a midpoint is grabbed; the first drag step then inserts a new
   * vertex in place of that midpoint.
   */
  public boolean midpointSelected = false;
  public Dialog recentDialog;

  public Polyline polyline;
  public Polygon polygon;

  /**
   * When true, the next `pushUndoState` discards every snapshot from the new `undoIndex` onward
   * before appending.
   */
  public boolean undoPending = false;

  public List<UndoState> undoHistory = new ArrayList<>();

  public boolean areaMode = true;

  public FloatingActionButton editButton;

  /**
   * -1 while the current measure has never been saved; otherwise the timestamp that identifies it
   * in `Prefs`.
   */
  public long measureId = -1;

  private static final int MY_PERMISSIONS_REQUEST_LOCATION = 111;
  private static final int REQUEST_CHECK_SETTINGS = 199;


  /**
   * Marker drawn with the lat/lon label. Its tag is either an Integer vertex index or a
   * "small-<i>" midpoint tag, and `onTouch` reads it on every drag step.
   */
  public Marker selectedMarker = null;

  public LocationTracker locationHelper;
  public TextView latLonText;
  public TextView measureNameText;

  public ImageView myLocationButton;

  /**
   * Finger position minus the overlay's left margin at touch-down, so the overlay keeps the grab
   * point under the finger while dragging.
   */
  public int touchOffsetX;

  public int touchOffsetY;
  /**
   * Key i is the midpoint between vertex i and vertex i+1; in area mode the last key joins the
   * last vertex back to vertex 0.
   */
  public WeakHashMap<Integer, Marker> midpointMarkers = new WeakHashMap<>();

  public LinearLayout addressLayout;
  public LinearLayout actionBarLayout;
  /**
   * Set to 0 after a load and to -1 by `reset`.
   */
  public int selectedIndex = -1;
  private static final int LOAD_MEASURE_REQUEST = 122;

  public SupportMapFragment mapFragment;


  /**
   * Outline and fill for the first saved area in `loadSavedPolygons`; the length colors below are
   * used for every other saved area.
   */
  public static int areaLineColor = Color.parseColor("#000000");
  public static int areaFillColor = Color.parseColor("#36000000");
  public static int lengthLineColor =  Color.parseColor("#000000");
  public static int lengthFillColor  =  Color.parseColor("#36000000");

  /**
   * Set by each `pushUndoState` and cleared by save, load and reset; back navigation and mode
   * switching ask to save while it is true.
   */
  public boolean unsavedChanges = false;


  /**
   * Height of the action bar layout, read in `initMap`. `positionMarkerView` adds it to a map
   * screen y, and the drag code subtracts it, so the two conversions match.
   */
  public static int headerHeight;
  /**
   * Index of the newest snapshot in `undoHistory`; -1 when the history is empty.
   */
  public int undoIndex = -1;
  public GoogleMap googleMap;

  /**
   * Saved label whose `title` and `subtitle` hold JSON arrays of areas and points. It is redrawn
   * after every map clear until `reset` nulls it.
   */
  public LocationLabel savedData;
  public ViewGroup rootLayout;
  /**
   * While true, `onMapClick` ignores taps, so a loaded measure cannot gain points by accident.
   */
  public boolean pointsLocked = false;
  /**
   * When true, a fresh start in `onMapLoaded` shows the tap hint and the area-or-length dialog.
   */
  public boolean showTapHint = true;

  /**
   * Static entry point for `reset`, used from dialog callbacks; it clears state only, not map
   * overlays.
   */
  public static void resetMeasure(FieldAreaMeasure activity) {
    activity.reset();
  }

  @Override
  public void attachBaseContext(Context newBase) {
    // Resources for this activity are looked up through the context returned by
    // `AppUtils.updateLocale` for "en-US".
    super.attachBaseContext(AppUtils.updateLocale(newBase, "en-US"));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.distance_demo);
    editButton = findViewById(R.id.fb_edit);
    mapFragment = ((SupportMapFragment) getSupportFragmentManager()
      .findFragmentById(R.id.map));

    actionBarLayout = findViewById(R.id.lnrActionbar2);
    myLocationButton = findViewById(R.id.img_my_loc_btn);
    latLonText = findViewById(R.id.txt_lat_lon);
    addressLayout = findViewById(R.id.address_layout);


    // Intent extra that decides whether the address search bar is shown; it defaults to shown when
    // the extra is absent.
    boolean placesEnable = getIntent().getBooleanExtra("enable_measuremap_places", true);
    Log.d("3333", "FieldAreaMeasure enable_measuremap_places:" + placesEnable);
    if (placesEnable) {
      addressLayout.setVisibility(View.VISIBLE);
    } else {
      addressLayout.setVisibility(View.GONE);
    }
    // The search bar opens the place list; the place picked there comes back as request 123.
    findViewById(R.id.header_tv).setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        startActivityForResult(new Intent(FieldAreaMeasure.this, RecentLocationActivity.class), 123);
      }
    });

    rootLayout = findViewById(R.id.root);
    measureNameText = findViewById(R.id.txt_measurename);

    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
      ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    // The overlay gets `RelativeLayout` params because `positionMarkerView` and `onTouch` cast its
    // params to that type to set margins.
    View view = LayoutInflater.from(this).inflate(R.layout.holder, null);
    view.setLayoutParams(params);
    this.markerView = view;
    boolean isLocationPermissionGranted;
    // From Android M on, fine location must be granted at run time. `initMap` is then deferred
    // until `onRequestPermissionsResult` reports a grant; older versions grant at install, so the
    // map starts at once.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
        && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
        isLocationPermissionGranted = false;
      } else {
        isLocationPermissionGranted = true;
      }
      if (isLocationPermissionGranted) {
        initMap();
      } else {
        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
      }
    } else {
      initMap();
    }
    Locale locale = getResources().getConfiguration().locale;
    Log.d("777", "777 current locale:" + locale.toString());

  }


  /**
   * Starts the map (result arrives in `onMapReady`) and caches `headerHeight`, which every
   * overlay-to-map conversion uses. `Places` is initialized only once per process.
   */
  public final void initMap() {
    if (!Places.isInitialized()) {
      Places.initialize(getApplicationContext(), "YOUR_PLACES_API_KEY");
    }

    this.mapFragment.getMapAsync(this);
    headerHeight = actionBarLayout.getLayoutParams().height;


    updateUnitButtons();
  }

  // Positions the draggable overlay view over the given marker's screen location
  public final void positionMarkerView(Marker marker) {
    // With no points there is nothing selected to follow, so the overlay is left as it is.
    if (points.size() > 0) {
      IProjectionDelegate projection;
      try {
        projection = googleMap.delegate.getProjection();
      } catch (RemoteException e) {
        throw new RuntimeRemoteException(e);
      }
      LatLng position = marker.getPosition();
      Point point;
      try {
        point = ObjectWrapper.unwrap(projection.toScreenLocation(position));
      } catch (RemoteException e) {
        throw new RuntimeRemoteException(e);
      }

      // The overlay's left edge sits 35dp left of the marker's screen x; `onTouch` adds the same
      // 35dp back when converting the overlay position into a `LatLng`.
      int left = point.x - AppUtils.dpToPx(35.0F, this);

      int top = point.y + headerHeight;
      View areaSection = findViewById(R.id.lnr_area_section);
      int areaSectionBottom = areaSection.getBottom();


      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) markerView.getLayoutParams();

      params.leftMargin = left;
      params.topMargin = top;

      markerView.setLayoutParams(params);

      rootLayout.invalidate();
      // The overlay is hidden while its top would lie above the bottom of the area section; for
      // example, with that bottom at 300px and top at 250px it becomes GONE.
      if (top < areaSectionBottom) {
        markerView.setVisibility(View.GONE);
      } else {
        markerView.setVisibility(View.VISIBLE);
      }
    }

  }

  /**
   * Recomputes the measurement text and redraws the single live shape. Any previous polygon and
   * polyline are removed first, so only one of them exists at a time. Area mode uses
   * `getClosedPoints`, which is empty below three points, so one or two points draw no shape.
   */
  public final void updateDisplay() {

    TextView areaDisplay = findViewById(R.id.txt_area_display);
    TextView perimeterDisplay = findViewById(R.id.txt_perimeter);
    findViewById(R.id.lnr_view).setVisibility(View.VISIBLE);
    List<LatLng> pathPoints;
    if (areaMode) {
      pathPoints = this.getClosedPoints();
      double perimeterMeters = AppUtils.perimeterMeters(pathPoints);
      double areaSquareMeters = AppUtils.polygonArea(pathPoints);
      areaDisplay.setVisibility(View.VISIBLE);
      String formattedArea = AppUtils.formatArea(Double.valueOf(areaSquareMeters), this);
      String formattedPerimeter = AppUtils.formatDistance(perimeterMeters);
      areaDisplay.setText(this.getResources().getString(R.string.area_space) + formattedArea);
      perimeterDisplay.setText(this.getResources().getString(R.string.perimeter_space) + formattedPerimeter);


      if (polygon != null) {
        try {
          polygon.delegate.remove();
        } catch (RemoteException e) {
          throw new RuntimeRemoteException(e);
        }
      }
      if (polyline != null) {
        try {
          polyline.delegate.remove();
        } catch (RemoteException e) {
          throw new RuntimeRemoteException(e);
        }
      }
      ArrayList<LatLng> latLngs;
      // The cast holds because `getClosedPoints` builds an `ArrayList`.
      latLngs = (ArrayList<LatLng>) getClosedPoints();
      if (latLngs.size() > 0) {
        int strokeColor = Color.parseColor("#F7D7E600");
        int fillColor = Color.parseColor("#33ffe600");
        PolygonOptions opts = new PolygonOptions();

        for (int z = 0; z < latLngs.size(); z++) {
          LatLng point = latLngs.get(z);
          opts.points.add(point);
        }
        opts.strokeColor = strokeColor;
        opts.strokeWidth = 7.0F;
        opts.fillColor = fillColor;
        polygon = googleMap.addPolygon(opts);
      }

    } else {

      areaDisplay.setVisibility(View.GONE);

      pathPoints = this.getPoints();
      // calculate distance
      double distanceMeters = 0;
      // Each step's haversine value is summed and then scaled by the Earth's mean radius in
      // meters, so the helper's result is used as a central angle. The loop starts at point 0
      // itself, so its first step adds zero; three points give the steps 0-0, 0-1 and 1-2. Fewer
      // than two points leave the length at 0.
      if (pathPoints.size() >= 2) {
        double earthRadius = 6371009; // meters
        LatLng prevPoint = pathPoints.get(0);
        double prevLatRad = Math.toRadians(prevPoint.latitude);
        double prevLonRad = Math.toRadians(prevPoint.longitude);
        for (LatLng currentPoint : pathPoints) {
          double currentLatRad = Math.toRadians(currentPoint.latitude);
          double currentLonRad = Math.toRadians(currentPoint.longitude);
          double segmentDist = AppUtils.haversine(prevLatRad, prevLonRad, currentLatRad, currentLonRad);
          distanceMeters += segmentDist;
          prevLatRad = currentLatRad;
          prevLonRad = currentLonRad;
        }
        distanceMeters *= earthRadius;
      }
      String formattedDistance = AppUtils.formatDistance(distanceMeters);
      perimeterDisplay.setText(this.getResources().getString(R.string.length_space) + formattedDistance);

      if (polygon != null) {
        try {
          polygon.delegate.remove();
        } catch (RemoteException e) {
          throw new RuntimeRemoteException(e);
        }
      }
      if (polyline != null) {
        try {
          polyline.delegate.remove();
        } catch (RemoteException e) {
          throw new RuntimeRemoteException(e);
        }
      }
      ArrayList<LatLng> latLngs;
      latLngs = (ArrayList<LatLng>) getPoints();
      if (latLngs.size() > 0) {
        int strokeColor = Color.parseColor("#F7D7E600");
        PolylineOptions opts = new PolylineOptions();

        for (int z = 0; z < latLngs.size(); z++) {
          LatLng point = latLngs.get(z);
          opts.points.add(point);
        }
        opts.color = strokeColor;
        opts.width = 7.0F;

        try {
          polyline = new Polyline(googleMap.delegate.addPolyline(opts));
        } catch (RemoteException e) {
          throw new RuntimeRemoteException(e);
        }
      }
    }
    // The overlay is shown only when there are points and a selected marker to follow.
    if (points.size() > 0 && this.selectedMarker != null) {


      markerView.setVisibility(View.VISIBLE);
      positionMarkerView(this.selectedMarker);
    } else {
      markerView.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Places a midpoint marker at the plain average of two vertices' coordinates; for example, (10,
   * 20) and (12, 24) give (11, 22). `put` replaces the map entry for `mapKey` but does not remove
   * a marker already on the map, so callers call `removeMidpoint` for that key first.
   */
  public final void addMidpoint(int startIdx, int endIdx, int mapKey) {
    LatLng p1 = points.get(startIdx).position;
    LatLng p2 = points.get(endIdx).position;
    LatLng mid = new LatLng(
      (p1.latitude + p2.latitude) / 2,
      (p1.longitude + p2.longitude) / 2);

    MarkerOptions options = new MarkerOptions();
    options.position(mid);
    options.draggable = false;
    options.anchorU = 0.5f;
    options.anchorV = 0.5f;
    options.icon = drawableToIcon(this, R.drawable.smallcircle);
    Marker m = googleMap.addMarker(options);

    m.setTag("small-" + mapKey);
    midpointMarkers.put(mapKey, m);
  }


  /**
   * Returns a new list of vertex positions, so callers can change it without touching `points`.
   */
  public final List<LatLng> getPoints() {
    ArrayList<LatLng> arr = new ArrayList<>();
    for (int i = 0; i < points.size(); i++) {
      arr.add(this.points.get(i).position);
    }
    return arr;
  }

  /**
   * Below three points this returns an empty list. Otherwise it returns the ring closed by
   * repeating vertex 0, so four vertices give five entries.
   */
  public final List<LatLng> getClosedPoints() {
    ArrayList<LatLng> arr = new ArrayList<>();
    if (points.size() > 2) {
      arr.addAll(getPoints());
      arr.add(points.get(0).position);
    }
    return arr;
  }

  /**
   * Removes the markers stored under keys 0 to size-1, then rebuilds every midpoint from `points`.
   * Two points get one midpoint, key 0, in either mode. With three or more, key i joins vertex i
   * to i+1, and only area mode adds the last-to-first midpoint: four vertices give keys 0–3 in
   * area mode and 0–2 in length mode.
   */
  public final void drawMidpoints() {

    for (int i = 0; i < midpointMarkers.size(); i++) {
      Marker marker = midpointMarkers.get(i);
      if (marker != null) {
        marker.remove();
      }
    }
    midpointMarkers.clear();
    if (points.size() < 2) return;
    if (points.size() == 2) {
      PointItem p1 = points.get(0);
      PointItem p2 = points.get(1);
      LatLng mid = new LatLng(
        (p1.position.latitude + p2.position.latitude) / 2,
        (p1.position.longitude + p2.position.longitude) / 2);
      MarkerOptions options = new MarkerOptions();
      options.position(mid);
      options.draggable = false;
      options.anchorU = 0.5f;
      options.anchorV = 0.5f;
      options.icon = drawableToIcon(this, R.drawable.smallcircle);
      Marker m = googleMap.addMarker(options);
      m.setTag("small-0");
      midpointMarkers.put(0, m);
    } else {
      for (int i = 0; i < points.size(); i++) {
        PointItem p1 = points.get(i);
        PointItem p2 = (i == points.size() - 1) ? (areaMode ? points.get(0) : null) : points.get(i + 1);
        if (p2 == null) break;
        LatLng mid = new LatLng(
          (p1.position.latitude + p2.position.latitude) / 2,
          (p1.position.longitude + p2.position.longitude) / 2);
        MarkerOptions options = new MarkerOptions();
        options.position(mid);
        options.draggable = false;
        options.anchorU = 0.5f;
        options.anchorV = 0.5f;
        options.icon = drawableToIcon(FieldAreaMeasure.this, R.drawable.smallcircle);
        Marker m = googleMap.addMarker(options);
        m.setTag("small-" + i);
        midpointMarkers.put(i, m);
      }
    }
  }

  /**
   * Removes the marker from the map but leaves its entry in `midpointMarkers`; the next
   * `addMidpoint` for that key overwrites the entry.
   */
  public final void removeMidpoint(int idx) {
    if (midpointMarkers.containsKey(idx)) {
      midpointMarkers.get(idx).remove();
      Log.d("000000", "removed");
    } else {
      Log.d("000000", "not removed");
    }
  }


  /**
   * Records the current vertices as a new undo snapshot. When `undoPending` is set, entries from
   * the new `undoIndex` onward are removed first; `deleted` corrects for the shift after each
   * removal. For example, with 5 entries and `undoIndex` becoming 2, entries 2, 3 and 4 go and the
   * new snapshot lands at index 2. The snapshot copies the list, but the `PointItem` objects are
   * shared, which holds because drags replace items rather than change them.
   */
  public final void pushUndoState() {
    unsavedChanges = true;
    undoIndex++;
    if (undoPending) {
      int size = undoHistory.size();
      int start = undoIndex;
      if (undoIndex > -1) {
        int deleted = 0;
        for (int i = start; i < size; i++) {
          undoHistory.remove(i - deleted);
          deleted++;
        }
      }
      undoPending = false;
    }
    UndoState state = new UndoState();
    state.points = new ArrayList<>(points);
    if (this.selectedMarker != null) {
      state.selectedTag = this.selectedMarker.getTag();
    }
    state.selectedIsSmall = this.selectedIsSmall;
    undoHistory.add(state);
    addressLayout.setVisibility(View.GONE);
    myLocationButton.setVisibility(View.GONE);

  }

  /**
   * Replaces the current work with the saved measure whose timestamp matches; a missing measure
   * changes nothing. `reset` runs before `clearOverlays` so the old `savedData` is not redrawn,
   * and the loaded label is drawn only after being assigned. `points` becomes the saved object's
   * own list.
   */
  public final void loadMeasure(long timestamp, boolean animate) {
    SavedLocation measure = Prefs.getLocationByTime(this, timestamp);
    if (measure != null) {
      reset();
      clearOverlays();


      points = measure.points;
      areaMode = measure.selected;
      measureId = measure.timestamp;
      if (measure.label != null) {
        savedData = measure.label;
        loadSavedPolygons();
      }
      setMeasureName(measure.address);
      Prefs.setTime(this, measureId);
      // A loaded measure that has points is locked, so map taps no longer add points (see
      // onMapClick(LatLng)). Only an empty one stays editable.
      if (points.size() == 0) {
        pointsLocked = false;
        redrawPoints();
      } else {
        pointsLocked = true;
        this.editButton.show();
      }

      editButton.setOnClickListener(new EditPointsClickListener(this));
      updateDisplay();
      updateUnitButtons();

      // With vertices the camera frames them. Otherwise it returns to the saved camera target,
      // using `radius` as the zoom level because `saveMeasure` stores the zoom there.
      List<LatLng> pathPoints = getPoints();
      if (pathPoints.size() > 0) {
        fitMapToMarkers(pathPoints, animate);
      } else {
        LatLng center = measure.center;
        float radius = measure.radius;
        if (center != null) {
          CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(center, radius);
          if (animate)
            googleMap.moveCamera(cameraUpdate);
          else {
            try {
              googleMap.delegate.moveCamera(cameraUpdate.move);
            } catch (RemoteException e) {
              throw new RuntimeRemoteException(e);
            }
          }
        }
      }
      selectedIndex = 0;

      // Seeds the history with the loaded state as snapshot 0. `pushUndoState` marks the measure
      // changed, so the flag is cleared right after.
      pushUndoState();
      unsavedChanges = false;
    }
  }

  /**
   * Moves the camera so all points fit inside 100px of padding, then sets the map's own padding
   * with 100dp at the top. The padding is set after the move, so it does not affect this framing.
   */
  private void fitMapToMarkers(List<LatLng> markerList, boolean animate) {
    if (googleMap == null || markerList.isEmpty()) return;
    LatLngBounds.Builder builder = new LatLngBounds.Builder();
    for (LatLng point : markerList) builder.include(point);
    LatLngBounds bounds = builder.build();
    int padding = 100;

    if (animate)
      googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding));
    else {
      CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding);
      try {
        googleMap.delegate.moveCamera(cameraUpdate.move);
      } catch (RemoteException e) {
        throw new RuntimeRemoteException(e);
      }
    }

    int paddingPx = AppUtils.dpToPx(100.0F, this);
    try {
      googleMap.delegate.setPadding(15, paddingPx, 15, 15);
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
  }

  /**
   * The text is updated but the view stays hidden.
   */
  public final void setMeasureName(String address) {
    measureNameText.setVisibility(View.GONE);
    measureNameText.setText(this.getResources().getString(R.string.measure_namee) + address);
  }

  /**
   * Adds markers for every vertex without clearing the map, so callers clear first. Vertex 0 gets
   * the lat/lon label icon and becomes `selectedMarker`; the rest get plain circles. Midpoints are
   * rebuilt last.
   */
  public final void redrawPoints() {

    for (int i = 0; i < points.size(); i++) {
      Marker m;
      if (i == 0) {
        View view = this.createInfoView(this.points.get(i).position);
        MarkerOptions options = new MarkerOptions();
        options.position(this.points.get(i).position);
        options.draggable = false;
        options.anchorU = 0.5f;
        options.anchorV = 0.7f;
        options.icon = viewToIcon(view);
        m = this.googleMap.addMarker(options);
        m.setTag(Integer.valueOf(i));
        selectedMarker = m;
        positionMarkerView(m);
      } else {
        MarkerOptions options = new MarkerOptions();
        options.position(this.points.get(i).position);
        options.draggable = false;
        options.anchorU = 0.5f;
        options.anchorV = 0.5f;
        options.icon = drawableToIcon(this, R.drawable.bigcircle);
        m = this.googleMap.addMarker(options);
        m.setTag(Integer.valueOf(i));
      }
    }
    drawMidpoints();
  }


  /**
   * Renders the drawable at its intrinsic size into a bitmap icon; a drawable without a positive
   * intrinsic width and height cannot be turned into a bitmap.
   */
  public static BitmapDescriptor drawableToIcon(Context context, int drawableId) {
    Drawable drawable = ContextCompat.getDrawable(context, drawableId);
    Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
    drawable.draw(canvas);
    return BitmapDescriptorFactory.fromBitmap(bitmap);
  }

  /**
   * Only a view that has not been measured yet is rendered; a view already measured yields null.
   * Every caller passes a freshly inflated view from `createInfoView`.
   */
  public static BitmapDescriptor viewToIcon(View view) {
    if (view.getMeasuredHeight() <= 0) {
      view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
      view.draw(canvas);
      return BitmapDescriptorFactory.fromBitmap(bitmap);
    } else {
      return null;
    }
  }


  /**
   * The button for the current mode is tinted yellow and the other white.
   */
  public final void updateUnitButtons() {
    ImageView imgArea = findViewById(R.id.img_area);
    ImageView imgLength = findViewById(R.id.img_length);
    TextView txtArea = findViewById(R.id.txt_area);
    TextView txtLength = findViewById(R.id.txt_length);
    if (areaMode) {
      imgArea.setColorFilter(ContextCompat.getColor(this, R.color.colorYellow), PorterDuff.Mode.SRC_IN);
      txtArea.setTextColor(ContextCompat.getColor(this, R.color.colorYellow));
      imgLength.setColorFilter(ContextCompat.getColor(this, R.color.colorWhite), PorterDuff.Mode.SRC_IN);
      txtLength.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
    } else {
      imgArea.setColorFilter(ContextCompat.getColor(this, R.color.colorWhite), PorterDuff.Mode.SRC_IN);
      txtArea.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
      imgLength.setColorFilter(ContextCompat.getColor(this, R.color.colorYellow), PorterDuff.Mode.SRC_IN);
      txtLength.setTextColor(ContextCompat.getColor(this, R.color.colorYellow));
    }
  }

  @Override
  public void onBackPressed() {
    // With unsaved changes, back opens the save prompt with code 1, which finishes after saving or
    // after the user declines.
    if (unsavedChanges) {
      confirmSave(1);
    } else {
      super.onBackPressed();
    }
  }

  /**
   * Dispatches by request code: 199 retries the location request after the settings check, 122
   * returns from the saved list, 124 carries an autocomplete place, and 123 a place picked from
   * the recent list.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQUEST_CHECK_SETTINGS) {
      if (resultCode == Activity.RESULT_OK) {
        if (locationHelper != null) {
          locationHelper.requestLocation(this);
        }
      }
    }
    if (requestCode == LOAD_MEASURE_REQUEST) {
      if (resultCode == Activity.RESULT_OK && data != null) {
        // From the list, the action "reset" starts an empty measure in the mode given by "isArea".
        // Any other action loads the measure whose timestamp is in "time", while a null action is
        // ignored.
        if (data.getAction() != null) {
          if (data.getAction().equals("reset")) {
            reset();
            clearOverlays();
            areaMode = data.getBooleanExtra("isArea", true);
            updateUnitButtons();
          } else {
            loadMeasure(data.getLongExtra("time", 0), true);
          }
        }

      }
    }
    if (requestCode == 124) {
      if (resultCode == Activity.RESULT_OK) {
        Place place = Autocomplete.getPlaceFromIntent(data);
        // The chosen place is added to the recent-location history as address, lat and lng, and
        // the camera moves there at zoom 17. A failure to build or store the entry is only logged.
        String addressTxt = place.getName().toString() + ", " + place.getAddress().toString();
        ((TextView) findViewById(R.id.header_tv)).setText(addressTxt);
        LatLng latLng = place.getLatLng();
        CameraUpdate cameraUpdate = null;
        if (latLng != null) {
          JSONObject obj = new JSONObject();
          try {
            obj.put("address", addressTxt);
            obj.put("lat", latLng.latitude);
            obj.put("lng", latLng.longitude);
            LocationHistory locationHistory = new LocationHistory(this, "cab_recent_location", 10);
            locationHistory.addEntry(obj);
          } catch (Exception e) {
            e.printStackTrace();
          }

          cameraUpdate = CameraUpdateFactory.newLatLngZoom(place.getLatLng(), 17);
          googleMap.moveCamera(cameraUpdate);
        }
      } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
        Status status = Autocomplete.getStatusFromIntent(data);
        Log.d("11MPH", "ERROR:" + status.getStatusMessage());
      }
    }
    if (requestCode == 123) {
      if (resultCode == Activity.RESULT_OK) {
        String address = data.getStringExtra("address");
        // Missing coordinates default to 0.
        double lat = data.getDoubleExtra("lat", 0);
        double lng = data.getDoubleExtra("lng", 0);
        ((TextView) findViewById(R.id.header_tv)).setText(address);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 17);
        googleMap.moveCamera(cameraUpdate);
      }
    }
  }

  /**
   * Clearing the map removes every overlay, including markers and the measurement shape, so saved
   * polygons are drawn again right after to keep them visible.
   */
  public void clearOverlays() {
    try {
      this.googleMap.delegate.clear();
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
    if (savedData != null) {
      loadSavedPolygons();
    }
  }

  /**
   * `title` is a JSON array of areas, each with "coordinates" (polygons, each a list of rings:
   * ring 0 is the outline, the rest are holes), a "pin" used as the polygon tag, and a "center"
   * array indexed like the polygons. Points are [longitude, latitude] pairs, so index 1 becomes
   * the latitude. Areas are read from last to first.
   */
  public final void loadSavedPolygons() {


    try {
      JSONArray areas = new JSONArray(savedData.title);
      for (int i = areas.length() - 1; i >= 0; i--) {
        JSONObject areaObject = areas.getJSONObject(i);
        JSONArray coordinatesArray = areaObject.getJSONArray("coordinates");
        String pinName = areaObject.getString("pin");
        for (int j = 0; j < coordinatesArray.length(); j++) {
          JSONArray outerRing = coordinatesArray.getJSONArray(j);
          ArrayList<LatLng> polygonPoints = new ArrayList<>();
          ArrayList<ArrayList<LatLng>> holes = new ArrayList<>();
          for (int h = 0; h < outerRing.length(); h++) {
            JSONArray ring = outerRing.getJSONArray(h);
            if (h == 0) {
              for (int k = 0; k < ring.length(); k++) {
                JSONArray rectanglePoint = ring.getJSONArray(k);
                Double lon = rectanglePoint.getDouble(0);
                Double lat = rectanglePoint.getDouble(1);
                LatLng latLng = new LatLng(lat, lon);
                polygonPoints.add(latLng);
              }
            } else {
              ArrayList<LatLng> holePoints = new ArrayList<>();
              for (int k = 0; k < ring.length(); k++) {
                JSONArray rectanglePoint = ring.getJSONArray(k);
                Double lon = rectanglePoint.getDouble(0);
                Double lat = rectanglePoint.getDouble(1);
                LatLng latLng = new LatLng(lat, lon);
                holePoints.add(latLng);
              }
              holes.add(holePoints);
            }
          }
          JSONArray centerArray = areaObject.getJSONArray("center");
          JSONObject centerObject = centerArray.getJSONObject(j);
          Double lCenterX = centerObject.getDouble("X");
          Double lCenterY = centerObject.getDouble("Y");


          double area = AppUtils.polygonArea(polygonPoints);
          double perimeter = AppUtils.perimeterMeters(polygonPoints);

          String areaStr = this.getResources().getString(R.string.area_space);
          areaStr += AppUtils.formatArea(Double.valueOf(area), this);

          String perimeterStr = this.getResources().getString(R.string.perimeter_space);
          perimeterStr += AppUtils.formatDistance(perimeter);

          // The area at index 0 gets the area colors and every other area the length colors.
          if (i == 0) {
            this.googleMap.addPolygon(buildPolygonOptions(polygonPoints, holes, areaLineColor, areaFillColor)).setTag(pinName);
            LatLng center = new LatLng(lCenterY, lCenterX);
          } else {
            this.googleMap.addPolygon(buildPolygonOptions(polygonPoints, holes, lengthLineColor, lengthFillColor)).setTag(pinName);
            LatLng center = new LatLng(lCenterY, lCenterX);
          }
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
      finish();
    }

    // Errors in `subtitle`, a JSON array of entries whose "coordinates" hold one [longitude,
    // latitude] pair, are only logged.
    try {
      JSONArray areas = new JSONArray(savedData.subtitle);
      for (int i = 0; i < areas.length(); i++) {
        JSONObject areaObject = areas.getJSONObject(i);
        JSONArray coordinates = areaObject.getJSONArray("coordinates");

        Double lonC = coordinates.getDouble(0);
        Double latC = coordinates.getDouble(1);
        new LatLng(latC, lonC);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }


  }

  /**
   * Checks the menu item for the unit stored in `Prefs`: SQ.MTR 0, SQ.FT 1, HECTARE 2, ACRE 3,
   * GUNTHA 4, with any other value falling back to 0. The area is computed once from the closed
   * ring when the menu opens and passed to the listener.
   */
  public static void showUnitsMenu(FieldAreaMeasure measure, final TextView areaDisplay) {

    PopupMenu popupMenu = new PopupMenu(measure, areaDisplay);
    popupMenu.getMenuInflater().inflate(R.menu.units_item, popupMenu.getMenu());
    int unitIdx = 0;
    String savedUnit = Prefs.getUnit(measure);
    if (savedUnit.equals("SQ.MTR")) {
      unitIdx = 0;
    } else if (savedUnit.equals("SQ.FT")) {
      unitIdx = 1;
    } else if (savedUnit.equals("HECTARE")) {
      unitIdx = 2;
    } else if (savedUnit.equals("ACRE")) {
      unitIdx = 3;
    } else if (savedUnit.equals("GUNTHA")) {
      unitIdx = 4;
    }
    List<LatLng> pathPoints = measure.getClosedPoints();
    double areaSquareMeters = AppUtils.polygonArea(pathPoints);
    MenuItem menuItem = popupMenu.getMenu().getItem(unitIdx);
    menuItem.setChecked(true);

    popupMenu.setOnMenuItemClickListener(new AreaUnitMenuListener(measure, areaDisplay, areaSquareMeters));
    popupMenu.show();

  }


  public static void showLayersMenu(FieldAreaMeasure measure, View anchor) {


    PopupMenu popupMenu = new PopupMenu(measure, anchor);
    popupMenu.getMenuInflater().inflate(R.menu.layers_items, popupMenu.getMenu());
    MenuItem menuItem = popupMenu.getMenu().getItem(measure.mapLayerIndex);
    menuItem.setChecked(true);
    popupMenu.setOnMenuItemClickListener(new MapTypeMenuListener(measure));
    popupMenu.show();


  }

  /**
   * Asks whether to save before acting. `code` says what follows: 1 finish, 2 switch mode, 3 the
   * start dialog, 5 the saved list. "Yes" passes the code to `showSaveDialog`, and "No" performs
   * the action without saving.
   */
  public final void confirmSave(final int code) {
    String title = areaMode ? this.getResources().getString(R.string.area) : this.getResources().getString(R.string.length);
    AlertDialog.Builder builder = new AlertDialog.Builder(FieldAreaMeasure.this);
    builder.setMessage(getResources().getString(R.string.do_you_want_to_save) + title + "?");
    builder.setCancelable(true);

    builder.setPositiveButton(
      getResources().getString(R.string.yes),
      new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int id) {
          dialog.cancel();
          showSaveDialog(code);
        }
      });

    builder.setNegativeButton(
      getResources().getString(R.string.no),
      new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int id) {
          dialog.cancel();
          if (code == 1) {
            finish();
          } else if (code == 2) {

            // The flag is cleared first so `toggleMode` switches modes instead of asking to save
            // again.
            unsavedChanges = false;
            toggleMode(false);
          } else if (code == 3) {

            showStartDialog(true);
          } else if (code == 5) {
            navigateToSavedList(FieldAreaMeasure.this);
          }
        }
      });

    AlertDialog alert = builder.create();
    alert.getWindow().setBackgroundDrawableResource(R.drawable.round_corners);
    alert.show();
  }


  /**
   * The current id goes along as "time", and the list's answer comes back to `onActivityResult` as
   * request 122.
   */
  public static void navigateToSavedList(FieldAreaMeasure activity) {
    Intent intent = new Intent(activity, ListFieldActivity.class);
    intent.putExtra("time", activity.measureId);

    activity.startActivityForResult(intent, LOAD_MEASURE_REQUEST);
  }

  /**
   * A measure never saved asks for a name; a saved one reuses its stored address as the name and
   * saves at once.
   */
  public void showSaveDialog(final int action) {
    if (measureId == -1) {
      final Dialog dialog = new Dialog(this);
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.setContentView(R.layout.save_dialog);
      dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      final EditText nameInput = dialog.findViewById(R.id.edt_measure);
      final TextView txtLabel = dialog.findViewById(R.id.txt_label);
      if (areaMode) {
        txtLabel.setText(this.getResources().getString(R.string.save_area));
        nameInput.setHint(this.getResources().getString(R.string.area_name));
      } else {
        txtLabel.setText(this.getResources().getString(R.string.save_length));
        nameInput.setHint(this.getResources().getString(R.string.length_name));
      }

      View btnSave = dialog.findViewById(R.id.btn_save);
      View btnCancel = dialog.findViewById(R.id.btn_cancel);
      btnSave.setOnClickListener(new View.OnClickListener() {


        public void onClick(View v) {

          String message;
          // A blank or whitespace-only name keeps the dialog open with a toast; otherwise the
          // trimmed name is saved.
          if (nameInput.getText().toString().trim().length() == 0) {
            message = FieldAreaMeasure.this.getResources().getString(R.string.entermeasurename);
            AppUtils.showTopToast(FieldAreaMeasure.this, message);
          } else {
            saveThenAction(FieldAreaMeasure.this, action, nameInput.getText().toString().trim());
            dialog.dismiss();
          }


        }
      });
      btnCancel.setOnClickListener(new View.OnClickListener() {

        public void onClick(View view) {
          dialog.dismiss();
        }
      });
      dialog.show();
    } else {
      String address = Prefs.getAddressByTime(this, measureId);
      runPostSaveAction(action, address);
    }
  }

  /**
   * Saves under `address`, then does what `action` asks: 1 finish, 2 switch mode, 3 the start
   * dialog, 4 nothing more, 5 the saved list. For action 2, `saveMeasure` clears `unsavedChanges`,
   * so `toggleMode` then switches modes without asking again.
   */
  public final void runPostSaveAction(int action, String address) {
    if (action == 1) {
      saveMeasure(address);
      finish();
    } else if (action == 4) {
      saveMeasure(address);
    } else if (action == 2) {
      saveMeasure(address);
      toggleMode(false);
    } else if (action == 5) {
      saveMeasure(address);
      Intent intent = new Intent(this, ListFieldActivity.class);
      intent.putExtra("time", measureId);
      startActivityForResult(intent, LOAD_MEASURE_REQUEST);
    } else if (action == 3) {
      saveMeasure(address);
      showStartDialog(true);
    }
  }

  /**
   * Switches between area and length mode and discards the current measure. Unsaved work first
   * goes through `confirmSave(2)`, which calls back here with `false`. With `showConfirmation`,
   * the switch waits for "yes".
   */
  public final void toggleMode(final boolean showConfirmation) {
    if (unsavedChanges) {
      confirmSave(2);
    } else {
      if (showConfirmation) {


        String message = areaMode ? this.getResources().getString(R.string.plot_length) :
                this.getResources().getString(R.string.plot_area);
        AlertDialog.Builder builder = new AlertDialog.Builder(FieldAreaMeasure.this);
        builder.setMessage(message);
        builder.setCancelable(true);

        builder.setPositiveButton(
          R.string.yes,
          new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
              dialog.cancel();
              resetMeasure(FieldAreaMeasure.this);
              clearOverlays();
              areaMode = !areaMode;
              updateUnitButtons();

            }
          });

        builder.setNegativeButton(
          R.string.no,
          new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
              dialog.cancel();
            }
          });

        AlertDialog alert = builder.create();
        alert.getWindow().setBackgroundDrawableResource(R.drawable.round_corners);
        alert.show();

      } else {
        reset();
        clearOverlays();
        areaMode = !areaMode;
        updateUnitButtons();
      }
    }


  }

  /**
   * Resets all measurement state and shows the address bar again, but leaves map overlays in
   * place, so callers pair it with `clearOverlays`. Storing -1 as the current time makes the next
   * `onMapLoaded` start fresh instead of reloading.
   */
  public final void reset() {
    savedData = null;
    pointsLocked = false;
    this.editButton.hide();
    selectedIndex = -1;
    measureId = -1;


    undoIndex = -1;
    points = new ArrayList<>();
    undoHistory = new ArrayList<>();
    selectedMarker = null;
    selectedIsSmall = false;
    midpointSelected = false;
    undoPending = false;
    midpointMarkers = new WeakHashMap<>();
    unsavedChanges = false;
    markerView.setVisibility(View.GONE);
    findViewById(R.id.lnr_view).setVisibility(View.GONE);
    addressLayout.setVisibility(View.VISIBLE);
    myLocationButton.setVisibility(View.VISIBLE);
    measureNameText.setVisibility(View.GONE);
    latLonText.setVisibility(View.GONE);
    updateUnitButtons();
    Prefs.setTime(this, -1);
  }

  public static void saveThenAction(FieldAreaMeasure activity, int action, String address) {
    activity.runPostSaveAction(action, address);
  }

  /**
   * Static entry point for `showStartDialog`.
   */
  public static void openStartDialog(FieldAreaMeasure activity, boolean resetNow) {
    activity.showStartDialog(resetNow);
  }

  /**
   * Opens the area-or-length chooser so a new measure can start. `resetNow` set clears at once;
   * otherwise clearing waits until a mode is picked.
   */
  public final void showStartDialog(final boolean resetNow) {
    String message = this.getResources().getString(R.string.tap_to_add_points);
    showSelectDialog(true, resetNow, false, true, message);

  }

  /**
   * Moves the lat/lon label icon to `m`. Tags are parsed on both sides: "small-3" means midpoint
   * 3, Integer 3 means vertex 3. Choosing the already selected marker changes nothing. Otherwise
   * the tapped marker is removed, the old selection is drawn again as a plain circle with its old
   * tag, and a label marker with `m`'s tag takes its place.
   */
  public final void selectMarker(Marker m) {
    int oldIndex = -1;
    boolean oldIsSmall = false;
    if (selectedMarker != null && selectedMarker.getTag() != null) {
      if (selectedMarker.getTag() instanceof String) {
        oldIndex = Integer.parseInt(((String) selectedMarker.getTag()).split("-")[1]);
        oldIsSmall = true;
      } else {
        oldIndex = (int) selectedMarker.getTag();
      }
    }
    int newIndex = -1;
    if (m.getTag() instanceof String) {
      selectedIsSmall = true;
      newIndex = Integer.parseInt(((String) m.getTag()).split("-")[1]);
    } else {
      selectedIsSmall = false;
      newIndex = (int) m.getTag();
    }
    if (newIndex == oldIndex && oldIsSmall == selectedIsSmall) return;
    m.remove();
    if (selectedMarker != null) {
      if (oldIsSmall) {
        MarkerOptions options = new MarkerOptions();
        options.position(selectedMarker.getPosition());
        options.draggable = false;
        options.anchorU = 0.5f;
        options.anchorV = 0.5f;
        options.icon = FieldAreaMeasure.drawableToIcon(this, R.drawable.smallcircle);
        Marker mk = googleMap.addMarker(options);
        mk.setTag("small-" + oldIndex);
        // A restored midpoint is put back in `midpointMarkers` so later removals find it.
        midpointMarkers.put(oldIndex, mk);
      } else {
        MarkerOptions options = new MarkerOptions();
        options.position(selectedMarker.getPosition());
        options.draggable = false;
        options.anchorU = 0.5f;
        options.anchorV = 0.5f;
        options.icon = FieldAreaMeasure.drawableToIcon(this, R.drawable.bigcircle);
        Marker mk = googleMap.addMarker(options);
        mk.setTag(Integer.valueOf(oldIndex));
      }
      selectedMarker.remove();
    }
    View view = this.createInfoView(m.getPosition());
    MarkerOptions options = new MarkerOptions();
    options.position(m.getPosition());
    options.draggable = false;
    options.anchorU = 0.5f;
    options.anchorV = 0.7f;
    options.icon = FieldAreaMeasure.viewToIcon(view);
    Marker z = this.googleMap.addMarker(options);
    if (selectedIsSmall) {
      z.setTag("small-" + newIndex);
    } else {
      z.setTag(Integer.valueOf(newIndex));
    }
    selectedMarker = z;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
                                         String permissions[], int[] grantResults) {
    switch (requestCode) {
      case MY_PERMISSIONS_REQUEST_LOCATION: {
        // An interrupted request comes back with empty arrays and is left without an answer.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          initMap();
        } else if (grantResults.length > 0) {

          // Without a rationale to show, the user is sent to Settings
          boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]);
          String buttonText = showRationale ? "OK" : "Go to Settings";
          AlertDialog.Builder builder = new AlertDialog.Builder(FieldAreaMeasure.this);
          builder.setMessage("We need location permission for this feature.");
          builder.setCancelable(true);

          // The listener gets `showRationale` to decide what the positive button does; "EXIT"
          // dismisses and finishes.
          builder.setPositiveButton(buttonText, new LocationPermissionListener(showRationale, this));
          builder.setNegativeButton("EXIT", new DismissAndFinishListener(this));
          AlertDialog alert = builder.create();
          alert.getWindow().setBackgroundDrawableResource(R.drawable.round_corners);
          alert.show();

        }
        return;
      }
    }
  }

  /**
   * Drag handler for `markerView`. It always returns true, so the overlay consumes all its
   * touches.
   */
  public boolean onTouch(View view, MotionEvent event) {

    final int rawX = (int) event.getRawX();
    final int rawY = (int) event.getRawY();
    switch (event.getAction() & MotionEvent.ACTION_MASK) {
      case MotionEvent.ACTION_DOWN:
        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // The offsets keep the grab point fixed; grabbing also removes the midpoints next to the
        // selected vertex, which would go stale as it moves.
        touchOffsetX = rawX - lParams.leftMargin;
        touchOffsetY = rawY - lParams.topMargin;
        onMarkerTapped(selectedMarker);
        break;
      case MotionEvent.ACTION_UP:
        // On release, the midpoints around the moved vertex are rebuilt. For example, with 5
        // points in area mode, vertex 0 gets key 4 (to vertex 4) and key 0 (to vertex 1), and
        // vertex 4 gets key 3 and, in area mode, key 4 (to vertex 0). A dragged midpoint already
        // carries an Integer tag by now, so it is handled as a vertex. Every release pushes an
        // undo snapshot.
        if (selectedMarker.getTag() instanceof Integer && points.size() > 1) {
          int index3 = (int) selectedMarker.getTag();
          if (points.size() == 2) {
            this.removeMidpoint(0);
            addMidpoint(0, 1, 0);

          } else {
            if (index3 == 0) {
              int last = points.size() - 1;
              this.removeMidpoint(0);
              this.removeMidpoint(last);
              if (areaMode) addMidpoint(0, last, last);
              addMidpoint(0, 1, 0);
            } else if (index3 == points.size() - 1) {
              int previous = index3 - 1;
              this.removeMidpoint(index3);
              this.removeMidpoint(previous);
              addMidpoint(index3, previous, previous);
              if (areaMode) addMidpoint(index3, 0, index3);

            } else {
              int previous = index3 - 1;
              this.removeMidpoint(index3);
              this.removeMidpoint(previous);
              addMidpoint(index3, previous, previous);
              addMidpoint(index3, index3 + 1, index3);
            }
          }
        }
        this.pushUndoState();
        break;
      // Dragging moves the overlay view, then turns its screen position back into a LatLng. The
      // horizontal offset added here is the same one positionMarkerView subtracts, so a marker that
      // is not moved stays on the same LatLng.
      case MotionEvent.ACTION_MOVE:
        int top = rawY - touchOffsetY - headerHeight;
        View areaSection = findViewById(R.id.lnr_area_section);
        int areaSectionBottom = areaSection.getBottom();
        int unclampedTop = rawY - touchOffsetY - headerHeight;
        int uiYOffset = AppUtils.dpToPx(55.0F, this);
        // The overlay may not rise above the area section: if its top plus 55dp reaches that
        // section's bottom, it is pinned at bottom minus 55dp. For example, with the bottom at
        // 400px and 55dp at 165px, an unclamped top of 200 gives 365 ≤ 400, so top becomes 235.
        boolean underAreaSection = unclampedTop + uiYOffset <= areaSectionBottom;
        if (underAreaSection)
          top = findViewById(R.id.lnr_area_section).getBottom() - AppUtils.dpToPx(55.0F, this);


        RelativeLayout.LayoutParams layoutParams =
          (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.leftMargin = rawX - touchOffsetX;
        layoutParams.topMargin = top;


        view.setLayoutParams(layoutParams);
        // While a midpoint is held, this keeps `midpointSelected` set on the first step. On the
        // next step the tag is already an Integer, so this removes the new vertex's adjacent
        // midpoints and clears the flag.
        if (this.midpointSelected) {
          this.onMarkerTapped(this.selectedMarker);
        }
        Marker z = this.selectedMarker;
        final LatLng position;
        int index3 = 0;
        boolean isSmall = false;
        if (z.getTag() instanceof String) {
          index3 = Integer.parseInt(((String) z.getTag()).split("-")[1]);
          isSmall = true;
        } else {
          index3 = (int) z.getTag();
          isSmall = false;
        }
        // The overlay's top margin is already in map coordinates because `headerHeight` was
        // subtracted above.
        int x = layoutParams.leftMargin + AppUtils.dpToPx(35.0F, this);
        int y = layoutParams.topMargin;
        // The old marker is removed and a label marker is added at the new position;
        // `createInfoView` also refreshes the lat/lon text.
        z.remove();
        View view2 = this.createInfoView(z.getPosition());
        IProjectionDelegate projection;
        try {
          projection = this.googleMap.delegate.getProjection();
        } catch (RemoteException e) {
          throw new RuntimeRemoteException(e);
        }
        Point point = new Point(x, y);
        try {
          position = projection.fromScreenLocation(ObjectWrapper.wrap(point));
        } catch (RemoteException e) {
          throw new RuntimeRemoteException(e);
        }


        MarkerOptions options = new MarkerOptions();
        options.position(position);
        options.draggable = false;
        options.anchorU = 0.5f;
        options.anchorV = 0.7f;
        options.icon = viewToIcon(view2);
        z = googleMap.addMarker(options);


        PointItem newItem = new PointItem();

        newItem.position = z.getPosition();

        // A midpoint keyed i lies between vertices i and i+1, so its new vertex is inserted at
        // i+1. The closing midpoint in area mode has key size-1, so its vertex is appended at the
        // end, which lies between the last vertex and vertex 0. A vertex drag replaces its
        // `PointItem`, leaving older undo snapshots untouched.
        if (isSmall) {
          z.setTag(Integer.valueOf(index3 + 1));
          this.points.add(index3 + 1, newItem);
        } else {
          z.setTag(Integer.valueOf(index3));
          this.points.set(index3, newItem);
        }
        selectedMarker = z;
        // Inserting a vertex shifts every later index, so all markers are cleared and redrawn with
        // fresh tags, the new vertex becoming the labeled selection.
        if (isSmall) {
          int newMarkerIndex = index3 + 1;
          clearOverlays();
          for (int i = 0; i < points.size(); i++) {
            if (newMarkerIndex == i) {
              View customMarker = this.createInfoView(this.points.get(i).position);
              MarkerOptions markerOptions = new MarkerOptions();
              markerOptions.position(this.points.get(i).position);
              markerOptions.draggable = false;
              markerOptions.anchorU = 0.5f;
              markerOptions.anchorV = 0.7f;
              markerOptions.icon = viewToIcon(customMarker);
              z = this.googleMap.addMarker(markerOptions);
              z.setTag(Integer.valueOf(i));
              selectedMarker = z;
            } else {
              MarkerOptions markerOptions = new MarkerOptions();
              markerOptions.position(this.points.get(i).position);
              markerOptions.draggable = false;
              markerOptions.anchorU = 0.5f;
              markerOptions.anchorV = 0.5f;
              markerOptions.icon = drawableToIcon(this, R.drawable.bigcircle);
              z = this.googleMap.addMarker(markerOptions);
              z.setTag(Integer.valueOf(i));
            }

          }

          drawMidpoints();
        }
        updateDisplay();

        break;
    }
    rootLayout.invalidate();

    return true;
  }

  @Override
  public void onMapReady(GoogleMap gMap) {

    // Later callbacks are ignored once a map is set. Among other things, this keeps `markerView`
    // from being added to `rootLayout` twice, which would fail because it already has a parent.
    if (this.googleMap != null) {
      return;
    }

    mapReady = true;
    this.googleMap = gMap;
    this.googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
    UiSettings uiSettings = this.googleMap.getUiSettings();
    try {
      uiSettings.delegate.setRotateGesturesEnabled(true);
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
    // Without fine or coarse location, setup stops here, before the my-location layer, the
    // overlay, and the map and button listeners are set.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
      return;
    }
    googleMap.setMyLocationEnabled(true);
    googleMap.getUiSettings().setMyLocationButtonEnabled(false);
    googleMap.getUiSettings().setMapToolbarEnabled(false);

    UiSettings settings = googleMap.getUiSettings();
    try {
      settings.delegate.setRotateGesturesEnabled(true);
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
    UiSettings moreSettings = googleMap.getUiSettings();
    try {
      moreSettings.delegate.setZoomControlsEnabled(false);
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
    googleMap.setMyLocationEnabled(true);
    this.markerView.setOnTouchListener(this);
    this.markerView.setVisibility(View.GONE);
    rootLayout.addView(markerView);
    this.googleMap.setOnMarkerClickListener(this);
    this.googleMap.setOnMapLoadedCallback(this);
    MeasureCameraMoveListener cameraMoveListener = new MeasureCameraMoveListener(this);
    try {
      this.googleMap.delegate.setOnCameraMoveListener(new OnCameraMoveListenerWrapper(cameraMoveListener));
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
    try {
      // Map taps reach `onMapClick` through this wrapper.
      this.googleMap.delegate.setOnMapClickListener(new OnMapClickListenerWrapper(this));
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
    this.findViewById(R.id.lnr_undo)
      .setOnClickListener(new UndoPointClickListener(this));
    findViewById(R.id.lnr_delete)
      .setOnClickListener(new DeletePointClickListener(this));
    findViewById(R.id.lnr_layers)
      .setOnClickListener(new LayersClickListener(this));
    findViewById(R.id.lnr_area)
      .setOnClickListener(new AreaModeClickListener(this));
    findViewById(R.id.lnr_length)
      .setOnClickListener(new LengthModeClickListener(this));
    findViewById(R.id.lnr_save)
      .setOnClickListener(new SaveClickListener(this));
    findViewById(R.id.txt_area_display)
      .setOnClickListener(new AreaDisplayClickListener(this));
    findViewById(R.id.lnr_open)
      .setOnClickListener(new OpenListClickListener(this));
    findViewById(R.id.lnr_new)
      .setOnClickListener(new NewMeasureClickListener(this));
    myLocationButton.setOnClickListener(new LocationClickListener(this));
    findViewById(R.id.imgBack).setOnClickListener(new BackClickListener(this));


  }

  /**
   * Starts high-accuracy location updates through `LocationUpdateListener`.
   */
  public static void initLocationHelper(FieldAreaMeasure activity) {
    activity.locationHelper = new LocationUpdateListener(activity);

    activity.locationHelper.priority = LocationRequest.PRIORITY_HIGH_ACCURACY;
    activity.locationHelper.requestLocation(activity);

  }

  /**
   * Returning false lets the map also run its default marker-click behavior after the selection is
   * moved.
   */
  @Override
  public boolean onMarkerClick(Marker marker) {
    selectMarker(marker);
    return false;
  }

  /**
   * Appends a vertex at the tapped position, tagged with its new index. From the third point on,
   * the new vertex becomes the labeled selection; for example, the third tap selects the vertex
   * tagged 2. Each tap also pushes an undo snapshot and redraws the shape.
   */
  public void onMapClick(LatLng latLng) {
    if (pointsLocked) return;
    MarkerOptions options = new MarkerOptions();
    options.position(latLng);
    options.draggable = false;
    options.anchorU = 0.5f;
    options.anchorV = 0.5f;
    options.icon = drawableToIcon(this, R.drawable.bigcircle);
    Marker m = this.googleMap.addMarker(options);
    m.setTag(Integer.valueOf(points.size()));
    PointItem p = new PointItem();
    p.position = m.getPosition();
    points.add(p);
    drawMidpoints();
    if (points.size() > 2) {

      selectMarker(m);
      positionMarkerView(m);
    }
    pushUndoState();
    updateDisplay();
  }

  /**
   * Builds the label icon content, with each coordinate rounded to at most four decimals
   * (12.345678 becomes 12.3457). As a side effect it also shows the same pair in `latLonText`.
   */
  public final View createInfoView(LatLng position) {
    View infoView = this.getLayoutInflater().inflate(R.layout.marker_view, null);
    DecimalFormat decimalFormat = new DecimalFormat("#.####");
    TextView info1 = infoView.findViewById(R.id.textInfo1);
    info1.setText(this.getResources().getString(R.string.lat) + decimalFormat.format(position.latitude));
    TextView info2 = infoView.findViewById(R.id.textInfo2);
    info2.setText(this.getResources().getString(R.string.longq) + decimalFormat.format(position.longitude));
    latLonText.setText(decimalFormat.format(position.latitude) + "," + decimalFormat.format(position.longitude));
    latLonText.setVisibility(View.VISIBLE);
    return infoView;
  }

  /**
   * Called when a drag starts. For a vertex with at least two points, it removes the midpoints
   * that touch it: key 0 when there are only two points, keys 0 and last for vertex 0, otherwise
   * keys index and index-1. A midpoint tag only sets `midpointSelected`.
   */
  public final void onMarkerTapped(Marker marker) {
    Log.d("000000", "0000000");
    if (marker.getTag() instanceof Integer) {
      Log.d("000000", "1");
      if (points.size() > 1) {
        Log.d("000000", "2");
        midpointSelected = false;
        if (points.size() == 2) {
          Log.d("000000", "3");
          this.removeMidpoint(0);

        } else {
          int index = (int) marker.getTag();
          if (index == 0) {
            int last = points.size() - 1;
            this.removeMidpoint(0);
            this.removeMidpoint(last);
          } else {
            this.removeMidpoint(index);
            int previous = index - 1;
            this.removeMidpoint(previous);

          }
        }

      }
    } else {
      midpointSelected = true;
    }
  }


  /**
   * `Prefs.getTime` holds the id of the measure that was open last: -1 starts a new measure with
   * location updates and the mode prompt, and any other value reloads that measure without
   * animation.
   */
  @Override
  public void onMapLoaded() {
    measureId = Prefs.getTime(this);
    if (measureId == -1) {
      initLocationHelper(this);

      if (showTapHint) {
        AppUtils.showTopToast(FieldAreaMeasure.this, FieldAreaMeasure.this.getResources().getString(R.string.tap_to_add_points));
        showStartDialog(false);
      }
    } else {
      loadMeasure(measureId, false);
    }

  }


  /**
   * `clearPrevious` with `enableOnDismiss` clears immediately; `clearPrevious` alone clears only
   * once a mode is picked. Picking a mode removes the dismiss listener first, so `backOnDismiss`
   * acts only when the dialog is dismissed without a choice.
   */
  public void showSelectDialog(final boolean clearPrevious, final boolean enableOnDismiss,
                               final boolean backOnDismiss, boolean enableCanceled, final String toastMessage) {
    if (enableOnDismiss && clearPrevious) {
      reset();
      clearOverlays();
    }

    final Dialog dialog = new Dialog(this);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.select_area_or_length);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    dialog.setCancelable(enableCanceled);
    dialog.show();
    dialog.findViewById(R.id.lnr_area1)
      .setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          dialog.setOnDismissListener(null);
          if (!enableOnDismiss) {
            if (clearPrevious) {
              resetMeasure(FieldAreaMeasure.this);
              clearOverlays();
            }
          }
          areaMode = true;
          updateUnitButtons();

          AppUtils.showTopToast(FieldAreaMeasure.this, toastMessage);
          dialog.dismiss();
        }
      });
    dialog.findViewById(R.id.lnr_length1)
      .setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {

          dialog.setOnDismissListener(null);
          if (!enableOnDismiss) {
            if (clearPrevious) {
              resetMeasure(FieldAreaMeasure.this);
              clearOverlays();
            }
          }
          areaMode = false;
          updateUnitButtons();
          // Length mode falls back to its own message when `toastMessage` is null.
          String message = toastMessage != null ? toastMessage : FieldAreaMeasure.this.getResources().getString(R.string.new_length_measure);
          AppUtils.showTopToast(FieldAreaMeasure.this, message);

          dialog.dismiss();
        }
      });
    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialogInterface) {
        if (backOnDismiss) FieldAreaMeasure.this.onBackPressed();
      }
    });
  }

  /**
   * The recent-places dialog is built on the first call and reused, so it keeps the callback made
   * then. The camera moves only after the map is ready; before that a toast asks the user to wait.
   */
  public void recentClicked(View v) {
    LatLonCallback callback = new LatLonCallback() {
      @Override
      public void onLatLonSelected(Double lat, Double lng) {
        if (mapReady) {

          CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 17);
          googleMap.moveCamera(cameraUpdate);
        } else {
          AppUtils.showShortToast(FieldAreaMeasure.this, "Please wait..");
        }
      }
    };
    if (recentDialog == null) {
      recentDialog = new Dialog(this);
      recentDialog = ReportByMap.showVillageDialog(this, callback);
    }
    recentDialog.show();
  }

  /**
   * Stores the measure with the current camera target and zoom, the zoom going into `radius`. A
   * new measure is appended; a saved one replaces every entry with its old timestamp. Either way
   * the fresh timestamp becomes `measureId`, so the id changes on each save, for example from 1000
   * to 2000, and `Prefs` records it as the current measure.
   */
  public final void saveMeasure(String address) {


    SavedLocation measureToSave = new SavedLocation();
    measureToSave.points = new ArrayList<>(points);
    measureToSave.timestamp = System.currentTimeMillis();
    measureToSave.selected = areaMode;
    measureToSave.address = address;

    measureToSave.center = googleMap.getCameraPosition().target;
    measureToSave.radius = googleMap.getCameraPosition().zoom;
    measureToSave.label = savedData;
    List<SavedLocation> locationList;
    if (measureId == -1) {
      locationList = Prefs.getLocations(this);
      locationList.add(measureToSave);
      Prefs.saveLocations(this, locationList);
    } else {


      locationList = Prefs.getLocations(this);
      for (int i = 0; i < locationList.size(); i++) {
        if (measureId == locationList.get(i).timestamp) {
          locationList.set(i, measureToSave);
        }
      }
      Prefs.saveLocations(this, locationList);


    }
    measureId = measureToSave.timestamp;
    Prefs.setTime(this, measureId);


    AppUtils.showTopToast(this, this.getResources().getString(R.string.saved));
    unsavedChanges = false;
    setMeasureName(measureToSave.address);
  }


  /**
   * Builds a non-clickable outline with a 3px stroke, adding each inner ring as a hole.
   */
  public PolygonOptions buildPolygonOptions(ArrayList<LatLng> pts, ArrayList<ArrayList<LatLng>> rectangleHoles, int strokeColor, int fillColor) {
    PolygonOptions opts = new PolygonOptions();
    for (int i = 0; i < pts.size(); i++) {
      LatLng point = pts.get(i);
      opts.points.add(point);
    }
    opts.strokeColor = strokeColor;
    opts.strokeWidth = 3.0F;
    for (int i = 0; i < rectangleHoles.size(); i++) {
      ArrayList<LatLng> holePoints = rectangleHoles.get(i);
      opts.addHole(holePoints);
    }
    opts.fillColor = fillColor;
    opts.clickable = false;
    return opts;
  }


}
