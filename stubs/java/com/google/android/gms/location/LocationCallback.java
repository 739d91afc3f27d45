// Stand-in for Play services location's LocationCallback (subclassed through c.e.a.d.i.b_2).
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
