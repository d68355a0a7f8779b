/*
 * Keeps one volatile internet-availability flag. It starts from the active network's capabilities
 * when the instance is built. The callback then rewrites it when capabilities change and when a
 * network is lost. isEnabled only reads that flag, and the volatile field makes a write from the
 * callback thread visible to readers.
 */
package app.model

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.core.content.ContextCompat

/**
 * The app's network state, one instance created on first use (SubUtils.getFeatureFlags), after
 * SubInitManager.init has set PhoneLoginUtils.application. SubInitManager registers networkCallback.
 */
class FeatureFlags {
    val connectivityManager: ConnectivityManager? =
        ContextCompat.getSystemService(PhoneLoginUtils.application, ConnectivityManager::class.java)

    @Volatile
    private var networkAvailable: Boolean = connectivityManager?.let {
        it.getNetworkCapabilities(it.activeNetwork)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    } ?: false

    /**
     * Null when no ConnectivityManager exists; the flag then keeps its starting value, false.
     */
    val networkCallback: ConnectivityManager.NetworkCallback? = if (connectivityManager == null) null else
        object : ConnectivityManager.NetworkCallback() {
            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
                // Gaining or losing the internet capability sets the flag either way.
                networkAvailable = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            }

            override fun onLost(network: Network) {
                networkAvailable = false
            }
        }

    /** Whether the default network reaches the internet. */
    fun isEnabled(): Boolean = networkAvailable

    companion object {
        /**
         * SYNCHRONIZED means concurrent first reads still build a single instance.
         */
        val lazyInstance: Lazy<FeatureFlags> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { FeatureFlags() }
    }
}
