/*
 * Gives no shader source: the provider and both shader names are ignored, and every call returns
 * null.
 */
package androidx.camera.core.processing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class i {
    @Nullable
    public static String a(ShaderProvider provider, @NonNull String vertexShaderName,
                           @NonNull String fragmentShaderName) {
        return null;
    }
}
