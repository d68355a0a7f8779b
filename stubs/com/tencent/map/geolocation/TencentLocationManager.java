/*
 * Stand-in for the Tencent location SDK (com.tencent.map.geolocation), which no package registry
 * serves: a device stand-in that hands the requests on to Android's LocationManager. Each fix the
 * device gives (network, and GPS when the request allows it; the last known fix first) is passed
 * on with the places that Android's Geocoder finds for it, looked up on the thread of the fix.
 */
package com.tencent.map.geolocation;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The request level is never read here, so places are looked up for every fix whatever level is
 * asked, while the Tencent SDK gives nearby places only at its place level. The update interval is
 * a fixed 5000 ms for every request.
 */
public class TencentLocationManager {
    private static final long INTERVAL_MS = 5000L;
    private static final int MAX_PLACES = 10;
    private static TencentLocationManager instance;

    private final Context context;
    private final Map<TencentLocationListener, LocationListener> listeners = new HashMap<>();
    private String deviceId;

    private TencentLocationManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager(context);
        }
        return instance;
    }

    /** Kept only; the device's own location service needs no id. */
    public void setDeviceID(Context context, String id) {
        deviceId = id;
    }

    /** 0 when the updates were registered; ERROR_UNKNOWN (also told to the listener) when not. */
    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
        removeUpdates(listener);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null || !granted()) {
            listener.onLocationChanged(null, TencentLocation.ERROR_UNKNOWN, "location permission not granted");
            return TencentLocation.ERROR_UNKNOWN;
        }
        List<String> providers = new ArrayList<>();
        if (request.isAllowGPS()) providers.add(LocationManager.GPS_PROVIDER);
        providers.add(LocationManager.NETWORK_PROVIDER);
        LocationListener forward = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                deliver(location, listener);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                listener.onStatusUpdate(provider, status, null);
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        Location last = null;
        boolean registered = false;
        for (String provider : providers) {
            if (manager.getProvider(provider) == null) continue;
            try {
                manager.requestLocationUpdates(provider, INTERVAL_MS, 0f, forward, Looper.getMainLooper());
                registered = true;
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) last = known;
            } catch (SecurityException | IllegalArgumentException e) {
                // this provider is not usable; the others may be
            }
        }
        if (!registered) {
            listener.onLocationChanged(null, TencentLocation.ERROR_UNKNOWN, "no location provider");
            return TencentLocation.ERROR_UNKNOWN;
        }
        listeners.put(listener, forward);
        if (last != null) deliver(last, listener);
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        LocationListener forward = listeners.remove(listener);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (forward != null && manager != null) manager.removeUpdates(forward);
    }

    private boolean granted() {
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private void deliver(Location location, TencentLocationListener listener) {
        List<TencentPoi> places = new ArrayList<>();
        if (Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context).getFromLocation(
                        location.getLatitude(), location.getLongitude(), MAX_PLACES);
                if (addresses != null) {
                    for (Address address : addresses) {
                        String name = address.getFeatureName() != null ? address.getFeatureName() : address.getAddressLine(0);
                        if (name != null) places.add(new Poi(name));
                    }
                }
            } catch (IOException | IllegalArgumentException e) {
                // no places: the fix still goes out
            }
        }
        listener.onLocationChanged(new Fix(location, places), TencentLocation.ERROR_OK, "OK");
    }

    private static final class Fix implements TencentLocation {
        private final Location location;
        private final List<TencentPoi> places;

        Fix(Location location, List<TencentPoi> places) {
            this.location = location;
            this.places = Collections.unmodifiableList(places);
        }

        @Override
        public double getLatitude() {
            return location.getLatitude();
        }

        @Override
        public double getLongitude() {
            return location.getLongitude();
        }

        @Override
        public double getAltitude() {
            return location.hasAltitude() ? location.getAltitude() : 0.0;
        }

        @Override
        public List<TencentPoi> getPoiList() {
            return places;
        }

        @Override
        public String toString() {
            return "Fix(" + getLatitude() + ", " + getLongitude() + ", " + places.size() + " places)";
        }
    }

    private static final class Poi implements TencentPoi {
        private final String name;

        Poi(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }
    }
}
