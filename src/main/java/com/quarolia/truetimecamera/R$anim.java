/*
 * Holds integer identifiers for animation resources; callers pass them to Android resource and
 * animation lookups instead of treating them as sizes or counts.
 */
package com.quarolia.truetimecamera;

/**
 * anim资源Id索引
 */
public final class R$anim {
    public static final int ai_dialog_zoom_in = 2130771982;
    public static final int ai_dialog_zoom_out = 2130771983;
    public static final int into_alpha = 2130772010;
    public static final int out_alpha = 2130772028;
    public static final int uploading_anim = 2130772041;
    private R$anim() {}
}
