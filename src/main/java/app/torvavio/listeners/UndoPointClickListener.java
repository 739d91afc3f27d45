/*
 * Steps the FieldAreaMeasure edit history back one entry. undoIndex is lowered first, then
 * compared with selectedIndex as a lower bound. Below it, a toast is shown and undoIndex is raised
 * back, so nothing changes. When both are -1 the screen is wiped to no points. Otherwise the
 * snapshot at undoHistory[undoIndex] replaces the points, markers and midpoints are rebuilt, and
 * the saved selection is restored. undoPending is set after either change.
 */
package app.torvavio.listeners;

import android.view.View;

import in.nortavia.areacalculator.R;
import in.nortavia.measure.activities.FieldAreaMeasure;

import java.util.ArrayList;

import app.model.UndoState;
import c.e.c.t.AppUtils;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Undo polygon-point edit.
 * Walks back one entry in `undoHistory`, rebuilds the markers from that
 * snapshot, and refreshes the display. When there is no earlier state, a
 * toast is shown and the index is moved forward again.
 */
public class UndoPointClickListener implements View.OnClickListener {

    public final FieldAreaMeasure measure;

    public UndoPointClickListener(FieldAreaMeasure measure) {
        this.measure = measure;
    }

    @Override
    public void onClick(View v) {
        boolean hasNothingToUndo = false;
        measure.undoIndex = measure.undoIndex - 1;

        // Example: undoIndex 2 with selectedIndex 0 becomes 1, and entry 1 is restored. undoIndex
        // 0 with selectedIndex 0 becomes -1, fails this test, and is set back to 0.
        if (measure.undoIndex >= measure.selectedIndex) {
            measure.markerView.setVisibility(View.GONE);

            if (measure.undoIndex == -1 && measure.selectedIndex == -1) {
                // Reverted all the way to the empty start — wipe everything.
                measure.clearOverlays();
                measure.selectedMarker  = null;
                measure.selectedIsSmall = false;
                measure.points.clear();
                measure.midpointMarkers.clear();
                measure.latLonText.setVisibility(View.GONE);
            } else {
                measure.clearOverlays();
                // Needs 0 ≤ undoIndex < undoHistory size here, since only the case where both are
                // -1 skips this lookup.
                UndoState data = measure.undoHistory.get(measure.undoIndex);
                measure.selectedIsSmall = data.selectedIsSmall;

                // selectedTag chooses the selection. An Integer marks a point index. Any other
                // object marks a midpoint, and its index is the part after the first hyphen, so
                // "a-3" gives 3. null means nothing is selected.
                boolean pinnedSelection = false;
                int     pinnedIndex     = measure.undoIndex;
                if (data.selectedTag != null) {
                    if (!(data.selectedTag instanceof Integer)) {
                        pinnedIndex     = Integer.parseInt(data.selectedTag.toString().split("-")[1]);
                        pinnedSelection = true;
                    } else {
                        pinnedIndex = (int) data.selectedTag;
                    }
                } else {
                    pinnedIndex = -1;
                    measure.selectedMarker = null;
                    measure.latLonText.setVisibility(View.GONE);
                    measure.selectedIsSmall = false;
                }

                // A copy of the snapshot's list, so later edits to points leave the stored history
                // list unchanged; the point objects themselves are shared.
                measure.points = new ArrayList<>(data.points);
                for (int i = 0; i < measure.points.size(); i++) {
                    // A point-index selection gets the info-view marker on that point. A midpoint
                    // selection leaves all points as plain circles and is drawn after the
                    // midpoints.
                    if (!pinnedSelection && pinnedIndex == i) {
                        View info = measure.createInfoView(measure.points.get(i).position);
                        MarkerOptions opts = new MarkerOptions();
                        opts.position(measure.points.get(i).position);
                        opts.draggable  = false;
                        opts.anchorU = 0.5f; opts.anchorV = 0.7f;
                        opts.icon  = FieldAreaMeasure.viewToIcon(info);
                        Marker m = measure.googleMap.addMarker(opts);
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
                measure.drawMidpoints();
                // Runs after drawMidpoints so the midpoint marker at pinnedIndex exists. It is
                // removed and replaced by an info-view marker at the same position, built from the
                // coordinates of point pinnedIndex and tagged with the Integer pinnedIndex. Needs
                // pinnedIndex to be below the sizes of both midpointMarkers and points.
                if (pinnedSelection) {
                    Marker existing = measure.midpointMarkers.get(pinnedIndex);
                    existing.remove();
                    View info = measure.createInfoView(measure.points.get(pinnedIndex).position);
                    MarkerOptions opts = new MarkerOptions();
                    opts.position(existing.getPosition());
                    opts.draggable  = false;
                    opts.anchorU = 0.5f; opts.anchorV = 0.7f;
                    opts.icon  = FieldAreaMeasure.viewToIcon(info);
                    Marker m = measure.googleMap.addMarker(opts);
                    m.setTag(pinnedIndex);
                    measure.selectedMarker = m;
                    measure.positionMarkerView(m);
                }
                measure.updateDisplay();
            }
        } else {
            AppUtils.showTopToast(measure,
                    measure.getResources().getString(R.string.no_points_to_change));
            hasNothingToUndo = true;
        }

        // undoPending is set only when a snapshot or the empty state was applied.
        if (!hasNothingToUndo) {
            measure.undoPending = true;
        } else {
            measure.undoIndex = measure.undoIndex + 1;
        }
    }
}
