/*
 * Row button in the ListFieldActivity list. It reads the timestamp of the entry at its fixed
 * position, returns it as the time extra of an open-action RESULT_OK intent and finishes the
 * activity.
 */
package app.torvavio.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import in.nortavia.measure.activities.ListFieldActivity;

/**
 * Per-row "open" button — returns an "open" result carrying the row's time
 * and closes the list.
 */
public class ListItemOpenListener implements View.OnClickListener {

    /**
     * The adapter is used only to reach its activity, whose measureList is read at click time.
     */
    public final ListFieldActivity.MeasureAdapter owner;
    public final int                              position;

    public ListItemOpenListener(ListFieldActivity.MeasureAdapter owner, int position) {
        this.owner    = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ListFieldActivity activity = owner.activity;
        long time = activity.measureList.get(position).timestamp;
        Intent intent = new Intent();
        intent.putExtra("time", time);
        intent.setAction("open");
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
