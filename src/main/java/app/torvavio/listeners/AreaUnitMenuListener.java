/*
 * Handles a pick in the area-unit popup on the FieldAreaMeasure screen. Each of the five
 * recognised item ids passes its own unit string to Prefs.setUnit, then rewrites the label as the
 * area_space string followed by AppUtils.formatArea of the stored area. The branches differ only
 * in that unit string, and any other id changes nothing.
 */
package app.torvavio.listeners;

import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.TextView;

import app.location.Prefs;
import c.e.c.t.AppUtils;
import in.nortavia.areacalculator.R;
import in.nortavia.measure.activities.FieldAreaMeasure;

/**
 * Unit-of-measurement menu for the area display.
 * Stores the selected unit and refreshes the label with the area formatted
 * in that unit.
 */
public class AreaUnitMenuListener implements PopupMenu.OnMenuItemClickListener {

    public final FieldAreaMeasure measure;
    public final TextView         label;
    /**
     * Captured once at construction, so every later pick reformats this same value and the label
     * shows the area as it was when the menu was built.
     */
    public final double           area;

    public AreaUnitMenuListener(FieldAreaMeasure measure, TextView label, double area) {
        this.measure = measure;
        this.label   = label;
        this.area    = area;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.sqmtr) {
            Prefs.setUnit(measure, "SQ.MTR");
            label.setText(measure.getResources().getString(R.string.area_space)
                    + AppUtils.formatArea(Double.valueOf(area), measure));
            return true;
        }
        if (id == R.id.sqft) {
            Prefs.setUnit(measure, "SQ.FT");
            label.setText(measure.getResources().getString(R.string.area_space)
                    + AppUtils.formatArea(Double.valueOf(area), measure));
            return true;
        }
        if (id == R.id.hectare) {
            Prefs.setUnit(measure, "HECTARE");
            label.setText(measure.getResources().getString(R.string.area_space)
                    + AppUtils.formatArea(Double.valueOf(area), measure));
            return true;
        }
        if (id == R.id.guntha) {
            Prefs.setUnit(measure, "GUNTHA");
            label.setText(measure.getResources().getString(R.string.area_space)
                    + AppUtils.formatArea(Double.valueOf(area), measure));
            return true;
        }
        if (id == R.id.acre) {
            Prefs.setUnit(measure, "ACRE");
            label.setText(measure.getResources().getString(R.string.area_space)
                    + AppUtils.formatArea(Double.valueOf(area), measure));
            return true;
        }
        // Unmatched ids still return true, so the click is reported as handled with no unit or
        // label change.
        return true;
    }
}
