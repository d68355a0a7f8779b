/*
 * Three named int constants in a final class that its private constructor keeps from being
 * instantiated.
 */
package com.media.picker;

public final class R$style {
    public static final int Base_Theme_MediaPicker = 2132082805;

    public static final int MpRadiusDp6 = 2132083024;

    public static final int Theme_MediaPicker = 2132083360;

    private R$style() {
    }
}
