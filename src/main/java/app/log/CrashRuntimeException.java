/*
 * Unchecked exception type that carries only a caller-supplied message string.
 */
package app.log;

public final class CrashRuntimeException extends RuntimeException {
    public CrashRuntimeException(String cause) {
        super(cause);
    }
}
