/*
 * Tracks whether the device's active network has internet capability, through a single lazily
 * created instance. The constructor reads the current state once from the system connectivity
 * service and then hands this monitor to a NetworkCallback. Callers read the flag through
 * isConnected.
 */
package phonelogin.ui;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.core.content.ContextCompat;

import com.callaren.phonelogin.PhoneLoginHelper;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class NetworkStateMonitor {

    /**
     * SYNCHRONIZED lets concurrent first calls build only one monitor, which
     * NetworkMonitorInitializer supplies.
     */
    public static final Lazy lazyAuthState$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, NetworkMonitorInitializer.INSTANCE);
    public final ConnectivityManager connectivityManager;
    public boolean networkAvailable;

    public NetworkStateMonitor() {
        NetworkCapabilities networkCapabilities;
        ConnectivityManager connectivityManager = ContextCompat.getSystemService(PhoneLoginHelper.application, ConnectivityManager.class);
        this.connectivityManager = connectivityManager;
        // 12: NET_CAPABILITY_INTERNET on the active network
        this.networkAvailable = (connectivityManager == null || (networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork())) == null || !networkCapabilities.hasCapability(12)) ? false : true;
        new NetworkCallback(this);
    }

    /** The one monitor, created on first use. */
    public static NetworkStateMonitor getCurrentAuthState() {
        return (NetworkStateMonitor) lazyAuthState$delegate.getValue();
    }

    public boolean isConnected() {
        return networkAvailable;
    }
}
