/*
 * Switches the report map's layer from a popup menu. Each of the four items sets the GoogleMap
 * type, checks its menu item and records its index in the activity's selectedLayer. For example,
 * choosing hybrid sets MAP_TYPE_HYBRID and records 1.
 */
package app.callbacks;

import android.view.MenuItem;
import android.widget.PopupMenu;

import in.nortavia.activity.ReportByMap;
import in.nortavia.areacalculator.R;

import com.google.android.gms.maps.GoogleMap;

public class ReportMapMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final ReportByMap activity;

    public ReportMapMenuListener(ReportByMap activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuitem) {
        // When googleMap is null, no layer changes and selectedLayer keeps its old value, yet the
        // click is still reported as handled.
        if (activity.googleMap != null) {
            int i = menuitem.getItemId();
            if (i == R.id.satellite) {
                activity.googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                menuitem.setChecked(true);
                // selectedLayer numbers the items 0 to 3, while setMapType receives 2, 4, 1, 3.
                // Both numberings must be kept in step when a layer is added.
                activity.selectedLayer = 0;
                return true;
            }
            if (i == R.id.hybrid) {
                activity.googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                menuitem.setChecked(true);
                activity.selectedLayer = 1;
                return true;
            }
            if (i == R.id.normal) {
                activity.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                menuitem.setChecked(true);
                activity.selectedLayer = 2;
                return true;
            }
            // The terrain branch has no return of its own. It falls through to the final return,
            // which gives the same true as the other items.
            if (i == R.id.terrain) {
                activity.googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                menuitem.setChecked(true);
                activity.selectedLayer = 3;
            }
        }
        // Returning true, also for ids that match no item, tells PopupMenu that the click was
        // consumed.
        return true;
    }
}
