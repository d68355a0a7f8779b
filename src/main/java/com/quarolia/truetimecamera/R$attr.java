package com.quarolia.truetimecamera;

public final class R$attr {
    /**
     * Identifier of a single attribute resource, for use with Android resource lookups.
     */
    public static final int backgroundLayout = 2130968662;

    private R$attr() {}
}
