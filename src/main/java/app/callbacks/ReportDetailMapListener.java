/*
 * Opens the measure-on-map screen from the report detail screen and passes along the activity's
 * report model, so that screen can show the same report.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import in.nortavia.activity.MeasureOnMapActivity;
import in.nortavia.activity.ReportDetailActivity;

public class ReportDetailMapListener implements View.OnClickListener {
    public final ReportDetailActivity activity;

    public ReportDetailMapListener(ReportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        Intent i = new Intent(activity.context, MeasureOnMapActivity.class);
        // MeasureOnMapActivity reads the report model under the same "map_details" key.
        i.putExtra("map_details", activity.report);
        activity.startActivity(i);
    }
}
