/*
 * Maps a unit name to the string ids that label its input fields, one id per field.
 */
package app.survey.units;

public interface UnitLabelProvider {
    int[] getLabelIds(String unitName);
}
