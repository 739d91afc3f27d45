// Stand-in for the maps library's internal wrapper that hands a GoogleMap camera-idle listener
// (GoogleMap.OnCameraIdleListener) to the map delegate.
package com.google.android.gms.maps;

public final class OnCameraIdleListenerWrapper {
    public final GoogleMap.OnCameraIdleListener listener;

    public OnCameraIdleListenerWrapper(GoogleMap.OnCameraIdleListener listener) {
        this.listener = listener;
    }
}
