/*
 * Two named int constants; the class is final with a private constructor, so nothing ever creates
 * an instance of it.
 */
package com.media.picker;

public final class R$anim {
    public static final int anim_ratete_in_180 = 2130771984;

    public static final int anim_rotate_out_180 = 2130771985;

    private R$anim() {
    }
}
