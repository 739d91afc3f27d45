/*
 * Click handler on the main screen. Each click passes the screen's activity field to
 * AppUtils.openPlayStore, whichever view was clicked.
 */
package app.callbacks;

import android.view.View;

import c.e.c.t.AppUtils;
import in.nortavia.activity.MainActivity;

public class MainUpdateListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainUpdateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // This is the same call MainForceUpdateListener makes after finishing.
        AppUtils.openPlayStore(activity.activity);
    }
}
