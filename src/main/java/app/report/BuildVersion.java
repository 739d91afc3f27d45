/*
 * Build version code as a long, parsed from its digit string when the class loads.
 */
package app.report;

public class BuildVersion {
    public static final long VERSION_CODE = Long.parseLong("2020121502");
}
