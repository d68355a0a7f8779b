package app.report2;

/**
 * Callback with one result.
 */
public interface ReportCallback<T> {
    void onResult(T result);
}
