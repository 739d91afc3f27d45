package app.callbacks;

import android.view.View;

import in.nortavia.activity.ReportByMap;
import in.nortavia.areacalculator.R;

public class ReportMapActionListener implements View.OnClickListener {
    public final ReportByMap map;

    public ReportMapActionListener(ReportByMap map) {
        this.map = map;
    }

    @Override
    public void onClick(View v) {
        // The menu is anchored to the actionLayer view, which is looked up on each click.
        ReportByMap.showLayersMenu(map, map.findViewById(R.id.actionLayer));
    }

}
