/*
 * Forwards each click on its view to the held ReportByMap activity's onBackPressed, so the view
 * acts like the back key.
 */
package app.callbacks;

import android.view.View;

import in.nortavia.activity.ReportByMap;

public class BackButtonListener implements View.OnClickListener {

    public final ReportByMap activity;

    public BackButtonListener(ReportByMap activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
