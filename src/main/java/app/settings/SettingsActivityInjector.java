package app.settings;

/**
 * Injects the settings activity; the activity component implements it, and its hook runs the injection.
 */
public interface SettingsActivityInjector {
    void onResumeHook();
}
