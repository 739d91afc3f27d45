/*
 * Switches the FieldAreaMeasure map type from the layers popup and records the choice in
 * mapLayerIndex: satellite 0, hybrid 1, normal 2, terrain 3. The picked item is marked checked.
 * Other ids change nothing, yet every click returns true, so it counts as handled.
 */
package app.torvavio.listeners;

import android.view.MenuItem;
import android.widget.PopupMenu;

import in.nortavia.areacalculator.R;
import in.nortavia.measure.activities.FieldAreaMeasure;

import com.google.android.gms.maps.GoogleMap;

/**
 * Picks one of the map layer types (satellite / hybrid / normal / terrain)
 * and remembers the chosen layer index.
 */
public class MapTypeMenuListener implements PopupMenu.OnMenuItemClickListener {

    public final FieldAreaMeasure measure;

    public MapTypeMenuListener(FieldAreaMeasure measure) {
        this.measure = measure;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.satellite) {
            measure.googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            item.setChecked(true);
            // Anything that reads mapLayerIndex relies on this 0 to 3 order matching these four
            // branches.
            measure.mapLayerIndex = 0;
        } else if (id == R.id.hybrid) {
            measure.googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
            item.setChecked(true);
            measure.mapLayerIndex = 1;
        } else if (id == R.id.normal) {
            measure.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            item.setChecked(true);
            measure.mapLayerIndex = 2;
        } else if (id == R.id.terrain) {
            measure.googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
            item.setChecked(true);
            measure.mapLayerIndex = 3;
        }
        return true;
    }
}
