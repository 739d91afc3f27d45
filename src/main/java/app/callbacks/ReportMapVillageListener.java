/*
 * Click handler that opens the village selection dialog of the map report screen and moves the map
 * camera to the place picked there. The dialog is kept in the screen's selectionDialog field.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

import in.nortavia.activity.ReportByMap;

public class ReportMapVillageListener implements View.OnClickListener {

    public final ReportByMap activity;

    public ReportMapVillageListener(ReportByMap activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LatLonCallback callback = new LatLonCallback() {
            @Override
            public void onLatLonSelected(Double startLat, Double startLon) {
                // Picking a location moves the map camera there.
                ReportByMap.moveCameraTo(activity, startLat, startLon);
            }
        };

        // Created only on the first click; later clicks reshow it, so the callback from that first
        // click stays in use.
        if (activity.selectionDialog == null) {
            activity.selectionDialog = new Dialog(activity.activity);
            // The dialog returned by showVillageDialog replaces the one made on the line above, so
            // the field ends up holding that returned dialog.
            activity.selectionDialog = ReportByMap.showVillageDialog(
                    activity.activity, callback);
        }
        activity.selectionDialog.show();
    }
}
