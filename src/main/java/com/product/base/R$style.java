/*
 * Style resource IDs for dialogs; CustomDialog is the entry right after CommonDialogAnim (0x12c,
 * then 0x12d).
 */
package com.product.base;

public final class R$style {
    public static final int CommonDialogAnim = 2132082988; //0x7f15012c
    public static final int CustomDialog;

    static {
        CustomDialog = 2132082989; //0x7f15012d
    }

    private R$style() {
    }
}
