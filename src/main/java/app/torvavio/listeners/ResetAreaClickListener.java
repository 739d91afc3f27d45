/*
 * Closes the ListFieldActivity with RESULT_OK and a reset-action intent whose isArea extra is
 * true. It sets the same result DeleteConfirmListener sets when the open measurement is deleted,
 * but here the list is always finished.
 */
package app.torvavio.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import in.nortavia.measure.activities.ListFieldActivity;

/**
 * Returns a "reset" result with "isArea" = true and closes the list.
 */
public class ResetAreaClickListener implements View.OnClickListener {

    public final ListFieldActivity activity;

    public ResetAreaClickListener(ListFieldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setAction("reset");
        intent.putExtra("isArea", true);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
