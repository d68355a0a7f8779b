/*
 * Named int constants, all distinct and increasing in listing order. The final class with a
 * private constructor is never instantiated, and callers see these values as they stood when the
 * callers were compiled.
 */
package com.media.picker;

public final class R$layout {
    public static final int activity_media_picker = 2131558440;

    public static final int activity_preview_image_media = 2131558448;

    public static final int fragment_image_media = 2131558518;

    public static final int fragment_preview_image_media = 2131558525;

    public static final int layout_image_media_item = 2131558588;

    public static final int layout_media_folder_item = 2131558589;

    public static final int layout_media_folder_popup_window = 2131558590;

    public static final int layout_preview_item = 2131558594;

    public static final int layout_select_gallery_item = 2131558598;

    private R$layout() {
    }
}
