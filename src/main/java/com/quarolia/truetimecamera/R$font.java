/*
 * Integer identifiers for three font resources, held as static constants.
 */
package com.quarolia.truetimecamera;

public final class R$font {
    public static final int clock_watermark_font = 0x7f090000;
    public static final int sourcehansanssc_bold = 0x7f090001;
    public static final int zhenyan_regular = 0x7f090002;

    /**
     * Private constructor stops instantiation; only the constants are used.
     */
    private R$font() {
    }
}
