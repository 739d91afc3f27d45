/*
 * Called by RemoveViewClickListener after it removes its view from the layout.
 */
package app.report;

public interface ViewRemovedCallback {
    void onViewRemoved();
}
