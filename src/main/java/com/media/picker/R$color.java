/*
 * Named int constants, no two sharing a value. Being static final with constant initializers,
 * their values are copied into the code that reads them, so a changed value only reaches callers
 * that are recompiled.
 */
package com.media.picker;

public final class R$color {
    public static final int color_FF000000 = 2131099811;

    public static final int color_FF808080 = 2131099831;

    public static final int color_FFEDEDED = 2131099845;

    public static final int color_confirm_button = 2131099873;

    public static final int line_grey_E6 = 2131099961;

    public static final int md_color_2782ff = 2131100531;

    public static final int mp_half_transparent = 2131100532;

    public static final int shadow_color = 2131100642;

    private R$color() {
    }
}
