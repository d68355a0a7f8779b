/*
 * Integer layout resource IDs; all four are assigned in the static initializer rather than at
 * declaration.
 */
package com.product.base;

public final class R$layout {
    public static final int app_dialog;
    public static final int app_toolbar_layout;
    public static final int app_webview_activity;
    public static final int dialog_loading_progress;

    static {
        // Each layout ID starts with 0x7f0d, the package and type prefix shared by every entry in
        // this class.
        app_dialog = 2131558465; //0x7f0d0041
        app_toolbar_layout = 2131558466; //0x7f0d0042
        app_webview_activity = 2131558467; //0x7f0d0043
        dialog_loading_progress = 2131558494; //0x7f0d005e
    }

    private R$layout() {
    }
}
