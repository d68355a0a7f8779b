/*
 * Throws IllegalStateException with a String.format message built from the arguments when the
 * condition is false.
 */
package app.util;

public final class Preconditions {
    public static void check(boolean value, String message,
                             Object... args) {
        if (!value) throw new IllegalStateException(String.format(message, args));
    }
}
