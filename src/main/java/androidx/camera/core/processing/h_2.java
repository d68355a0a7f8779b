/*
 * Starts a StringBuilder holding both strings in order, so callers can keep appending.
 */
package androidx.camera.core.processing;

public final class h_2 {
    public static StringBuilder a(String str1, String str2) {
        return new StringBuilder()
                .append(str1)
                .append(str2);
    }
}
