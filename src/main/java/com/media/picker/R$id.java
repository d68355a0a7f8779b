/*
 * Named int constants with no behaviour, grouped in a final class that cannot be instantiated. As
 * static final values with constant initializers, they are copied into any class that reads them,
 * so editing one here only takes effect in callers once those are recompiled.
 */
package com.media.picker;

public final class R$id {
    /**
     * Every value is distinct, and the values increase strictly from the first name to the last.
     */
    public static final int back = 2131361936;

    public static final int bottom_view = 2131361962;

    public static final int checkbox = 2131362015;

    public static final int confirm = 2131362044;

    public static final int container = 2131362054;

    public static final int count = 2131362070;

    public static final int delete = 2131362099;

    public static final int fragment_container = 2131362198;

    public static final int ic_select = 2131362260;

    public static final int image = 2131362267;

    public static final int index = 2131362278;

    public static final int iv_arrow = 2131362338;

    public static final int iv_back = 2131362339;

    public static final int maskTop = 2131362442;

    public static final int name = 2131362513;

    public static final int photoView = 2131362620;

    public static final int recycler_view = 2131362683;

    public static final int select_list = 2131362767;

    public static final int status_bar = 2131362824;

    public static final int thumbnail = 2131362924;

    public static final int title = 2131362934;

    public static final int toolbar = 2131362949;

    public static final int tv_hint = 2131363039;

    public static final int tv_hint_limit = 2131363040;

    public static final int view_pager2 = 2131363190;

    /**
     * Private constructor: the class only groups constants.
     */
    private R$id() {
    }
}
