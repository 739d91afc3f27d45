/*
 * Wraps the map view that SupportMapFragment creates in a TouchInterceptLayout and returns that
 * wrapper as the fragment's view.
 */
package in.nortavia.activity.compass;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.SupportMapFragment;

import app.callbacks.TouchInterceptLayout;

/**
 * Map fragment whose map view is wrapped in a {@link TouchInterceptLayout}.
 **/
public class CustomMapFragment extends SupportMapFragment {
    public View mapView;
    public TouchInterceptLayout container;

    @Override
    public View getView() {
        // Returns the inner map view rather than the wrapper, so it stays null until onCreateView
        // has run.
        return mapView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mapView = super.onCreateView(inflater, container, savedInstanceState);
        this.container = new TouchInterceptLayout(getActivity());
        this.container.addView(mapView);
        return this.container;
    }
}
