/*
 * Keeps one lazily created Tencent location manager, gives it a device id when the object is first
 * loaded, and ties location updates to callers' lifecycles. observeLocation attaches an observer
 * to each owner only once. On every resume it builds a GPS-enabled request and swaps in a new
 * callback. On every pause it removes the current callback, and on destroy it forgets the owner.
 * All owners share one lastListener, so results go to the onLocate and onError of the owner
 * resumed most recently.
 */
package com.quarolia.truetimecamera.location

import android.provider.Settings
import android.text.TextUtils
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationManager
import com.tencent.map.geolocation.TencentLocationRequest
import com.quarolia.truetimecamera.App
import app.location.LocationCallback
import app.prefs.PreferenceStore

object LocationHelper {

    private val locationManagerLazy = lazy {
        TencentLocationManager.getInstance(App.application)
    }

    /**
     * Shared by all owners; each resume replaces it, so at most one callback registered here is
     * active at a time.
     */
    private var lastListener: LocationCallback? = null
    private val observedOwners = arrayListOf<LifecycleOwner>()

    init {
        // If getInstance returns null, the run block is skipped and null is passed as the device
        // id.
        locationManagerLazy.value.setDeviceID(
            App.application,
            PreferenceStore.holder.getInstance(App.application)?.run {
                // Only filled when nothing is stored. An empty result from the flag check or from
                // an exception is saved too, so the id is computed again the next time the object
                // loads.
                if (getAi().isNullOrEmpty()) {
                    val contentResolver = App.application.contentResolver
                    // The stored id is reused; the system is only asked when the flag allows it.
                    setAi(try {
                        if (PreferenceStore.holder.getInstance(App.application).isPro) {
                            var storedId = PreferenceStore.holder.getInstance(App.application).getAi()
                            if (TextUtils.isEmpty(storedId)) {
                                storedId = Settings.Secure.getString(
                                    contentResolver,
                                    Settings.Secure.ANDROID_ID
                                )
                                PreferenceStore.holder.getInstance(App.application).setAi(storedId)
                            }
                            storedId
                        } else
                            ""
                    } catch (e: Exception) {
                        ""
                    })
                }
                getAi()
            }
        )
    }

    fun observeLocation(
        lifecycleOwner: LifecycleOwner,
        onLocate: (location: TencentLocation) -> Unit,
        onError: (error: String) -> Unit
    ) {
        // A repeat call for an owner that is already observed returns here, so its new onLocate
        // and onError are never used.
        if (observedOwners.contains(lifecycleOwner)) return
        observedOwners.add(lifecycleOwner)
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                observedOwners.remove(lifecycleOwner)
            }

            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
                // Removes the shared callback whichever owner pauses, even if another owner
                // registered it.
                lastListener?.let { listener ->
                    locationManagerLazy.value.removeUpdates(listener)
                }
            }

            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                locationManagerLazy.apply {

                    val request = TencentLocationRequest.create()
                    request.requestLevel = 4
                    request.isAllowGPS = true
                    lastListener?.apply {
                        value.removeUpdates(this)
                    }

                    LocationCallback(onLocate, onError).apply {
                        lastListener = this
                        value.requestLocationUpdates(request, this@apply)
                    }
                }
            }
        })
    }
}
