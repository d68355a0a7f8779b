package app.report2;

/**
 * Promotion plan handed to the host through InitListener.onPromotionPlanLoaded; the app reads
 * none of it.
 */
public final class CounterHolder {
}
