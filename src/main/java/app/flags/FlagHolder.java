/*
 * Holds a single mutable boolean flag, false until set.
 */
package app.flags;

public final class FlagHolder {
    public boolean enabled;
}
