/*
 * Handles the confirm button of a delete dialog on the ListFieldActivity. It cancels the dialog,
 * removes the row at the stored position from measureList, saves the list through Prefs, refreshes
 * the RecyclerView adapter, shows a toast and shows or hides the empty-list text. When the removed
 * entry's timestamp equals the activity's intentTime, a reset result is set first.
 */
package app.torvavio.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import in.nortavia.areacalculator.R;
import in.nortavia.measure.activities.ListFieldActivity;

import app.location.Prefs;
import c.e.c.t.AppUtils;

/**
 * Positive button of the delete confirmation dialog. Removes the entry,
 * saves the list and, when the open measurement was deleted, returns a
 * "reset" result.
 */
public class DeleteConfirmListener implements DialogInterface.OnClickListener {

    public final ListFieldActivity activity;
    public final int               position;

    public DeleteConfirmListener(ListFieldActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        // Checked before remove(), since afterwards position refers to a different entry or lies
        // past the end of the list.
        if (activity.intentTime == activity.measureList.get(position).timestamp) {
            Intent intent = new Intent();
            intent.setAction("reset");
            intent.putExtra("isArea", true);
            activity.setResult(Activity.RESULT_OK, intent);
        }
        activity.measureList.remove(position);
        Prefs.saveLocations(activity, activity.measureList);
        activity.recyclerView.getAdapter().notifyDataSetChanged();
        AppUtils.showTopToast(activity,
                activity.getResources().getString(R.string.deleted_successfully));
        if (activity.measureList.size() == 0) {
            activity.noMeasureText.setVisibility(View.VISIBLE);
        } else {
            activity.noMeasureText.setVisibility(View.GONE);
        }
    }
}
