/*
 * A single-method listener that delivers a latitude and longitude as boxed Doubles.
 */
package app.callbacks;

/**
 * Receives the coordinates picked in the village dialog (ReportByMap.showVillageDialog).
 */
public interface LatLonCallback {
    void onLatLonSelected(Double lat, Double lng);
}
