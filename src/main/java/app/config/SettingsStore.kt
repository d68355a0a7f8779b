package app.config

/** The app's settings, one instance created on first use (SubUtils.getAppConfig). */
class SettingsStore {
    companion object {
        val lazyInstance: Lazy<SettingsStore> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SettingsStore() }
    }
}
