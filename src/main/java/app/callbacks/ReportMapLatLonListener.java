/*
 * Click handler on the map report screen that opens a dialog for entering a latitude and longitude
 * by hand. The dialog is kept in the screen's locationDialog field, so its fields and their
 * LatLonSubmitListener are wired only once. The submit button then works with the same two text
 * views on every later show.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import in.nortavia.activity.ReportByMap;
import in.nortavia.areacalculator.R;

public class ReportMapLatLonListener implements View.OnClickListener {

    public final ReportByMap activity;

    public ReportMapLatLonListener(ReportByMap activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Built once and reused, so later clicks reshow the same dialog with whatever was already
        // typed.
        if (activity.locationDialog == null) {
            activity.locationDialog = new Dialog(activity.activity);
            // The layout must hold the views btnOK, txtLat and txtLong. If one is missing,
            // findViewById gives null and the calls below throw.
            activity.locationDialog.setContentView(R.layout.dialog_lat_lon_select);
            Button   submitButton = activity.locationDialog.findViewById(R.id.btnOK);
            TextView lat          = activity.locationDialog.findViewById(R.id.txtLat);
            TextView lon          = activity.locationDialog.findViewById(R.id.txtLong);
            lat.setText(lat.getText());
            lon.setText(lon.getText());
            // The submit handler gets the two field views, so it reads their text at submit time.
            submitButton.setOnClickListener(new LatLonSubmitListener(activity, lat, lon));
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            // The window's current attributes are copied first so its other settings are kept;
            // only width and height change.
            layoutParams.copyFrom(activity.locationDialog.getWindow().getAttributes());
            // Full screen width, height only as tall as the content.
            layoutParams.width  = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // The full-width attributes are applied after the first show(); the show() below then
            // only reshows the same dialog.
            activity.locationDialog.show();
            activity.locationDialog.getWindow().setAttributes(layoutParams);
        }
        activity.locationDialog.show();
    }
}
