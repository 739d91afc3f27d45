/*
 * Lists the supported length units with parallel display-string ids, and asks for one value field
 * whatever the unit.
 */
package app.survey.units;

import in.nortavia.areacalculator.R;

public class LengthUnits implements UnitLabelProvider {
    public final static String[] LENGTH_UNIT_NAMES = {"Meter", "Feet", "Yard", "Inch", "Centimeter"};
    public final static int[] LENGTH_LABEL_IDS = {
            R.string.meter,
            R.string.feet,
            R.string.yard,
            R.string.inch,
            R.string.centimeter
    };
    @Override
    public int[] getLabelIds(String unitName){
        // unitName is ignored.
        return new int[]{R.string.enter_value};
    }
}
