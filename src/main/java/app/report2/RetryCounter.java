/*
 * Mutable holder for one int count, starting at 0.
 */
package app.report2;

public final class RetryCounter {
    public int count;
}
