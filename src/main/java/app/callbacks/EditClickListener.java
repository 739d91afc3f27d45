/*
 * Sends a click on the preview's edit control to the activity's startEdit. It keeps no state apart
 * from the activity.
 */
package app.callbacks;

import android.view.View;

import in.nortavia.activity.PreviewAdvertiseActivity;

public class EditClickListener implements View.OnClickListener {

    public final PreviewAdvertiseActivity activity;

    public EditClickListener(PreviewAdvertiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startEdit();
    }
}
