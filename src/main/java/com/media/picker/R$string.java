/*
 * Named int constants, all distinct. mp_string_camera, mp_string_screenshots and
 * mp_string_pictures carry the same names that MediaFolder.getDisplayName passes through R.string.
 * Because they are compile-time constants, callers hold copied values.
 */
package com.media.picker;

public final class R$string {
    public static final int mp_string_all_picture = 2132017365;

    public static final int mp_string_camera = 2132017366;

    public static final int mp_string_media_count = 2132017367;

    public static final int mp_string_pictures = 2132017368;

    public static final int mp_string_screenshots = 2132017369;

    public static final int string_h_w_radio_limit = 2132018130;

    public static final int string_limit_hint = 2132018134;

    public static final int string_select_done = 2132018157;

    public static final int string_select_image_advices = 2132018158;

    public static final int string_select_image_size_limit = 2132018159;

    private R$string() {
    }
}
