/*
 * Click handler that passes the clicked view to CompassHome.switchToMapMode, so that view switches
 * the compass into map mode.
 */
package app.compass;

import android.view.View;

import in.nortavia.activity.compass.CompassHome;

public class SwitchToMapListener implements View.OnClickListener {

    public final CompassHome home;

    public SwitchToMapListener(CompassHome home) {
        this.home = home;
    }

    @Override
    public void onClick(View v) {
        home.switchToMapMode(v);
    }
}
