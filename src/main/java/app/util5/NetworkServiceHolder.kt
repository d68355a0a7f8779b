package app.util5

import android.net.ConnectivityManager

/**
 * The ConnectivityManager, cached on first use by the login entry points' network check.
 */
object NetworkServiceHolder {
    var connectivityManager: ConnectivityManager? = null
}
