/*
 * Labels for five area units, held in one array in this order.
 */
package app.report;

public class UnitNames {
    public static final String AREA_UNITS[] = {
            "Acre",
            "Guntha",
            "Hectare",
            "Sq.ft",
            "Sq.m"
    };
}
