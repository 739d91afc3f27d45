/*
 * Unit spinner handler for the land map filter screen, with a static conversion step that
 * AreaTextWatcher also uses. A selection stores the unit's name in both areaUnit and filterModel,
 * then recomputes the area limit.
 */
package app.core.callbacks;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import app.survey.units.AreaUnits;
import in.nortavia.activity.LandMapFilterActivity;

/**
 * Keeps the filter's area unit, and the area in square meters that the land list compares with
 * each ad, in step with the unit spinner.
 */
public class AreaSpinnerListener implements AdapterView.OnItemSelectedListener {

    /**
     * The AreaUnits names of the R.array.areaType entries, in the same order.
     */
    public static final String[] UNITS = {"Acre", "Guntha", "Hectare", "Sq. Feet", "Sq. Meter"};

    public final LandMapFilterActivity activity;

    public AreaSpinnerListener(LandMapFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The stored name comes from activity.areaUnits at the same position, while the conversion
        // below uses UNITS, so both lists must line up with the spinner.
        activity.areaUnit = activity.areaUnits.get(position).getName();
        activity.filterModel.setAreaUnit(activity.areaUnit);
        updateSelectedArea(activity);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * An empty area box leaves the limit as it was, as Apply leaves the area.
     */
    public static void updateSelectedArea(LandMapFilterActivity activity) {
        String area = activity.areaInput.getText().toString().trim();
        if (!TextUtils.isEmpty(area)) {
            // The spinner position indexes UNITS, so a spinner with more than five entries throws
            // ArrayIndexOutOfBoundsException.
            String unit = UNITS[activity.areaSpinner.getSelectedItemPosition()];
            // Text that is not a number, such as ".", makes parseDouble throw
            // NumberFormatException, and nothing here catches it.
            activity.filterModel.setSelectedAreaInSqm(
                    (Double) AreaUnits.convert(unit, "Sq. Meter", Double.parseDouble(area), null));
        }
    }
}
