// Stand-in for Play services maps' SupportMapFragment: its view is a plain drawn map (MapCanvas, no
// tiles) under the library's control layer (view id 1 the compass, id 2 the my-location button, in
// a RelativeLayout, as callers expect); getMapAsync delivers the map on the main looper.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.MapCanvas;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        IGoogleMapDelegate delegate = map(context).delegate;
        FrameLayout root = new FrameLayout(context);
        MapCanvas canvas = new MapCanvas(context, delegate);
        root.addView(canvas, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        RelativeLayout controls = new RelativeLayout(context);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        int margin = size / 4;
        ImageView compass = new ImageView(context);
        compass.setId(1);
        compass.setImageResource(android.R.drawable.ic_menu_compass);
        // Nothing here makes it visible, because the delegate is never given the compass; the
        // library shows it when the map is rotated or tilted.
        compass.setVisibility(View.GONE);
        RelativeLayout.LayoutParams compassParams = new RelativeLayout.LayoutParams(size, size);
        compassParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        compassParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        compassParams.setMargins(margin, margin, margin, margin);
        controls.addView(compass, compassParams);
        ImageView myLocation = new ImageView(context);
        myLocation.setId(2);
        myLocation.setImageResource(android.R.drawable.ic_menu_mylocation);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(size, size);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonParams.setMargins(margin, margin, margin, margin);
        controls.addView(myLocation, buttonParams);
        root.addView(controls, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        delegate.attach(canvas, myLocation);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (map != null) {
            map.delegate.detach();
        }
    }

    /**
     * No main-thread check here, while the library throws IllegalStateException off the main
     * thread; also, requireContext throws if the fragment is not attached yet.
     */
    public void getMapAsync(final OnMapReadyCallback callback) {
        final GoogleMap ready = map(requireContext());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(ready);
            }
        });
    }

    private GoogleMap map(Context context) {
        if (map == null) {
            map = new GoogleMap(new IGoogleMapDelegate(context));
        }
        return map;
    }
}
