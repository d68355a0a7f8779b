/*
 * Named int constants, all distinct and rising in listing order. They are compile-time constants,
 * so readers hold copies of the values fixed when they were compiled.
 */
package com.media.picker;

public final class R$drawable {
    public static final int bg_black = 2131230875;

    public static final int ic_back_black = 2131231004;

    public static final int ic_folder_arrow = 2131231034;

    public static final int ic_image_select_bottom_bg = 2131231035;

    public static final int mp_confirm_bg = 2131231227;

    public static final int mp_ic_arrow_right = 2131231228;

    public static final int mp_ic_delete = 2131231229;

    public static final int mp_ic_selected = 2131231230;

    public static final int mp_ic_unselect = 2131231231;

    public static final int mp_ic_white_back = 2131231232;

    public static final int mp_selector = 2131231233;

    public static final int placeholder_grey_color = 2131231481;

    public static final int popup_window_media_folder_bg = 2131231482;

    public static final int preview_image_top_shadow_bg = 2131231483;

    /**
     * Private so that this holder of constants is never instantiated.
     */
    private R$drawable() {
    }
}
