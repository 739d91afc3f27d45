package app.callbacks;

import android.view.MenuItem;
import android.widget.PopupMenu;

import in.nortavia.activity.ReportByMap;
import in.nortavia.areacalculator.R;

import com.google.android.gms.maps.GoogleMap;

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
                map.googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                menuitem.setChecked(true);
                // selectedLayer numbers the items 0 to 3, while setMapType receives 2, 4, 1, 3.
                // Both numberings must be kept in step when a layer is added.
                map.selectedLayer = 0;
                return true;
            }
            if (i == R.id.hybrid) {
                map.googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                menuitem.setChecked(true);
                map.selectedLayer = 1;
                return true;
            }
            if (i == R.id.normal) {
                map.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                menuitem.setChecked(true);
                map.selectedLayer = 2;
                return true;
            }
            if (i == R.id.terrain) {
                map.googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                menuitem.setChecked(true);
                map.selectedLayer = 3;
            }
        }
        return true;
    }
}
