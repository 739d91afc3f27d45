/*
 * Click handler that passes the clicked view to CompassHome.switchToCameraMode, so that view
 * switches the compass into camera mode.
 */
package app.compass;

import android.view.View;

import in.nortavia.activity.compass.CompassHome;

public class SwitchToCameraListener implements View.OnClickListener {

    public final CompassHome home;

    public SwitchToCameraListener(CompassHome home) {
        this.home = home;
    }

    @Override
    public void onClick(View v) {
        home.switchToCameraMode(v);
    }
}
