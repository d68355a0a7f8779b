/*
 * Groups unrelated static helpers: applying a function to a boxed element of an unsigned int
 * array, joining three strings, and mapping codes 1 to 5 to a boolean. It also holds an encoder
 * factory that builds EncoderImpl from the given executor and config.
 */
package androidx.camera.core.impl.utils;

import androidx.camera.video.internal.encoder.Encoder;
import androidx.camera.video.internal.encoder.EncoderConfig;
import androidx.camera.video.internal.encoder.EncoderFactory;
import androidx.camera.video.internal.encoder.EncoderImpl;
import androidx.camera.video.internal.encoder.InvalidConfigException;

import java.util.concurrent.Executor;

import kotlin.UInt;
import kotlin.UIntArray;
import kotlin.jvm.functions.Function1;

public final class f_2 implements EncoderFactory {
    public static Object b(int[] array, int index, Function1 function) {
        // The element is read as an unsigned value and boxed before the function receives it.
        return function.invoke(UInt.box_impl(UIntArray.get_pVg5ArA(array, index)));
    }

    public static String c(String first, String second, String third) {
        return first + second + third;
    }

    // Values 1 to 3 map to false, 4 and 5 to true; anything else is unexpected
    public static boolean a(int value) {
        if (value == 1) {
            return false;
        }
        if (value == 2) {
            return false;
        }
        if (value == 3) {
            return false;
        }
        if (value == 4) {
            return true;
        }
        if (value != 5) {
            // Any value outside 1 to 5 ends in a NullPointerException, because throwing a null
            // reference raises one.
            throw null;
        }
        return true;
    }

    @Override
    public Encoder createEncoder(Executor executor, EncoderConfig config) throws InvalidConfigException {
        return new EncoderImpl(executor, config);
    }
}
