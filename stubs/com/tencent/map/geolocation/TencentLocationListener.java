/*
 * Stand-in for the Tencent location SDK (com.tencent.map.geolocation). See TencentLocation.
 */
package com.tencent.map.geolocation;

public interface TencentLocationListener {
    /** A fix with error ERROR_OK, or a null location with an error code and its reason. */
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
