/*
 * Process-wide statics: a raw pending list and a current photo limit config that starts as null.
 */
package app.common;

import java.util.ArrayList;

public final class GlobalState {
    public static final ArrayList pending = new ArrayList<>();
    public static PhotoLimitConfig current = null;
}
