/*
 * Registers itself for default-network updates as soon as it is built. It then writes into the
 * shared monitor whether the network offers internet.
 */
package phonelogin.ui

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

/** Keeps monitor.networkAvailable up to date from the default network's changes. */
class NetworkCallback(private val monitor: NetworkStateMonitor) : ConnectivityManager.NetworkCallback() {
    init {
        // A failed registration is swallowed, so networkAvailable keeps the monitor's own value.
        try {
            monitor.connectivityManager?.registerDefaultNetworkCallback(this)
        } catch (_: RuntimeException) {
        }
    }

    override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
        monitor.networkAvailable = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /**
     * Losing the default network always marks it unavailable.
     */
    override fun onLost(network: Network) {
        monitor.networkAvailable = false
    }
}
