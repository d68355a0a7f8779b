/*
 * String resource IDs; one is a declared constant and one is assigned in the static initializer.
 */
package com.product.base;

public final class R$string {
    public static final int app_name = 2132017240;
    public static final int share_to;

    static {
        share_to = 2132017926;
    }

    private R$string() {
    }
}
