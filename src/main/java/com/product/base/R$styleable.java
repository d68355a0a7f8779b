/*
 * Attribute-ID arrays for three views, plus index constants that pick attributes out of those
 * arrays by position.
 */
package com.product.base;

public final class R$styleable {
    public static final int[] AppToolBar = new int[]{2130969954};
    public static final int AppToolBar_toolbar_bg;
    public static final int[] FontTextView = new int[]{2130970007};
    public static final int FontTextView_useFontName;
    /**
     * Index constants 0 to 7 below follow this array's order; for example, RoundImageView_type = 7
     * selects 2130969986, the same value as R$attr.type.
     */
    public static final int[] RoundImageView = new int[]{2130968707, 2130968708, 2130969317, 2130969318, 2130969684, 2130969685, 2130969687, 2130969986};
    /**
     * Reordering the array without changing these indices would pair an attribute with the wrong
     * ID.
     */
    public static final int RoundImageView_border_color = 0; //0x00000000
    public static final int RoundImageView_border_width = 1; //0x00000001
    public static final int RoundImageView_leftBottom_corner_radius = 2; //0x00000002
    public static final int RoundImageView_leftTop_corner_radius = 3; //0x00000003
    public static final int RoundImageView_rightBottom_corner_radius = 4; //0x00000004
    public static final int RoundImageView_rightTop_corner_radius = 5; //0x00000005
    public static final int RoundImageView_rl_corner_radius = 6; //0x00000006
    public static final int RoundImageView_type = 7; //0x00000007

    static {
        // Both one-element arrays hold their only attribute at index 0.
        AppToolBar_toolbar_bg = 0; //0x00000000
        FontTextView_useFontName = 0; //0x00000000
    }

    private R$styleable() {
    }
}
