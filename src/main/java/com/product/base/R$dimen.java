/*
 * Integer resource IDs for dimension values, with each ID's hexadecimal form in its trailing
 * comment.
 */
package com.product.base;

public final class R$dimen {
    /**
     * Android resource IDs pack the package in the top byte and the type in the next byte, so
     * every dimen ID here starts with 0x7f07.
     */
    public static final int app_dimen_15 = 2131165279; //0x7f07005f
    public static final int app_dimen_150 = 2131165280; //0x7f070060
    public static final int app_dimen_16 = 2131165281; //0x7f070061
    public static final int app_dimen_17 = 2131165282; //0x7f070062
    /**
     * Entry numbers skip from 0x62 to 0x65, so an ID cannot be derived from its position in this
     * list.
     */
    public static final int app_dimen_194 = 2131165285; //0x7f070065
    public static final int app_dimen_21 = 2131165289; //0x7f070069
    public static final int app_dimen_23_33 = 2131165293; //0x7f07006d
    public static final int app_dimen_266_7 = 2131165297; //0x7f070071
    public static final int app_dimen_29 = 2131165302; //0x7f070076
    public static final int app_dimen_3_33 = 2131165311; //0x7f07007f
    public static final int app_dimen_4 = 2131165312; //0x7f070080
    public static final int app_dimen_48 = 2131165317; //0x7f070085
    public static final int app_dimen_50 = 2131165319; //0x7f070087
    public static final int app_dimen_8 = 2131165327; //0x7f07008f

    private R$dimen() {
    }
}
