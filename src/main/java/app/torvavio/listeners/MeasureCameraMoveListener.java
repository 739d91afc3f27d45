/*
 * Map camera callback that runs on every camera-move event and hands the FieldAreaMeasure's
 * selected marker to positionMarkerView.
 */
package app.torvavio.listeners;

import in.nortavia.measure.activities.FieldAreaMeasure;

import com.google.android.gms.maps.GoogleMap;

/**
 * Camera-move listener of the measuring screen: keeps the drag handle over
 * the selected marker while the map moves.
 */
public class MeasureCameraMoveListener implements GoogleMap.OnCameraMoveListener {

    public final FieldAreaMeasure measure;

    public MeasureCameraMoveListener(FieldAreaMeasure measure) {
        this.measure = measure;
    }

    @Override
    public void onCameraMove() {
        // selectedMarker is read on each event, so clearing it stops the updates at once.
        if (measure.selectedMarker != null) {
            measure.positionMarkerView(measure.selectedMarker);
        }
    }
}
