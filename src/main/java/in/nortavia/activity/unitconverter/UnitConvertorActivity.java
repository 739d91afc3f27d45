/*
 * Converts a typed value between area units or between length units, rebuilding a column of input
 * rows whenever the user switches mode. onCreate inflates the layout and calls areaSelected or
 * lengthSelected, which restyle the two tab labels, empty outputLayout and call buildInputRows.
 * Every field carries its unit name as a tag, and a watcher on the focused field either blanks all
 * other rows or writes converted values into them. The "7/12" unit gets a three-field row handled
 * by onMultiInputChanged. Lookups assume child i of outputLayout belongs to units[i], so rows must
 * be added in array order.
 */
package in.nortavia.activity.unitconverter;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callbacks.BaseContextActivity;
import app.survey.units.AreaUnits;
import app.survey.units.LengthUnits;
import app.survey.units.UnitLabelProvider;

import in.nortavia.areacalculator.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class UnitConvertorActivity extends BaseContextActivity {

    /**
     * Picks which unit set onCreate builds first (area by default); areaSelected and
     * lengthSelected overwrite it, and buildInputRows captures its value at build time for the row
     * watchers.
     */
    public boolean areaMode = true;
    /**
     * Holds one row per unit, with child index i matching units[i]; clearOtherFieldViews and
     * updateConvertedFields depend on that alignment.
     */
    public LinearLayout outputLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_convertor);
        outputLayout = findViewById(R.id.lnr_output);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Set up default input
        if (areaMode) {
            // Passing null works because neither handler reads its View argument.
            areaSelected(null);
        } else {
            lengthSelected(null);
        }

    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    /**
     * Highlights the area tab, dims the length tab and rebuilds every row from the area unit
     * tables.
     */
    public void areaSelected(View v) {
        areaMode = true;

        //change look and feel
        TextView txtArea = findViewById(R.id.txtArea);
        txtArea.setTextColor(getResources().getColor(R.color.colorWhite));
        txtArea.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        TextView txtLength = findViewById(R.id.txtLength);
        txtLength.setTextColor(getResources().getColor(R.color.colorBlack));
        txtLength.setBackgroundColor(getResources().getColor(R.color.colorWhite));

        // buildInputRows only appends, so without this the old rows would stay and shift every
        // index away from its unit.
        outputLayout.removeAllViews();
        buildInputRows(AreaUnits.UNIT_NAMES, AreaUnits.UNIT_LABEL_IDS, new AreaUnits(), areaMode);
    }

    public void lengthSelected(View v) {
        areaMode = false;

        //change look and feel
        TextView txtArea = findViewById(R.id.txtArea);
        txtArea.setTextColor(getResources().getColor(R.color.colorBlack));
        txtArea.setBackgroundColor(getResources().getColor(R.color.colorWhite));

        TextView txtLength = findViewById(R.id.txtLength);
        txtLength.setTextColor(getResources().getColor(R.color.colorWhite));
        txtLength.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        outputLayout.removeAllViews();
        buildInputRows(LengthUnits.LENGTH_UNIT_NAMES, LengthUnits.LENGTH_LABEL_IDS,
                new LengthUnits(), areaMode);
    }

    /**
     * Build and add input rows for all units into the output layout.
     */
    public final void buildInputRows(final String[] units, final int[] labelIDs,
                                final UnitLabelProvider unitProvider, final boolean areaMode) {

        // labelIDs[i] is read for each unit, so labelIDs must be at least as long as units.
        for (int i = 0; i < units.length; i++) {
            final String unit = units[i];
            // Inflated without a parent; the row is attached only at the end of the loop body.
            ViewGroup row = (ViewGroup) LayoutInflater.from(getApplicationContext()).inflate(R.layout.input_layout, null, false);

            // "7/12" gets the three-field row; every other unit gets a single field.
            if (!unit.equalsIgnoreCase("7/12")) {

                TextView labelView = row.findViewById(R.id.txtlabelUnit);
                final EditText input = row.findViewById(R.id.edt_input);

                // The tag is read back as sourceUnit when this field changes.
                input.setTag(unit);
                input.setTextLocale(Locale.ENGLISH);

                // labels[0] is used as a hint resource ID, so the provider must return at least
                // one ID here and three for "7/12".
                int[] labels = unitProvider.getLabelIds(unit);
                input.setHint(labels[0]);

                // Tagging the row itself makes child.findViewWithTag(unit) return this row in the
                // update and clear methods.
                row.setTag(unit);

                input.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                        // Programmatic setText on the other fields fires their watchers too; this
                        // guard stops them, since only the field the user is typing in has focus,
                        // so updates do not cascade.
                        if (input.isFocused()) {
                            String sourceUnit = (String) input.getTag();

                            // Emptying the field blanks every other row; otherwise the text is
                            // parsed and converted into all other rows.
                            if (input.getText().toString().isEmpty()) {
                                clearOtherFieldViews(units, sourceUnit);
                            } else {
                                double value = parseNumber(input.getText().toString());
                                updateConvertedFields(units, sourceUnit, value, areaMode, null);
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                labelView.setText(getString(labelIDs[i]));

            } else {
                // Swaps the single-field area for the three-field one inside the same inflated
                // row.
                RelativeLayout multiInputLayout = row.findViewById(R.id.rel_input_area2);
                RelativeLayout singleInputLayout = row.findViewById(R.id.rel_input_area);
                multiInputLayout.setVisibility(View.VISIBLE);
                singleInputLayout.setVisibility(View.GONE);
                TextView labelView = row.findViewById(R.id.txtlabelUnit2);
                labelView.setText(labelIDs[i]);
                row.setTag(unit);

                final EditText hectaresInput = row.findViewById(R.id.edt_input_he);
                final EditText aresInput = row.findViewById(R.id.edt_input_r);
                final EditText squareMetersInput = row.findViewById(R.id.edt_input_sq_m);

                // All three fields share the tag, so any of them reports "7/12" as the source and
                // the whole row is skipped when results are written back.
                hectaresInput.setTag(unit);
                aresInput.setTag(unit);
                squareMetersInput.setTag(unit);

                int[] labels = unitProvider.getLabelIds(unit);
                hectaresInput.setHint(labels[0]);
                aresInput.setHint(labels[1]);
                squareMetersInput.setHint(labels[2]);

                hectaresInput.setTextLocale(Locale.ENGLISH);
                aresInput.setTextLocale(Locale.ENGLISH);
                squareMetersInput.setTextLocale(Locale.ENGLISH);

                // Each of the three watchers passes all three fields, so the conversion always
                // uses the combined value, not just the edited part.
                hectaresInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (hectaresInput.isFocused()) {
                            String sourceUnit = (String) hectaresInput.getTag();
                            onMultiInputChanged(sourceUnit, hectaresInput, aresInput, squareMetersInput, units, areaMode);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                aresInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (aresInput.isFocused()) {
                            String sourceUnit = (String) aresInput.getTag();
                            onMultiInputChanged(sourceUnit, hectaresInput, aresInput, squareMetersInput, units, areaMode);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                squareMetersInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (squareMetersInput.isFocused()) {
                            String sourceUnit = (String) squareMetersInput.getTag();
                            onMultiInputChanged(sourceUnit, hectaresInput, aresInput, squareMetersInput, units, areaMode);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

            }
            outputLayout.addView(row);
        }
    }

    /**
     * Clears other rows only when all three parts are empty; otherwise blank parts count as 0. For
     * example 1 in the hectares field, ares blank and 50 in square meters gives AreaValue(1, 0,
     * 50). rawValue is passed as 0.0, so AreaUnits.convert has to take the amount from areaValue
     * when the source is "7/12".
     */
    public final void onMultiInputChanged(String sourceUnit, EditText hectaresInput, EditText aresInput,
                                     EditText squareMetersInput, String[] units, boolean areaMode) {
        if (hectaresInput.getText().toString().isEmpty() && aresInput.getText().toString().isEmpty()
                && squareMetersInput.getText().toString().isEmpty()) {
            clearOtherFieldViews(units, sourceUnit);
        } else {
            double hectares = hectaresInput.getText().toString().isEmpty() ? 0 : parseNumber(hectaresInput.getText().toString());
            double ares = aresInput.getText().toString().isEmpty() ? 0 : parseNumber(aresInput.getText().toString());
            double squareMeters = squareMetersInput.getText().toString().isEmpty() ? 0 : parseNumber(squareMetersInput.getText().toString());
            updateConvertedFields(units, sourceUnit, 0.0, areaMode, new AreaUnits.AreaValue(hectares, ares, squareMeters));
        }
    }

    /** Clear all fields except those matching sourceUnit. */
    public final void clearOtherFieldViews(String[] units, String sourceUnit) {
        // Setting empty text fires the other fields' watchers, but the isFocused guard makes them
        // return without acting.
        for (int i = 0; i < units.length; i++) {
            String unit = units[i];
            if (sourceUnit.equals(unit)) continue;
            if (!unit.equalsIgnoreCase("7/12")) {
                View child = outputLayout.getChildAt(i);
                // findViewWithTag yields the tagged row, and the EditText is then found inside it
                // by ID.
                EditText input = child.findViewWithTag(unit).findViewById(R.id.edt_input);
                input.setText("");
            } else {
                View child = outputLayout.getChildAt(i);
                EditText hectaresInput = child.findViewWithTag(unit).findViewById(R.id.edt_input_he);
                EditText aresInput = child.findViewWithTag(unit).findViewById(R.id.edt_input_r);
                EditText squareMetersInput = child.findViewWithTag(unit).findViewById(R.id.edt_input_sq_m);
                hectaresInput.setText("");
                aresInput.setText("");
                squareMetersInput.setText("");
            }
        }
    }

    /** Update all fields except those matching sourceUnit. */
    public final void updateConvertedFields(String[] units, String sourceUnit, double rawValue,
                                       boolean areaMode, AreaUnits.AreaValue areaValue) {
        // For single-field sources areaValue is null and rawValue carries the amount; for "7/12"
        // rawValue is 0.0 and areaValue carries it.
        for (int i = 0; i < units.length; i++) {
            String unit = units[i];
            if (sourceUnit.equals(unit)) continue;
            if (!unit.equalsIgnoreCase("7/12")) {
                View child = outputLayout.getChildAt(i);
                EditText input = child.findViewWithTag(unit).findViewById(R.id.edt_input);

                double converted;
                if (areaMode) {
                    // The result of convert is cast to Double for single-field targets and to
                    // AreaValue for the "7/12" target.
                    converted = (Double) AreaUnits.convert(sourceUnit, unit, rawValue, areaValue);
                } else {
                    // Length mode never reads areaValue.
                    converted = convertLinear(rawValue, sourceUnit, unit);
                }

                // Format to at most two decimal places
                DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(Locale.ENGLISH);
                // "##.##" keeps at most two fraction digits and drops trailing zeros, using
                // DecimalFormat's default half-even rounding: 3.14159 becomes "3.14", 10.0 becomes
                // "10", and 0.5 becomes ".5" because no integer digit is required.
                df.applyPattern("##.##");
                input.setText(String.format(Locale.ENGLISH, "%s", df.format(converted)));
            } else {
                View child = outputLayout.getChildAt(i);
                EditText hectaresInput = child.findViewWithTag(unit).findViewById(R.id.edt_input_he);
                EditText aresInput = child.findViewWithTag(unit).findViewById(R.id.edt_input_r);
                EditText squareMetersInput = child.findViewWithTag(unit).findViewById(R.id.edt_input_sq_m);

                // The result is split back into the three parts so each field shows its own share.
                AreaUnits.AreaValue convertedArea = (AreaUnits.AreaValue)
                        AreaUnits.convert(sourceUnit, unit, rawValue, areaValue);

                // Format to at most two decimal places
                DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(Locale.ENGLISH);
                df.applyPattern("##.##");
                hectaresInput.setText(df.format(convertedArea.hectares));
                aresInput.setText(df.format(convertedArea.ares));
                squareMetersInput.setText(df.format(convertedArea.squareMeters));
            }
        }
    }

    /**
     * Converts through meters: the source is first turned into meters, then meters into the
     * target. Any name not listed, "Meter" included, is taken as meters. Example: 12 Inch gives 12
     * / 39.37007 = 0.3048 m, times 3.28084 = 1.0 Feet.
     */
    private double convertLinear(double value, String fromUnit, String toUnit) {
        double meters;
        switch (fromUnit) {
            case "Inch":       meters = value / 39.37007; break;
            case "Feet":       meters = value / 3.28084;  break;
            case "Yard":       meters = value / 1.09361;  break;
            case "Centimeter": meters = value / 100.0;    break;
            default:           meters = value; break; // Meter
        }
        double result;
        switch (toUnit) {
            case "Inch":       result = meters * 39.37007; break;
            case "Feet":       result = meters * 3.28084;  break;
            case "Yard":       result = meters * 1.09361;  break;
            case "Centimeter": result = meters * 100.0;    break;
            default:           result = meters; break; // Meter
        }
        // The result is rounded here and again by the display format in updateConvertedFields.
        return AreaUnits.round(result, 2);
    }

    /** Parses a number string that may start with a bare decimal point, e.g. ".5" */
    public final double parseNumber(String text) {
        if (text.startsWith(".")) {
            return Double.parseDouble("0" + text);
        }
        return Double.parseDouble(text);
    }
}
