/*
 * Deletes the selected polygon point on the FieldAreaMeasure map and redraws. A selected marker
 * with an Integer tag gives the point's index. No marker, a null tag or a non-Integer tag only
 * shows the select_point_to_delete toast. Otherwise overlays are cleared, the point is removed,
 * and each remaining point gets a marker tagged with its new index. Midpoints are then redrawn, an
 * undo snapshot is pushed and the display is updated.
 */
package app.torvavio.listeners;

import android.view.View;

import in.nortavia.areacalculator.R;
import in.nortavia.measure.activities.FieldAreaMeasure;

import c.e.c.t.AppUtils;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Delete-selected-point button. Removes the point at `selectedMarker`,
 * rebuilds markers / midpoints, and pushes a fresh undo snapshot.
 */
public class DeletePointClickListener implements View.OnClickListener {

    public final FieldAreaMeasure measure;

    public DeletePointClickListener(FieldAreaMeasure measure) {
        this.measure = measure;
    }

    @Override
    public void onClick(View v) {
        if (measure.selectedMarker == null || measure.selectedMarker.getTag() == null) {
            AppUtils.showTopToast(measure,
                    measure.getResources().getString(R.string.select_point_to_delete));
        } else {
            int index = -1;
            if (measure.selectedMarker.getTag() instanceof Integer) {
                index = (Integer) measure.selectedMarker.getTag();
            }
            if (index == -1) {
                AppUtils.showTopToast(measure,
                        measure.getResources().getString(R.string.select_point_to_delete));
            } else {
                measure.clearOverlays();
                // index is an int, so remove() drops by position, not by value.
                measure.points.remove(index);
                for (int i = 0; i < measure.points.size(); i++) {
                    // The point before the deleted one becomes selected, and deleting index 0
                    // selects the new first point. Example: A,B,C,D with index 2 removed leaves
                    // A,B,D and selects B (i 1). With index 0 removed, B,C,D also selects B (i 0).
                    if (i == index - 1 || (index == 0 && i == 0)) {
                        // The previous point becomes the new selected marker.
                        View info = measure.createInfoView(measure.points.get(i).position);
                        MarkerOptions opts = new MarkerOptions();
                        opts.position(measure.points.get(i).position);
                        opts.draggable  = false;
                        opts.anchorU = 0.5f; opts.anchorV = 0.7f;
                        opts.icon  = FieldAreaMeasure.viewToIcon(info);
                        Marker m = measure.googleMap.addMarker(opts);
                        // Tags are the new list positions, which this listener reads back as the
                        // point index on the next delete.
                        m.setTag(i);
                        measure.selectedMarker = m;
                        measure.positionMarkerView(m);
                    } else {
                        MarkerOptions opts = new MarkerOptions();
                        opts.position(measure.points.get(i).position);
                        opts.draggable  = false;
                        opts.anchorU = 0.5f; opts.anchorV = 0.5f;
                        opts.icon  = FieldAreaMeasure.drawableToIcon(measure, R.drawable.bigcircle);
                        measure.googleMap.addMarker(opts).setTag(i);
                    }
                }
                // With no points left the loop added nothing, so the selection and coordinate text
                // are cleared.
                if (measure.points.size() == 0) {
                    measure.selectedMarker = null;
                    measure.latLonText.setVisibility(View.GONE);
                }
                measure.drawMidpoints();
                // Pushed after the edit, so the snapshot holds the list without the deleted point.
                measure.pushUndoState();
                measure.updateDisplay();
            }
        }
    }
}
