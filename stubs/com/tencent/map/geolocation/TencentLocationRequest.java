/*
 * Stand-in for the Tencent location SDK (com.tencent.map.geolocation). See TencentLocation.
 */
package com.tencent.map.geolocation;

/** What a caller asks for: the level of detail (4 = with nearby places) and whether GPS may be used. */
public class TencentLocationRequest {
    private int requestLevel;
    private boolean allowGPS;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public int getRequestLevel() {
        return requestLevel;
    }

    public void setRequestLevel(int requestLevel) {
        this.requestLevel = requestLevel;
    }

    public boolean isAllowGPS() {
        return allowGPS;
    }

    public void setAllowGPS(boolean allowGPS) {
        this.allowGPS = allowGPS;
    }
}
