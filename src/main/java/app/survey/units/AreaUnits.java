/*
 * Converts land areas between named units by going through square meters. The input is divided by
 * its units-per-square-meter factor and rounded to two places, then multiplied by the output
 * factor and rounded again. The "7/12" unit is read from and written as an AreaValue of hectares,
 * ares and square meters, so convert() returns an AreaValue for that output and a Double for every
 * other. getLabelIds() tells the input screen how many fields a unit needs.
 */
package app.survey.units;

import in.nortavia.areacalculator.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class AreaUnits implements UnitLabelProvider {

    /**
     * UNIT_NAMES and UNIT_LABEL_IDS are parallel arrays, so the same index gives a unit's key for
     * convert() and its display string.
     */
    public final static String[] UNIT_NAMES = {"7/12","Hectare", "Acre", "Bigha", "Guntha", "Sq. Meter", "Sq. Feet"};
    public final static int[] UNIT_LABEL_IDS = {
            R.string.a7_12,
            R.string.hectare,
            R.string.acre,
            R.string.bigha,
            R.string.guntha,
            R.string.sq_mtr,
            R.string.sq_ft
    };
    /**
     * value is unboxed for every input unit except "7/12", so it must be non-null there, while
     * areaValue is read only for "7/12" input; unknown unit names reach the default cases and
     * count as square meters.
     */
    public static Object convert(String inputUnit, String outputUnit, Double value, AreaValue areaValue){
        // units per square meter
        double square_feet = 10.76391042;
        double guntha = 0.00988435;
        double hectare = 0.0001;
        double acre = 0.00024710538146717;
        double bigha = 0.00061776345403428;
        double square_yard = 1.19599005;

        double inputValue;
        double outputValue;

        // convert the input to square meters
        switch(inputUnit) {
            case "7/12":
                // One hectare is 10,000 m² and one are is 100 m², so 1 ha, 23 a and 45 m² give
                // 12,345 m².
                inputValue = areaValue.hectares * 10000.0 + areaValue.ares * 100.0 + areaValue.squareMeters * 1.0;
                break;
            case "Hectare":
                inputValue = (value / hectare);
                break;
            case "Acre":
                inputValue = (value / acre);
                break;
            case "Bigha":
                inputValue = (value / bigha);
                break;
            case "Guntha":
                inputValue = (value / guntha);
                break;
            case "Sq. Meter":
                inputValue = (value);
                break;
            case "Sq. Feet":
                inputValue = (value / square_feet);
                break;
            case "Sq. Yard":
                inputValue = (value / square_yard);
                break;
            default:
                inputValue = (value);
                break;
        }

        inputValue = round(inputValue,2);
        // convert square meters to the output unit
        switch(outputUnit) {
            case "7/12":
                // The English locale makes the decimal separator a point, which the split below
                // relies on.
                DecimalFormat format = (DecimalFormat) NumberFormat.getInstance(Locale.ENGLISH);
                format.applyPattern("0.0000");

                // Four decimals of hectares round to whole square meters; the whole part is
                // hectares, decimals one and two are ares, and three and four are square meters,
                // so 12,345 m² formats as "1.2345" and gives 1 ha, 23 a, 45 m².
                String asString = format.format(inputValue / 10000.0);
                String[] parts = asString.split("\\.");
                System.out.println(parts[0] + " Hector "+ parts[1].substring(0,2)+" R "+
                        parts[1].substring(2,4));
                double hectares = Double.parseDouble(parts[0]);
                double ares = Double.parseDouble(parts[1].substring(0,2));
                double squareMeters = Double.parseDouble(parts[1].substring(2,4));
                return new AreaValue(hectares,ares,squareMeters);

            case "Hectare":
                outputValue = (inputValue * hectare);
                break;
            case "Acre":
                outputValue = (inputValue * acre);
                break;
            case "Bigha":
                outputValue = (inputValue * bigha);
                break;
            case "Guntha":
                outputValue = (inputValue * guntha);
                break;
            case "Sq. Meter":
                outputValue = (inputValue);
                break;
            case "Sq. Feet":
                outputValue = (inputValue * square_feet);
                break;
            case "Sq. Yard":
                outputValue = (inputValue * square_yard);
                break;
            default:
                outputValue = (inputValue);
                break;
        }

        // Boxed into a Double because the method returns Object.
        return round(outputValue,2);
    }

    /**
     * new BigDecimal(double) keeps the exact binary value of the double, and HALF_UP rounding
     * applies to that; for example, round(1.236, 2) gives 1.24.
     */
    public static double round(double value, int places) {
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }
    /**
     * An area in the "7/12" form; convert() fills each part with a whole number.
     */
    public static class AreaValue{
        public double hectares;
        public double ares;
        public double squareMeters;
        public AreaValue(double hectares,double ares,double squareMeters){
            this.hectares=hectares;
            this.ares=ares;
            this.squareMeters=squareMeters;

        }
    }
    @Override
    public int[] getLabelIds(String unitName){
        // The "7/12" unit needs three inputs labelled hectare, are and square meter, while any
        // other unit needs a single value field.
        if(unitName.equals("7/12")){
            return new int[]{
                    R.string.hectare_short,
                    R.string.are,
                    R.string.sq_mtr
            };
        }else {
            return new int[]{R.string.enter_value};
        }
    }
}
