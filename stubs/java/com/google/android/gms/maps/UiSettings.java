// Stand-in for Play services maps' UiSettings: field delegate is its IUiSettingsDelegate.
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;

public final class UiSettings {
    public final IUiSettingsDelegate delegate;
    private final IGoogleMapDelegate map;

    public UiSettings(IGoogleMapDelegate map) {
        this.map = map;
        this.delegate = new IUiSettingsDelegate();
    }

    /** The stand-in draws no map toolbar. */
    public void setMapToolbarEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        map.setMyLocationButtonEnabled(enabled);
    }
}
