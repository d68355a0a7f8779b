/*
 * Holds integer identifiers for dimension resources; an Android resource lookup turns each into a
 * size, so the number in a field name is not its value and app_dimen_100 holds an identifier, not
 * 100. Values rise with the character order of the names, not with the sizes the names mention. As
 * compile-time constants they are copied into reading classes, which need rebuilding after a
 * change here.
 */
package com.quarolia.truetimecamera;

/**
 * dimension资源Id索引
 */
public final class R$dimen {
    /**
     * The private constructor stops instantiation of this constants-only class.
     */
    private R$dimen() {
    }

    public static final int app_dimen_0 = 2131165265;
    public static final int app_dimen_0_33 = 2131165266;
    public static final int app_dimen_1 = 2131165267;
    /**
     * app_dimen_10 follows app_dimen_1 and precedes app_dimen_100, since a name that is the start
     * of a longer one sorts first.
     */
    public static final int app_dimen_10 = 2131165268;
    public static final int app_dimen_100 = 2131165269;
    /**
     * app_dimen_10_5 follows app_dimen_100 because after the shared app_dimen_10 its next
     * character _ sorts after 0.
     */
    public static final int app_dimen_10_5 = 2131165270;
    public static final int app_dimen_11 = 2131165271;
    public static final int app_dimen_12 = 2131165272;
    public static final int app_dimen_120 = 2131165273;
    public static final int app_dimen_13 = 2131165274;
    public static final int app_dimen_134 = 2131165275;
    public static final int app_dimen_13_5 = 2131165276;
    public static final int app_dimen_14 = 2131165277;
    public static final int app_dimen_140 = 2131165278;
    public static final int app_dimen_15 = 2131165279;
    public static final int app_dimen_16 = 2131165281;
    public static final int app_dimen_17 = 2131165282;
    public static final int app_dimen_18 = 2131165283;
    public static final int app_dimen_19 = 2131165284;
    /**
     * app_dimen_2 comes after app_dimen_19 and before app_dimen_20, so its value exceeds those of
     * names mentioning larger sizes such as 19 or 140.
     */
    public static final int app_dimen_2 = 2131165286;
    public static final int app_dimen_20 = 2131165287;
    public static final int app_dimen_200 = 2131165288;
    public static final int app_dimen_21 = 2131165289;
    public static final int app_dimen_212 = 2131165290;
    public static final int app_dimen_22 = 2131165291;
    public static final int app_dimen_23 = 2131165292;
    public static final int app_dimen_24 = 2131165294;
    public static final int app_dimen_25 = 2131165295;
    public static final int app_dimen_26 = 2131165296;
    /**
     * app_dimen_26_67 follows app_dimen_26 as a longer name with the same start, and precedes
     * app_dimen_27 because 6 sorts before 7.
     */
    public static final int app_dimen_26_67 = 2131165298;
    public static final int app_dimen_27 = 2131165299;
    public static final int app_dimen_28 = 2131165300;
    public static final int app_dimen_280 = 2131165301;
    public static final int app_dimen_3 = 2131165303;
    public static final int app_dimen_30 = 2131165304;
    public static final int app_dimen_32 = 2131165305;
    public static final int app_dimen_33 = 2131165306;
    public static final int app_dimen_34 = 2131165307;
    public static final int app_dimen_35 = 2131165308;
    public static final int app_dimen_36 = 2131165309;
    public static final int app_dimen_37 = 2131165310;
    public static final int app_dimen_4 = 2131165312;
    public static final int app_dimen_40 = 2131165313;
    public static final int app_dimen_41 = 2131165314;
    public static final int app_dimen_44 = 2131165315;
    public static final int app_dimen_46 = 2131165316;
    public static final int app_dimen_48 = 2131165317;
    public static final int app_dimen_5 = 2131165318;
    public static final int app_dimen_52 = 2131165320;
    public static final int app_dimen_56 = 2131165321;
    public static final int app_dimen_6 = 2131165322;
    public static final int app_dimen_60 = 2131165323;
    public static final int app_dimen_67 = 2131165324;
    public static final int app_dimen_7 = 2131165325;
    public static final int app_dimen_70 = 2131165326;
    public static final int app_dimen_8 = 2131165327;
    public static final int app_dimen_80 = 2131165328;
    public static final int app_dimen_9 = 2131165329;

    /**
     * water_dimen_ names sort after every app_dimen_ name because w follows a, so all three values
     * are above app_dimen_9's; water_dimen_150 also precedes water_dimen_55 because 1 sorts before
     * 5.
     */
    public static final int water_dimen_0 = 2131166370;
    public static final int water_dimen_150 = 2131166371;
    public static final int water_dimen_55 = 2131166372;
}
