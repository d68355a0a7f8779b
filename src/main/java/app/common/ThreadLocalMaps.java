/*
 * Gives each thread its own lazily created HashMap: a thread's first get builds an empty map, and
 * its later gets return that same map.
 */
package app.common;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public final class ThreadLocalMaps {
    public static final ThreadLocal<Map<Object, Object>> threadMaps =
            new ThreadLocal<Map<Object, Object>>() {
                @NonNull
                @Override
                public final Map<Object, Object> initialValue() {
                    return new HashMap<>();
                }
            };
}
