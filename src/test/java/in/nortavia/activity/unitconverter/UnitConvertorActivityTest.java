/*
 * Tests the unit converter screen by typing into one row and reading the converted text that
 * appears in the other rows of outputLayout. They also check the AreaUnits.convert factors
 * directly. input and text find a field by its row index in outputLayout and its view id. type
 * gives the field focus before setting its text. The first test reaches the screen through the
 * intent that Steps.fromMain returns. The others build the activity with no intent.
 */
package in.nortavia.activity.unitconverter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import app.survey.units.AreaUnits;

import in.nortavia.areacalculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.Steps;

/** The unit converter screen and the unit factors it rests on. */
@RunWith(RobolectricTestRunner.class)
public class UnitConvertorActivityTest {

    /**
     * The same id, such as edt_input, repeats in every row. The row's child view is taken first so
     * that findViewById searches only that row.
     */
    static EditText input(UnitConvertorActivity a, int row, int id) {
        return (EditText) a.outputLayout.getChildAt(row).findViewById(id);
    }

    static String text(UnitConvertorActivity a, int row, int id) {
        return input(a, row, id).getText().toString();
    }

    /** Types into a row as a user does: the field gets the focus, then the text. */
    static void type(EditText e, String s) {
        e.requestFocus();
        e.setText(s);
    }

    @Test
    public void typingAcresConvertsEveryOtherAreaRowAndClearingEmptiesThem() {
        Intent i = Steps.fromMain(R.id.lnr_unit_converter);
        // The intent is checked to target this activity before the activity is built from it, so
        // the main-screen entry is tested along with the conversion.
        assertEquals(UnitConvertorActivity.class.getName(), i.getComponent().getClassName());
        UnitConvertorActivity a = Robolectric.buildActivity(UnitConvertorActivity.class, i).setup().get();
        // rows: 7/12, Hectare, Acre, Bigha, Guntha, Sq. Meter, Sq. Feet
        type(input(a, 2, R.id.edt_input), "1");
        // Values are compared as displayed strings, so any change in rounding or formatting breaks
        // these tests. For example, 1 acre is 4046.86 sq m, which is 0.404686 hectare, and that
        // shows as "0.4".
        assertEquals("0.4", text(a, 1, R.id.edt_input));
        assertEquals("2.5", text(a, 3, R.id.edt_input));
        assertEquals("40", text(a, 4, R.id.edt_input));
        assertEquals("4046.86", text(a, 5, R.id.edt_input));
        assertEquals("43560.04", text(a, 6, R.id.edt_input));
        // The 7/12 row splits the total into three fields. 4046.86 sq m is 0 hectare, 40 ares
        // (4000 sq m) and a remainder of 46.86 sq m, which is shown rounded as "47".
        assertEquals("0", text(a, 0, R.id.edt_input_he));
        assertEquals("40", text(a, 0, R.id.edt_input_r));
        assertEquals("47", text(a, 0, R.id.edt_input_sq_m));

        // Clearing the source field leaves the other rows empty rather than showing zero. This
        // holds for a plain row and for a 7/12 part.
        type(input(a, 2, R.id.edt_input), "");
        assertEquals("", text(a, 5, R.id.edt_input));
        assertEquals("", text(a, 0, R.id.edt_input_r));
    }

    @Test
    public void sevenTwelveInputConvertsItsThreePartsTogether() {
        UnitConvertorActivity a = Robolectric.buildActivity(UnitConvertorActivity.class).setup().get();
        // The three parts are read together as one area: 1 ha + 20 ares + 5 sq m = 10000 + 2000 +
        // 5 = 12005 sq m. That is 1.2005 ha, shown as "1.2".
        type(input(a, 0, R.id.edt_input_he), "1");
        type(input(a, 0, R.id.edt_input_r), "20");
        type(input(a, 0, R.id.edt_input_sq_m), "5");
        assertEquals("12005", text(a, 5, R.id.edt_input));
        assertEquals("1.2", text(a, 1, R.id.edt_input));
    }

    @Test
    public void lengthTabConvertsBetweenLengthUnits() {
        UnitConvertorActivity a = Robolectric.buildActivity(UnitConvertorActivity.class).setup().get();
        // Clicking the length tab replaces the area rows with the five length rows.
        a.findViewById(R.id.txtLength).performClick();
        assertEquals(5, a.outputLayout.getChildCount());
        // rows: Meter, Feet, Yard, Inch, Centimeter
        type(input(a, 0, R.id.edt_input), "2");
        // 2 m gives 6.56 ft, 2.19 yd (2 / 0.9144 = 2.187), 78.74 in and 200 cm.
        assertEquals("6.56", text(a, 1, R.id.edt_input));
        assertEquals("2.19", text(a, 2, R.id.edt_input));
        assertEquals("78.74", text(a, 3, R.id.edt_input));
        assertEquals("200", text(a, 4, R.id.edt_input));
        // Any row can be the source. 150 cm gives 1.5 m, and 1 in typed into the inch row gives
        // 2.54 cm.
        type(input(a, 4, R.id.edt_input), "150");
        assertEquals("1.5", text(a, 0, R.id.edt_input));
        type(input(a, 3, R.id.edt_input), "1");
        assertEquals("2.54", text(a, 4, R.id.edt_input));

        a.findViewById(R.id.txtArea).performClick();
        // Switching back to area restores the 7/12 row, whose rel_input_area2 group must be
        // visible again.
        assertEquals(View.VISIBLE, a.outputLayout.getChildAt(0).findViewById(R.id.rel_input_area2).getVisibility());
    }

    @Test
    public void areaFactorsHoldBothWays() {
        // Each pair is a unit and its factor to square metres. The delta of 0.0 means convert must
        // return exactly the listed rounded factor.
        String[][] toSqM = {{"Hectare", "10000.0"}, {"Acre", "4046.86"}, {"Guntha", "101.17"}, {"Bigha", "1618.74"},
                {"Sq. Feet", "0.09"}, {"Sq. Yard", "0.84"}};
        for (String[] u : toSqM) {
            assertEquals(u[0], Double.parseDouble(u[1]), (Double) AreaUnits.convert(u[0], "Sq. Meter", 1.0, null), 0.0);
        }
        // The reverse direction must give exactly 1 when the input is the same listed factor.
        assertEquals(1.0, (Double) AreaUnits.convert("Sq. Meter", "Hectare", 10000.0, null), 0.0);
        assertEquals(1.0, (Double) AreaUnits.convert("Sq. Meter", "Acre", 4046.86, null), 0.0);
        assertEquals(1.0, (Double) AreaUnits.convert("Sq. Meter", "Guntha", 101.17, null), 0.0);
        // The result must be exactly 40.0, although 4046.86 / 101.17 is about 40.0006. So the
        // result is not the raw quotient of the two listed factors.
        assertEquals(40.0, (Double) AreaUnits.convert("Acre", "Guntha", 1.0, null), 0.0);
        // The result is 10.76, not 1 / 0.09 = 11.11, so the Sq. Feet factor is not simply inverted
        // going this way.
        assertEquals(10.76, (Double) AreaUnits.convert("Sq. Meter", "Sq. Feet", 1.0, null), 0.0);
        // A "7/12" target returns an AreaValue rather than a Double. 2.5 ha = 25000 sq m, which
        // splits into 2 hectares, 50 ares and 0 sq m.
        AreaUnits.AreaValue v = (AreaUnits.AreaValue) AreaUnits.convert("Hectare", "7/12", 2.5, null);
        assertEquals(2.0, v.hectares, 0.0);
        assertEquals(50.0, v.ares, 0.0);
        assertEquals(0.0, v.squareMeters, 0.0);
    }
}
