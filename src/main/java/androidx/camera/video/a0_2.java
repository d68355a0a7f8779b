/*
 * Creates a StringBuilder seeded with the given prefix for further appends.
 */
package androidx.camera.video;

public final class a0_2 {
    public static StringBuilder a(String prefix) {
        return new StringBuilder().append(prefix);
    }
}
