// Stand-in for Play services location's FusedLocationProviderClient. It hands on to the platform
// LocationManager (in tests, Robolectric's ShadowLocationManager). A high-accuracy request listens to
// the GPS provider, any other to the network provider; a last known location of that provider is
// delivered at once, as the fused provider does with a fresh fix. register / unregister also serve
// the GoogleApiClient calls of com.google.android.gms.internal.location.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {
    /** Registrations are the device's, not one client's: any client removes a callback's updates. */
    private static final Map<Object, LocationListener> REGISTERED = new HashMap<>();

    private final Context context;

    public FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        register(context, request, callback, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
            }
        }, looper);
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        unregister(context, callback);
        return Tasks.forResult(null);
    }

    /** Sends the locations that the request asks for to listener, under key, on looper (null: this thread's). */
    public static void register(Context context, LocationRequest request, final Object key,
                                final LocationListener listener, Looper looper) {
        unregister(context, key);
        String provider = request.priority == LocationRequest.PRIORITY_HIGH_ACCURACY
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        if (looper == null) {
            // With no looper on the calling thread this falls back to the main looper, unlike Play
            // services, which throws then.
            looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        }
        LocationManager manager = manager(context);
        // Only the request's priority and interval are read and the minimum distance is 0, so
        // other request settings have no effect here, unlike Play services.
        manager.requestLocationUpdates(provider, request.interval, 0.0f, listener, looper);
        synchronized (REGISTERED) {
            REGISTERED.put(key, listener);
        }
        final Location last = manager.getLastKnownLocation(provider);
        if (last != null) {
            new Handler(looper).post(new Runnable() {
                @Override
                public void run() {
                    boolean registered;
                    synchronized (REGISTERED) {
                        registered = REGISTERED.get(key) == listener;
                    }
                    if (registered) {
                        listener.onLocationChanged(last);
                    }
                }
            });
        }
    }

    public static void unregister(Context context, Object key) {
        LocationListener listener;
        synchronized (REGISTERED) {
            listener = REGISTERED.remove(key);
        }
        if (listener != null) {
            manager(context).removeUpdates(listener);
        }
    }

    private static LocationManager manager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
}
