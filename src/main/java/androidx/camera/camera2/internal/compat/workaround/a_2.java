/*
 * Static helpers reaching newer platform members with the NewApi lint check suppressed: one reads
 * a GNSS measurement's gain level and discards it, the other sets a bitmap decode color space.
 */
package androidx.camera.camera2.internal.compat.workaround;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.location.GnssMeasurement;

public final class a_2 {
    @SuppressLint("NewApi")
    public static void e(GnssMeasurement measurement) {
        measurement.getAutomaticGainControlLevelDb();
    }

    @SuppressLint("NewApi")
    public static void d(BitmapFactory.Options options, ColorSpace inPreferredColorSpace) {
        options.inPreferredColorSpace = inPreferredColorSpace;
    }
}
