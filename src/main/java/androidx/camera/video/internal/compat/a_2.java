/*
 * Small static helpers: one wraps an Iterator as a Spliterator of unknown size, the other reads a
 * GNSS multipath indicator.
 */
package androidx.camera.video.internal.compat;

import android.location.GnssMeasurement;

import java.util.Iterator;
import java.util.Spliterator;
import java.util.Spliterators;

public final class a_2 {
    public static Spliterator f(Iterator iterator) {
        return Spliterators.spliteratorUnknownSize(iterator, 16);
    }

    public static void g(GnssMeasurement gnssMeasurement) {
        gnssMeasurement.getMultipathIndicator();
    }
}
