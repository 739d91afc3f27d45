/*
 * Row click handler bound to ListFieldActivity's MeasureAdapter: a tap passes the adapter's
 * activity and the stored position to the static ListFieldActivity.deleteMeasure.
 */
package app.torvavio.listeners;

import android.view.View;

import in.nortavia.measure.activities.ListFieldActivity;

/**
 * Per-row delete button — shows the delete confirmation for that row.
 */
public class ListItemDeleteListener implements View.OnClickListener {

    /**
     * owner's activity field is read at click time, not at construction, so the handler uses
     * whatever activity the adapter holds when the tap happens.
     */
    public final ListFieldActivity.MeasureAdapter owner;
    public final int                              position;

    public ListItemDeleteListener(ListFieldActivity.MeasureAdapter owner, int position) {
        this.owner    = owner;
        // position is fixed when the row is bound. It must still match the row after the list
        // changes.
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Nothing is deleted here. Deletion happens only after the dialog is confirmed.
        ListFieldActivity.deleteMeasure(owner.activity, position);
    }
}
