// Stand-in for the maps library's internal wrapper that hands a GoogleMap camera-move listener
// (GoogleMap.OnCameraMoveListener) to the map delegate.
package com.google.android.gms.maps;

public final class OnCameraMoveListenerWrapper {
    public final GoogleMap.OnCameraMoveListener listener;

    public OnCameraMoveListenerWrapper(GoogleMap.OnCameraMoveListener listener) {
        this.listener = listener;
    }
}
