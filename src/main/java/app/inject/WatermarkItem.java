package app.inject;

/**
 * Injects the application; the application's component implements it.
 */
public interface WatermarkItem {
    void inject();
}
