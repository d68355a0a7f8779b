/*
 * Adapts the map SDK's location listener to two callbacks. A successful fix with a non-empty
 * point-of-interest list goes to onLocation, and any other result goes to onError with the SDK's
 * reason text. Status updates are only formatted and are not passed on.
 */
package app.location

import app.log.LogUtils
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener

class LocationCallback(val onLocation: (TencentLocation) -> Unit, val onError: (String) -> Unit) : TencentLocationListener {
  override fun onLocationChanged(location: TencentLocation?, error: Int, reason: String) {
    val subTag = LogUtils.subTag(this)
    val msg = "onLocationChanged: location = $location, error = $error, reason = $reason"
    // A null location makes poiList null and fails this check, so the !! below is reached only
    // with a non-null location.
    if (error == TencentLocation.ERROR_OK && !location?.poiList.isNullOrEmpty()) {
      onLocation(location!!)
    } else {
      onError(reason)
    }
  }

  override fun onStatusUpdate(name: String?, status: Int, desc: String?) {
    val subTag = LogUtils.subTag(this)
    val msg = "onStatusUpdate: name = $name, status = $status, desc = $desc"
  }


}
