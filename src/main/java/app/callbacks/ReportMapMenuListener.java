package app.callbacks;

import android.view.MenuItem;
import android.widget.PopupMenu;

import in.nortavia.activity.ReportByMap;
import in.nortavia.areacalculator.R;

public class ReportMapMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final ReportByMap map;

    public ReportMapMenuListener(ReportByMap map) {
        this.map = map;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuitem) {
        // With no map yet, the click is still reported as handled.
        if (map.googleMap != null) {
            int i = menuitem.getItemId();
            if (i == R.id.satellite) {
                map.googleMap.a(2);
                menuitem.setChecked(true);
                // selectedLayer numbers the items 0 to 3, while googleMap.a receives 2, 4, 1, 3.
                // Both numberings must be kept in step when a layer is added.
                map.selectedLayer = 0;
                return true;
            }
            if (i == R.id.hybrid) {
                map.googleMap.a(4);
                menuitem.setChecked(true);
                map.selectedLayer = 1;
                return true;
            }
            if (i == R.id.normal) {
                map.googleMap.a(1);
                menuitem.setChecked(true);
                map.selectedLayer = 2;
                return true;
            }
            if (i == R.id.terrain) {
                map.googleMap.a(3);
                menuitem.setChecked(true);
                map.selectedLayer = 3;
            }
        }
        return true;
    }
}
