/*
 * Click listener that takes a given view out of a RelativeLayout and then tells a
 * ViewRemovedCallback.
 */
package app.report;

import android.view.View;
import android.widget.RelativeLayout;

public final class RemoveViewClickListener implements View.OnClickListener {

    public final RelativeLayout layout;
    public final View view;
    public final ViewRemovedCallback callback;

    public RemoveViewClickListener(RelativeLayout layout, View view, ViewRemovedCallback callback) {
        this.layout = layout;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        layout.removeView(view);
        // Runs after removal, so the callback sees the layout without the view.
        callback.onViewRemoved();
    }
}
