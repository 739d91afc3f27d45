/*
 * Click handler that opens the map layers menu of the map report screen through the static
 * ReportByMap.showLayersMenu. The clicked view itself is not used as the anchor.
 */
package app.callbacks;

import android.view.View;

import in.nortavia.activity.ReportByMap;
import in.nortavia.areacalculator.R;

public class ReportMapLayersListener implements View.OnClickListener {
    public final ReportByMap activity;

    public ReportMapLayersListener(ReportByMap activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The menu is anchored to the actionLayer view, which is looked up on each click.
        ReportByMap.showLayersMenu(activity, activity.findViewById(R.id.actionLayer));
    }

}
