/*
 * Stand-in for the Tencent location SDK (com.tencent.map.geolocation): a place near a fix, taken
 * from an address Android's Geocoder gives for it. See TencentLocation.
 */
package com.tencent.map.geolocation;

public interface TencentPoi {
    String getName();
}
