/*
 * Single-method callback that carries a boolean outcome; RetryLoader acts only on true.
 */
package app.report2;

public interface ResultCallback {
    void onResult(boolean result);
}
