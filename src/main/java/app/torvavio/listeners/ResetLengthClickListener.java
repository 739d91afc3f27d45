/*
 * Closes the ListFieldActivity with RESULT_OK and a reset-action intent whose isArea extra is
 * false. It differs from ResetAreaClickListener only in that flag.
 */
package app.torvavio.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import in.nortavia.measure.activities.ListFieldActivity;

/**
 * Returns a "reset" result with "isArea" = false and closes the list.
 */
public class ResetLengthClickListener implements View.OnClickListener {

    public final ListFieldActivity activity;

    public ResetLengthClickListener(ListFieldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setAction("reset");
        intent.putExtra("isArea", false);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
