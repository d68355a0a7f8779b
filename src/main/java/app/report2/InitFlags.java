/*
 * Holds one process-wide mutable flag, false until some caller sets it.
 */
package app.report2;

public final class InitFlags {
    public static boolean enabled = false;
}
