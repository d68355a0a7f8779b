/*
 * Stand-in for the Tencent location SDK (com.tencent.map.geolocation), which no package registry
 * serves. TencentLocationManager hands the requests on to Android's LocationManager; the address
 * and the nearby places of a fix come from Android's Geocoder. Only the members the app calls.
 */
package com.tencent.map.geolocation;

import java.util.List;

/** A location fix with the places around it. */
public interface TencentLocation {
    /** The error code of a good fix. */
    int ERROR_OK = 0;
    /** The error code when no fix can be had (no permission, no provider). */
    int ERROR_UNKNOWN = 404;

    double getLatitude();

    double getLongitude();

    /** Metres above sea level, 0 when the fix has none. */
    double getAltitude();

    /** The places around the fix, nearest first; empty when the geocoder knows none. */
    List<TencentPoi> getPoiList();
}
