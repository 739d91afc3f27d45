// Stand-in for Play services location's LocationSettingsResponse: what a successful settings check
// gives.
package com.google.android.gms.location;

public final class LocationSettingsResponse {
}
