/*
 * Groups named int constants with no behaviour; the class is final and its only constructor is
 * private, so it serves only as a namespace. Each is a compile-time constant, so code that reads
 * one gets the value copied in when it is compiled, and keeps the old value after a change until
 * it is recompiled.
 */
package com.media.picker;

public final class R$dimen {
    /**
     * No two constants here share a value, and the values rise strictly in the order the names are
     * listed.
     */
    public static final int home_navigation_height = 2131165409;

    public static final int kit_dp_12 = 2131165413;

    public static final int kit_dp_14 = 2131165414;

    public static final int kit_dp_17 = 2131165415;

    public static final int kit_dp_2 = 2131165416;

    public static final int kit_dp_36 = 2131165417;

    public static final int kit_dp_48 = 2131165418;

    public static final int mp_back_size = 2131165819;

    public static final int mp_dp_1 = 2131165820;

    public static final int mp_dp_10 = 2131165821;

    public static final int mp_dp_12 = 2131165822;

    public static final int mp_dp_1280 = 2131165823;

    public static final int mp_dp_13 = 2131165824;

    public static final int mp_dp_14 = 2131165825;

    public static final int mp_dp_140 = 2131165826;

    public static final int mp_dp_150 = 2131165827;

    public static final int mp_dp_16 = 2131165828;

    public static final int mp_dp_17 = 2131165829;

    public static final int mp_dp_18 = 2131165830;

    public static final int mp_dp_2 = 2131165831;

    public static final int mp_dp_30 = 2131165832;

    public static final int mp_dp_320 = 2131165833;

    public static final int mp_dp_34 = 2131165834;

    public static final int mp_dp_4 = 2131165835;

    public static final int mp_dp_58 = 2131165836;

    public static final int mp_dp_6 = 2131165837;

    public static final int mp_dp_60 = 2131165838;

    public static final int mp_dp_8 = 2131165839;

    public static final int mp_folder_text_min_width = 2131165840;

    public static final int mp_folder_text_size = 2131165841;

    public static final int status_bar_default_height = 2131166226;

    public static final int tool_bar_height = 2131166338;

    public static final int tool_bar_height_large = 2131166339;

    /**
     * Private and empty, so no code outside the class can create an instance; together with final,
     * the class can be neither instantiated nor extended.
     */
    private R$dimen() {
    }
}
