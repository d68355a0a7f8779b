/*
 * Integer IDs for custom view attributes; R$styleable lists these same values inside its attribute
 * arrays.
 */
package com.product.base;

public final class R$attr {
    public static final int border_color = 2130968707;
    public static final int border_width = 2130968708;
    public static final int leftBottom_corner_radius = 2130969317;
    public static final int leftTop_corner_radius = 2130969318;
    public static final int rightBottom_corner_radius = 2130969684;
    public static final int rightTop_corner_radius = 2130969685;
    public static final int rl_corner_radius = 2130969687;
    public static final int toolbar_bg = 2130969954;
    /**
     * The styleable index RoundImageView_type (7) picks this ID out of the RoundImageView array.
     */
    public static final int type = 2130969986;
    public static final int useFontName = 2130970007;

    private R$attr() {
    }
}
