package com.quarolia.truetimecamera;

public final class R$array {
    /**
     * Two array resource identifiers, each handed to Android resource lookups rather than read as
     * a number.
     */
    public static final int list_filter = 2130903040;
    public static final int list_filter_icon = 2130903041;
    private R$array() {}
}
