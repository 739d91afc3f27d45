// Stand-in for the maps library's internal wrapper that hands a GoogleMap map-click listener
// (GoogleMap.OnMapClickListener) to the map delegate.
package com.google.android.gms.maps;

public final class OnMapClickListenerWrapper {
    public final GoogleMap.OnMapClickListener listener;

    public OnMapClickListenerWrapper(GoogleMap.OnMapClickListener listener) {
        this.listener = listener;
    }
}
