/*
 * Integer resource IDs for drawables, all sharing the 0x7f08 package and type prefix.
 */
package com.product.base;

public final class R$drawable {
    public static final int app_black_back = 2131230840; //0x7f080078
    public static final int app_sure = 2131230842; //0x7f08007a
    public static final int app_white_back = 2131230848; //0x7f080080
    public static final int ic_launcher_background = 2131231038; //0x7f08013e

    private R$drawable() {
    }
}
