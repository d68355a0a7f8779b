package app.watermark.callbacks;

/**
 * Injects the watermark activity; the activity component implements it, and its hook runs the injection.
 */
public interface WatermarkInjector {
    void onStopDetach();
}
