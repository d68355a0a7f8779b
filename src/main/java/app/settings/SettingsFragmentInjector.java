package app.settings;

/**
 * Injects a fragment; a fragment component implements it.
 */
public interface SettingsFragmentInjector {
}
