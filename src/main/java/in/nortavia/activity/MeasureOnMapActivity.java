/*
 * Shows a saved report's field shapes on a satellite map, reusing the field measuring screen with
 * its new, open, area, length, location and address controls hidden. onCreate reads the report
 * from the intent and stores its two JSON strings in savedData. onMapReady then parses the map
 * details into polygons, gathers the pinned outer-ring points into bounds, and moves the camera to
 * them once the map has loaded. buildPolygonOptions turns one outer ring plus its holes into
 * styled options. If the details cannot be parsed or no point was pinned, the screen closes
 * itself.
 */
package in.nortavia.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.model.LocationLabel;

import c.e.c.t.AppUtils;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolygonOptions;

import in.nortavia.areacalculator.R;
import in.nortavia.measure.activities.FieldAreaMeasure;
import in.nortavia.model.ReportListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeasureOnMapActivity extends FieldAreaMeasure {
    public static final String TAG = MeasureOnMapActivity.class.getSimpleName();
    /**
     * Built in onMapReady from bounds with 30 pixels of padding, and applied only after the map
     * reports it has loaded.
     */
    public CameraUpdate cameraUpdate;
    public LatLngBounds bounds;
    /**
     * Set from the "map_details" intent extra in onCreate and read again in onMapReady, so it must
     * be present before the map becomes ready.
     */
    public ReportListModel reportModel;

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with the app's language locale before the framework attaches it,
        // so resources on this screen resolve in that language.
        super.attachBaseContext(AppUtils.applyLanguageLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTapHint = false;
        // A missing extra leaves this null, and the next line then throws.
        reportModel = (ReportListModel) getIntent().getSerializableExtra("map_details");
        String mapDetails = reportModel.getMapDetails();
        String compound = reportModel.getCompound();
        savedData = new LocationLabel();
        savedData.title = mapDetails;
        savedData.subtitle = compound;
        myLocationButton.setVisibility(View.GONE);
        addressLayout.setVisibility(View.GONE);
        editButton.hide();
        findViewById(R.id.lnr_new).setVisibility(View.GONE);
        findViewById(R.id.lnr_open).setVisibility(View.GONE);
        findViewById(R.id.lnr_area).setVisibility(View.GONE);
        findViewById(R.id.lnr_length).setVisibility(View.GONE);

        measureId = -1L;

        findViewById(R.id.lnr_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSaveDialog(4);
            }
        });
    }

    /**
     * Left empty; the camera is moved by the loaded callback registered in onMapReady instead.
     */
    @Override
    public void onMapLoaded() {

    }

    @Override
    public void onMapReady(GoogleMap map) {
        super.onMapReady(map);
        googleMap = map;
        LatLngBounds.Builder latLngBounds = new LatLngBounds.Builder();
        JSONArray mapDetailsArray;
        try {
            // Expected shape: an array of entries, each with a "pin" label and "coordinates"
            // holding polygons, each polygon a list of rings, each ring a list of points.
            mapDetailsArray = new JSONArray(reportModel.getMapDetails());
            // Walks the entries from last to first, so the entry at index 0 is added to the map
            // last.
            for (int i = mapDetailsArray.length() - 1; i >= 0; i--) {
                JSONObject mapObject = mapDetailsArray.getJSONObject(i);
                JSONArray coordinatesArray = mapObject.getJSONArray("coordinates");
                // getString throws JSONException when "pin" is absent, which ends the screen
                // through the catch below.
                String fieldLabel = mapObject.getString("pin");
                for (int j = 0; j < coordinatesArray.length(); j++) {
                    JSONArray rings = coordinatesArray.getJSONArray(j);
                    ArrayList<LatLng> listOfPoints = new ArrayList<>();
                    ArrayList<ArrayList<LatLng>> listOfInnerPoints = new ArrayList<>();
                    // the first ring is the outer boundary, the following rings are holes
                    for (int k = 0; k < rings.length(); k++) {
                        JSONArray ring = rings.getJSONArray(k);
                        if (k == 0) {
                            for (int p = 0; p < ring.length(); p++) {
                                JSONArray points = ring.getJSONArray(p);
                                // coordinates are stored as [longitude, latitude]
                                Double longitude = points.getDouble(0);
                                Double latitude = points.getDouble(1);
                                LatLng point = new LatLng(latitude, longitude);
                                listOfPoints.add(point);
                                // Only outer-ring points of entries with a non-empty pin widen the
                                // camera bounds; holes and unpinned entries are drawn but not
                                // framed. For example, with two entries where only one has a pin,
                                // the camera frames just that one.
                                if (!TextUtils.isEmpty(fieldLabel)) {
                                    latLngBounds.include(point);
                                }
                            }
                        } else {
                            ArrayList<LatLng> listOfInner = new ArrayList<>();
                            for (int p = 0; p < ring.length(); p++) {
                                JSONArray points = ring.getJSONArray(p);
                                Double longitude = points.getDouble(0);
                                Double latitude = points.getDouble(1);
                                LatLng point = new LatLng(latitude, longitude);
                                listOfInner.add(point);
                            }
                            listOfInnerPoints.add(listOfInner);
                        }
                    }
                    // The first entry is styled with the area colours and every other entry with
                    // the length colours; each polygon carries its pin as its tag.
                    if (i == 0) {
                        googleMap.addPolygon(buildPolygonOptions(listOfPoints, listOfInnerPoints, areaLineColor, areaFillColor))
                                .setTag(fieldLabel);
                    } else {
                        googleMap.addPolygon(buildPolygonOptions(listOfPoints, listOfInnerPoints, lengthLineColor, lengthFillColor))
                                .setTag(fieldLabel);
                    }
                }
            }
            // With no pinned point to frame, building the bounds throws IllegalStateException.
            bounds = latLngBounds.build();
        } catch (JSONException | IllegalStateException e) {
            // A parse failure or empty bounds closes the activity and returns before the map is
            // configured, so cameraUpdate is never built from a null bounds.
            e.printStackTrace();
            finish();
            return;
        }
        try {
            JSONArray compoundsArray = new JSONArray(reportModel.getCompound());
            for (int i = 0; i < compoundsArray.length(); i++) {
                JSONObject mapObject = compoundsArray.getJSONObject(i);
                JSONArray coordinatesArray = mapObject.getJSONArray("coordinates");
                coordinatesArray.getDouble(0);
                coordinatesArray.getDouble(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // satellite map type
        googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.setOnMyLocationButtonClickListener(null);
        // newLatLngBounds with padding needs the map view to be laid out, which is why the move is
        // deferred to the loaded callback rather than done here.
        cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 30);
        googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                googleMap.moveCamera(cameraUpdate);
            }
        });

        googleMap.setOnMarkerClickListener(this);
        showSelectDialog(false, false, true, true, getResources().getString(R.string.tap_to_add_points));
    }

    @Override
    public PolygonOptions buildPolygonOptions(ArrayList<LatLng> mappingFolds, ArrayList<ArrayList<LatLng>> inner, int lineColor, int fillColor) {
        PolygonOptions polygonOptions = new PolygonOptions();
        for (int i = 0; i < mappingFolds.size(); i++) {
            LatLng point = mappingFolds.get(i);
            polygonOptions.points.add(point);
        }
        polygonOptions.strokeColor = lineColor;
        polygonOptions.strokeWidth = 3.0F;
        // inner rings are added as holes
        for (int i = 0; i < inner.size(); i++) {
            polygonOptions.addHole(inner.get(i));
        }
        polygonOptions.fillColor = fillColor;
        polygonOptions.clickable = false;
        return polygonOptions;
    }
}
