package phonelogin.ui

/** Creates the one NetworkStateMonitor (NetworkStateMonitor.lazyAuthState). */
object NetworkMonitorInitializer : () -> NetworkStateMonitor {
    override fun invoke(): NetworkStateMonitor = NetworkStateMonitor()
}
