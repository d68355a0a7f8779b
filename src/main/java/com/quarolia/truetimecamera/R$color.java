/*
 * Holds integer identifiers for color resources; an Android resource lookup turns each field into
 * the actual color, so the digits in a field's value are not the color itself. The fields are
 * compile-time constants, so classes that read them get the value copied in when they are compiled
 * and must be rebuilt if a value here changes. Values rise with the character order of the field
 * names, not with where the fields are written or the colors they name.
 */
package com.quarolia.truetimecamera;

/**
 * color资源Id索引
 */
public final class R$color {
    /**
     * The private constructor keeps this constants-only class from being instantiated.
     */
    private R$color() {}
    /**
     * black sorts before every color_ name because b comes before c, giving it the lowest value in
     * this class.
     */
    public static final int black = 2131099682;  //黑
    public static final int color_0091FF = 2131099706;
    public static final int color_00BC2A = 2131099708;
    public static final int color_02B241 = 2131099709;

    public static final int color_041127 = 2131099710;
    public static final int color_04A65B = 2131099711;
    public static final int color_0E2BBA = 2131099712;
    public static final int color_121314 = 2131099713;
    public static final int color_202FB6 = 2131099714;
    public static final int color_23c68d = 2131099715;
    public static final int color_26469EFD = 2131099716;
    public static final int color_2B0800 = 2131099719;
    public static final int color_2CF65E = 2131099720;
    public static final int color_313131 = 2131099723;
    /**
     * Mixed-case names still sort character by character, so color_31a1f2 lands after
     * color_313131, where a sorts after 3, and before color_32C5FF, where 1 sorts before 2.
     */
    public static final int color_31a1f2 = 2131099724;  //蓝色
    public static final int color_32C5FF = 2131099725;
    /**
     * Eight-character names sort as plain text regardless of length, so color_33000000 sits
     * between color_32C5FF and color_333333 because its third character 0 sorts before 3.
     */
    public static final int color_33000000 = 2131099726;  //透明加深一点
    public static final int color_333333 = 2131099727;   //深灰
    public static final int color_3862FD = 2131099728;
    public static final int color_3A69FD = 2131099729;
    public static final int color_3A6AFD = 2131099730;
    public static final int color_3A6BFD = 2131099731;
    public static final int color_3B6CFD = 2131099732;
    public static final int color_3C40D3 = 2131099734;
    public static final int color_3C66FD = 2131099735;
    public static final int color_3F3F3F = 2131099736;
    public static final int color_469EFD = 2131099738;   // 蓝色
    public static final int color_535353 = 2131099741;   //深一点灰
    public static final int color_595959 = 2131099745;   //稍深一点灰
    public static final int color_66000000 = 2131099748;  //透明
    public static final int color_666666 = 2131099749;   //灰黑
    public static final int color_666A9A = 2131099750;
    public static final int color_6993FE = 2131099752;
    public static final int color_888888 = 2131099759;  //灰白
    public static final int color_919191 = 2131099760;   //稍深灰
    public static final int color_93571A = 2131099761;
    public static final int color_989898 = 2131099762;   //灰
    public static final int color_A5D0FF = 2131099766;
    public static final int color_B0B0B0 = 2131099768;   //稍浅灰
    public static final int color_B7B7B7 = 2131099769;   //浅灰
    public static final int color_B964FF = 2131099770;
    public static final int color_BDBDBD = 2131099771;   //浅灰
    public static final int color_BEBEBE = 2131099772;   //深一点灰白
    public static final int color_C10000 = 2131099774;
    public static final int color_C6C6C6 = 2131099775;
    public static final int color_CD8C77 = 2131099776;
    public static final int color_D7D7D7 = 2131099777;
    public static final int color_D8D8D8 = 2131099779;

    public static final int color_DA6A18 = 2131099780;
    public static final int color_E4C9B7 = 2131099784;
    public static final int color_E7E7E7 = 2131099787;
    public static final int color_E9EAEC = 2131099788;
    public static final int color_EAEBEE = 2131099789;
    public static final int color_EDF2FF = 2131099792;
    public static final int color_EFF1F6 = 2131099793;
    public static final int color_EFFAFF = 2131099794;
    public static final int color_F0F0F0 = 2131099795;
    public static final int color_F24C4C = 2131099796;
    public static final int color_F2D5C6 = 2131099797;
    public static final int color_F2FAFF = 2131099798;
    public static final int color_F3F8FF = 2131099799;

    public static final int color_FD4B4B = 2131099808;
    public static final int color_FE621D = 2131099810;
    public static final int color_FFD200 = 2131099838;

    public static final int color_FFF242 = 2131099848;  //黄色
    /**
     * color_FFFF0000 follows color_FFF242 because at the fourth character F sorts after 2, so its
     * value is the higher of the two.
     */
    public static final int color_FFFF0000 = 2131099859;

    /**
     * Names whose part after color_ starts with a lower-case letter sort after the upper-case and
     * digit-led names above, since upper-case letters come before lower-case ones; that is why
     * color_black_27 is higher than color_FFFF0000.
     */
    public static final int color_black_27 = 2131099867;  //透明
    public static final int color_black_30 = 2131099868;  //透明
    public static final int color_black_40 = 2131099869;  //透明
    public static final int color_black_60 = 2131099870;  //透明

    public static final int color_camera_mode_text = 2131099871;
    /**
     * color_d3d3d3 sorts after color_camera_mode_text because d follows c, so its value is the
     * higher of the two.
     */
    public static final int color_d3d3d3 = 2131099874;
    public static final int color_puzzle_report_bottom_selector = 2131099891;
    public static final int color_puzzle_report_bottom_template = 2131099892;
    public static final int color_shoot_count = 2131099893;
    public static final int color_shoot_count_desc = 2131099894;
    public static final int color_ua = 2131099895;
    public static final int color_white_10 = 2131099897;
    /**
     * Fields without the color_ prefix follow the same order: dialog_desc_text comes after
     * color_white_10 because d follows c.
     */
    public static final int dialog_desc_text = 2131099936;
    public static final int pay_item_tx = 2131100615;

    public static final int purple_200 = 2131100633;
    public static final int purple_500 = 2131100634;
    public static final int purple_700 = 2131100635;
    public static final int teal_200 = 2131100655;
    public static final int teal_700 = 2131100656;
    /**
     * transparent sorts after teal_700 because r follows e, giving it the higher value.
     */
    public static final int transparent = 2131100662;  //没有颜色
    public static final int water_agreement_tx = 2131100690;
    /**
     * white has the highest value here, as its name sorts after water_agreement_tx and every other
     * name.
     */
    public static final int white = 2131100691;
}
