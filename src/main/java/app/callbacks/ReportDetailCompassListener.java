/*
 * Opens the compass screen from the report detail screen, building the intent from the activity's
 * context field.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import in.nortavia.activity.ReportDetailActivity;
import in.nortavia.activity.compass.CompassHome;

public class ReportDetailCompassListener implements View.OnClickListener {
    public final ReportDetailActivity activity;

    public ReportDetailCompassListener(ReportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        Intent i = new Intent(activity.context, CompassHome.class);
        activity.startActivity(i);
    }
}
