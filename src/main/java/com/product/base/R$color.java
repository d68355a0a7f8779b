/*
 * Integer resource IDs for two colors.
 */
package com.product.base;

public final class R$color {
    public static final int colorBlack = 2131099703; //0x7f060037
    public static final int colorWhite = 2131099705; //0x7f060039

    private R$color() {
    }
}
