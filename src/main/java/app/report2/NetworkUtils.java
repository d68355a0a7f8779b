/*
 * Two independent VPN checks: one scans the device's network interfaces by name, and the other
 * asks ConnectivityManager whether the active network uses VPN transport.
 */
package app.report2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;

public final class NetworkUtils {

    public static boolean isVpnActive() {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            if (networkInterfaces != null) {
                for (NetworkInterface networkInterface : Collections.list(networkInterfaces)) {
                    // A down interface gets an empty name, so it never matches. An up interface
                    // matches when its name contains tun, ppp or pptp, for example tun0, and the
                    // scan stops at the first hit.
                    String name = networkInterface.isUp() ? networkInterface.getName() : "";
                    if (name.contains("tun") || name.contains("ppp") || name.contains("pptp")) {
                        return true;
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Needs API 23 for getSystemService(Class) and getActiveNetwork. No service, no active network
     * or no capabilities all give false.
     */
    public static boolean isVpnTransport(Context context) {
        ConnectivityManager connectivityManager = context.getSystemService(ConnectivityManager.class);
        if (connectivityManager != null) {
            Network network = connectivityManager.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                if (capabilities != null) {
                    return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
                }
            }
        }
        return false;
    }
}
