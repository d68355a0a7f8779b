/*
 * Integer resource IDs for two dialog animations, exposed as compile-time constants.
 */
package com.product.base;

public final class R$anim {
    public static final int app_dialog_zoom_in = 2130771986;
    public static final int app_dialog_zoom_out = 2130771987;

    private R$anim() {
    }
}
