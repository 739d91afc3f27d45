// Stand-in for Play services location's LocationSettingsRequest: the requests whose settings are
// checked, alwaysShow, needBle, and the library's configuration object (callers pass null). The
// stand-in's check succeeds whatever is asked (see SettingsClient).
package com.google.android.gms.location;

import java.util.List;

public final class LocationSettingsRequest {
    /**
     * Every argument is dropped here; the library keeps them.
     */
    public LocationSettingsRequest(List<LocationRequest> requests, boolean alwaysShow, boolean needBle, Object configuration) {
    }
}
