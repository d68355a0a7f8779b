/*
 * Static helpers that unwrap an Optional and read a GNSS measurement's time offset.
 */
package androidx.camera.video.internal.compat;

import android.location.GnssMeasurement;

import java.util.Optional;

public final class b_2 {
    public static Object c(Optional instance) {
        // An empty Optional yields null.
        return instance.orElse(null);
    }

    public static void e(GnssMeasurement gnssMeasurement) {
        gnssMeasurement.getTimeOffsetNanos();
    }
}
