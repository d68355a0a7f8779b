package app.home;

/**
 * Injects the home activity; the activity component implements it, and its hook runs the injection.
 */
public interface HomeInjector {
    void onStartAttach();
}
