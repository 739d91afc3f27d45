// Stand-in for Play services maps' IUiSettingsDelegate, the UiSettings' delegate. Its setters switch
// controls and gestures that the stand-in map does not draw.
package com.google.android.gms.maps.internal;

import android.os.RemoteException;

public final class IUiSettingsDelegate {
    /**
     * Argument ignored; the library keeps each setting for its getter.
     */
    public void setZoomControlsEnabled(boolean enabled) throws RemoteException {
    }

    public void setCompassEnabled(boolean enabled) throws RemoteException {
    }

    public void setRotateGesturesEnabled(boolean enabled) throws RemoteException {
    }

    public void setTiltGesturesEnabled(boolean enabled) throws RemoteException {
    }
}
