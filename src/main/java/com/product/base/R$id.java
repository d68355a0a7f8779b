/*
 * Integer view IDs; some are constants set where they are declared, the rest are blank finals set
 * once in the static initializer.
 */
package com.product.base;

public final class R$id {
    /**
     * Without an initializer this is a blank final, so it must be assigned exactly once in the
     * static block below.
     */
    public static final int ai_container;
    public static final int circle = 2131362018; //0x7f0a00e2
    public static final int oval = 2131362570; //0x7f0a030a
    public static final int round = 2131362719; //0x7f0a039f
    public static final int rubik_medium = 2131362722; //0x7f0a03a2
    public static final int rubik_regular = 2131362723; //0x7f0a03a3
    public static final int space_statusbar;
    public static final int title_bar;
    public static final int title_bar_back;
    public static final int title_bar_btn;
    public static final int title_bar_title;
    public static final int title_right_btn_container;
    public static final int toolbar;
    public static final int webView;
    public static final int webview_container = 2131363237; //0x7f0a05a5

    static {
        // Fields assigned here are not constant variables, so code that uses them reads the field
        // at run time instead of having the value inlined.
        ai_container = 2131361876; //0x7f0a0054
        space_statusbar = 2131362795; //0x7f0a03eb
        title_bar = 2131362940; //0x7f0a047c
        title_bar_back = 2131362941; //0x7f0a047d
        title_bar_btn = 2131362942; //0x7f0a047e
        title_bar_title = 2131362943; //0x7f0a047f
        title_right_btn_container = 2131362945; //0x7f0a0481
        toolbar = 2131362949; //0x7f0a0485
        webView = 2131363234; //0x7f0a05a2
    }

    /**
     * The private constructor stops instances, so the class is used only through its static
     * fields.
     */
    private R$id() {

    }
}
