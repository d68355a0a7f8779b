/*
 * Holds string resource IDs as int constants for Context.getString and Resources.getString or
 * getText. These return the text for the device's current locale and configuration, and fall back
 * to the default resources when no localized version matches. The int is only a key, and the text
 * lives in the packaged resources. Values ascend with the names' sort order, from 2132017152 to
 * 2132018283, so prefixed groups such as the mzsyxj_pay_ names sit together.
 */
package com.common.pay;

public final class R$string {
  public static final int a_n = 2132017152;

  public static final int b_f = 2132017256;

  public static final int b_v_f = 2132017257;

  public static final int b_v_s = 2132017258;

  public static final int c_c_s = 2132017265;

  public static final int f_d = 2132017278;

  public static final int f_m = 2132017279;

  public static final int f_t = 2132017280;

  public static final int f_t_d = 2132017281;

  public static final int h_l_b_t = 2132017284;

  public static final int l_c = 2132017297;

  public static final int l_f = 2132017298;

  public static final int l_f_k = 2132017299;

  public static final int l_i = 2132017300;

  public static final int l_p_f = 2132017305;

  public static final int l_s = 2132017306;

  public static final int l_s_o = 2132017307;

  public static final int m_v = 2132017336;

  public static final int main_pay_honor = 2132017337;

  public static final int main_pay_honor_ali = 2132017338;

  public static final int main_pay_honor_protocol = 2132017339;

  public static final int main_pay_sub_special_discount = 2132017340;

  /**
   * Each mzsyxj_pay_ name is its own entry, with a value different from any unprefixed name that
   * has the same tail, so using one in place of the other can show different text.
   */
  public static final int mzsyxj_pay_a_n = 2132017669;

  public static final int mzsyxj_pay_b_f = 2132017670;

  public static final int mzsyxj_pay_b_v_f = 2132017671;

  public static final int mzsyxj_pay_b_v_s = 2132017672;

  public static final int mzsyxj_pay_c_c_s = 2132017673;

  public static final int mzsyxj_pay_f_m = 2132017674;

  public static final int mzsyxj_pay_f_t = 2132017675;

  public static final int mzsyxj_pay_l_c = 2132017676;

  public static final int mzsyxj_pay_l_f = 2132017677;

  public static final int mzsyxj_pay_l_f_h = 2132017678;

  public static final int mzsyxj_pay_l_i = 2132017679;

  public static final int mzsyxj_pay_l_p_f = 2132017680;

  public static final int mzsyxj_pay_l_s = 2132017681;

  public static final int mzsyxj_pay_l_s_r = 2132017682;

  public static final int mzsyxj_pay_n_f_p = 2132017683;

  public static final int mzsyxj_pay_n_s_m = 2132017684;

  public static final int mzsyxj_pay_o_a_e = 2132017685;

  public static final int mzsyxj_pay_s_a_r_d_t = 2132017686;

  public static final int mzsyxj_pay_t_v_n_p = 2132017687;

  public static final int mzsyxj_pay_v_a_r_c = 2132017688;

  public static final int mzsyxj_pay_v_a_r_d = 2132017689;

  public static final int mzsyxj_pay_v_a_r_h = 2132017690;

  public static final int mzsyxj_pay_v_a_r_p = 2132017691;

  public static final int mzsyxj_pay_v_c = 2132017692;

  public static final int mzsyxj_pay_v_c_c = 2132017693;

  public static final int mzsyxj_pay_v_c_e = 2132017694;

  public static final int mzsyxj_pay_v_c_i = 2132017695;

  public static final int mzsyxj_pay_v_c_s = 2132017696;

  public static final int mzsyxj_pay_v_c_t = 2132017697;

  public static final int mzsyxj_pay_v_d_0 = 2132017698;

  public static final int mzsyxj_pay_v_d_1 = 2132017699;

  public static final int mzsyxj_pay_v_d_2 = 2132017700;

  public static final int mzsyxj_pay_v_d_3 = 2132017701;

  public static final int mzsyxj_pay_v_d_t = 2132017702;

  public static final int mzsyxj_pay_v_f_t = 2132017703;

  public static final int mzsyxj_pay_v_f_v = 2132017704;

  public static final int mzsyxj_pay_v_g_o = 2132017705;

  public static final int mzsyxj_pay_v_l_m_t_a = 2132017706;

  public static final int mzsyxj_pay_v_l_p = 2132017707;

  public static final int mzsyxj_pay_v_m_c = 2132017708;

  public static final int mzsyxj_pay_v_m_s = 2132017709;

  public static final int mzsyxj_pay_v_m_t = 2132017710;

  public static final int mzsyxj_pay_v_n_p = 2132017711;

  public static final int mzsyxj_pay_v_n_p_d = 2132017712;

  public static final int mzsyxj_pay_v_n_v = 2132017713;

  public static final int mzsyxj_pay_v_o = 2132017714;

  public static final int mzsyxj_pay_v_o_b_h = 2132017715;

  public static final int mzsyxj_pay_v_o_p = 2132017716;

  public static final int mzsyxj_pay_v_p_d_t = 2132017717;

  public static final int mzsyxj_pay_v_p_p = 2132017718;

  public static final int mzsyxj_pay_v_p_t_a = 2132017719;

  public static final int mzsyxj_pay_v_p_t_l = 2132017720;

  public static final int mzsyxj_pay_v_p_t_w = 2132017721;

  public static final int mzsyxj_pay_v_p_u = 2132017722;

  public static final int mzsyxj_pay_v_p_v_d = 2132017723;

  public static final int mzsyxj_pay_v_s_b = 2132017724;

  public static final int mzsyxj_pay_v_s_c_f = 2132017725;

  public static final int mzsyxj_pay_v_s_c_m = 2132017726;

  public static final int mzsyxj_pay_v_s_d = 2132017727;

  public static final int mzsyxj_pay_v_s_f_d = 2132017728;

  public static final int mzsyxj_pay_v_s_m = 2132017729;

  public static final int mzsyxj_pay_v_s_m_z = 2132017730;

  public static final int mzsyxj_pay_v_s_n_m_l = 2132017731;

  public static final int mzsyxj_pay_v_s_n_p_l = 2132017732;

  public static final int mzsyxj_pay_v_s_n_t = 2132017733;

  public static final int mzsyxj_pay_v_s_n_t_l = 2132017734;

  public static final int mzsyxj_pay_v_s_p = 2132017735;

  public static final int mzsyxj_pay_v_s_r_p = 2132017736;

  public static final int mzsyxj_pay_v_s_u_d = 2132017737;

  public static final int mzsyxj_pay_v_s_u_d_o = 2132017738;

  public static final int mzsyxj_pay_v_s_u_f = 2132017739;

  public static final int mzsyxj_pay_v_s_u_f_s = 2132017740;

  public static final int mzsyxj_pay_v_s_u_m = 2132017741;

  public static final int mzsyxj_pay_v_s_u_m_h = 2132017742;

  public static final int mzsyxj_pay_v_s_u_m_o = 2132017743;

  public static final int mzsyxj_pay_v_s_u_w = 2132017744;

  public static final int mzsyxj_pay_v_s_u_w_o = 2132017745;

  public static final int mzsyxj_pay_v_s_u_y = 2132017746;

  public static final int mzsyxj_pay_v_s_u_y_o = 2132017747;

  public static final int mzsyxj_pay_v_s_w = 2132017748;

  public static final int mzsyxj_pay_v_s_y = 2132017749;

  public static final int mzsyxj_pay_v_t_f = 2132017750;

  public static final int mzsyxj_pay_v_u_a = 2132017751;

  public static final int n_f_p = 2132017753;

  public static final int n_p = 2132017755;

  public static final int n_s_m = 2132017756;

  public static final int o = 2132017760;

  public static final int o_a_e = 2132017761;

  public static final int o_k_l_f_s_t_s_l = 2132017762;

  public static final int pay_day_des = 2132017769;

  public static final int pay_forever_des = 2132017770;

  public static final int pay_onekey_login_fail_to_hw_login = 2132017771;

  /**
   * If a string here holds styling or link markup, getText returns it with spans kept, and links
   * become clickable only once the TextView also has a LinkMovementMethod. getString returns a
   * plain String with the markup dropped.
   */
  public static final int pay_srt_bottom_protocol_renewal = 2132017844;

  public static final int pay_str_auto_renewal_hua_wei_info = 2132017845;

  public static final int pay_str_auto_renewal_tag = 2132017846;

  public static final int pay_str_bind_vip_fail_exist_vip = 2132017847;

  public static final int pay_str_bottom_protocol_once = 2132017848;

  public static final int pay_str_buy_now = 2132017849;

  public static final int pay_str_continue_buy = 2132017850;

  public static final int pay_str_free_count_finish = 2132017851;

  /**
   * Where a string holds format specifiers, getString(id, args...) fills them by String.format
   * rules in the configuration's locale. getString(id) alone returns the specifiers unfilled, and
   * a missing or mismatched argument throws at runtime.
   */
  public static final int pay_str_free_remainder_count = 2132017852;

  public static final int pay_str_go_to_bind_login = 2132017853;

  public static final int pay_str_go_to_bind_login_basic = 2132017854;

  public static final int pay_str_go_to_bind_login_cancel = 2132017855;

  public static final int pay_str_go_to_bind_login_confirm = 2132017856;

  public static final int pay_str_important_notice_close = 2132017857;

  public static final int pay_str_important_notice_msg = 2132017858;

  public static final int pay_str_important_notice_title = 2132017859;

  public static final int pay_str_member_notice_bottom_forever = 2132017860;

  public static final int pay_str_member_notice_dialog_renewal = 2132017861;

  /**
   * getString resolves the text at call time. A value cached in a field keeps the old language
   * after a locale change until the lookup runs again.
   */
  public static final int pay_str_msg_empty = 2132017862;

  public static final int pay_str_not_vip = 2132017863;

  public static final int pay_str_notice_net_error = 2132017864;

  public static final int pay_str_sub_money_symbol = 2132017865;

  /**
   * Numbered names sort in digit order: pay_str_user_good_msg_1 to _4 hold 2132017866 to
   * 2132017869, and pay_str_user_good_name_1 to _4 hold 2132017870 to 2132017873. The two runs are
   * four apart, not interleaved, and neither lines up with the drawables ic_sub_user_good_1 to _4
   * (2131231089 to 2131231092). Code that pairs a message with a name and an image must name each
   * constant.
   */
  public static final int pay_str_user_good_msg_1 = 2132017866;

  public static final int pay_str_user_good_msg_2 = 2132017867;

  public static final int pay_str_user_good_msg_3 = 2132017868;

  public static final int pay_str_user_good_msg_4 = 2132017869;

  public static final int pay_str_user_good_name_1 = 2132017870;

  public static final int pay_str_user_good_name_2 = 2132017871;

  public static final int pay_str_user_good_name_3 = 2132017872;

  public static final int pay_str_user_good_name_4 = 2132017873;

  /**
   * Shares its name tail with the drawable img_sub_vip_compare (2131231201). Text and image are
   * separate lookups, so changing one leaves the other as it is.
   */
  public static final int pay_str_vip_compare = 2132017874;

  /**
   * These six IDs are consecutive (2132017875 to 2132017880) only because their names sort
   * together, so list the constants rather than adding offsets to the first. They match the
   * drawables ic_pay_vip_feature_1 to _6 (2131231060 to 2131231065) by suffix only, not by value.
   */
  public static final int pay_str_vip_feature_1 = 2132017875;

  public static final int pay_str_vip_feature_2 = 2132017876;

  public static final int pay_str_vip_feature_3 = 2132017877;

  public static final int pay_str_vip_feature_4 = 2132017878;

  public static final int pay_str_vip_feature_5 = 2132017879;

  public static final int pay_str_vip_feature_6 = 2132017880;

  public static final int pay_str_vip_info_renewal_manager_tag = 2132017881;

  public static final int pay_str_vip_interests = 2132017882;

  public static final int pay_str_vip_user_good_reviews = 2132017883;

  public static final int pay_str_vip_user_info = 2132017884;

  /**
   * Code that shows this text alongside the icon_wx_pay drawable (2131231159) must name both
   * constants. Its counterpart pay_str_zfb_auto_sub_dialog_info (2132017886) is likewise a
   * separate lookup from icon_zfb_pay (2131231160).
   */
  public static final int pay_str_wx_auto_sub_dialog_info = 2132017885;

  public static final int pay_str_zfb_auto_sub_dialog_info = 2132017886;

  public static final int pay_strike_origin_price_info = 2132017887;

  public static final int pay_string_app_protocol_renewal = 2132017888;

  public static final int pay_string_app_protocol_vip_service = 2132017889;

  public static final int pay_string_renewal_hint = 2132017890;

  public static final int pay_string_renewal_with_trial_hint = 2132017891;

  /**
   * The four comments (2132017892 to 2132017895) and the drawables img_sub_finish_header_1 to _4
   * (2131231197 to 2131231200) share only their number suffixes, so a list pairing them must match
   * the constants explicitly.
   */
  public static final int pay_sub_finish_comment_1 = 2132017892;

  public static final int pay_sub_finish_comment_2 = 2132017893;

  public static final int pay_sub_finish_comment_3 = 2132017894;

  public static final int pay_sub_finish_comment_4 = 2132017895;

  public static final int pay_sub_finish_dialog_title = 2132017896;

  public static final int pay_sub_finish_one_day_before = 2132017897;

  public static final int pay_sub_finish_people_say = 2132017898;

  public static final int pay_sub_finish_think_again = 2132017899;

  public static final int pay_sub_wx_pay = 2132017900;

  public static final int pay_sub_zfb_pay = 2132017901;

  public static final int pay_year_des = 2132017902;

  public static final int s_a_r_d = 2132017916;

  public static final int s_a_r_d_t = 2132017917;

  public static final int s_a_r_h = 2132017918;

  public static final int s_a_r_p = 2132017919;

  public static final int s_g_o = 2132017920;

  public static final int s_p_v_d = 2132017921;

  public static final int str_cancel_auto_renewal_content = 2132017955;

  public static final int str_cancel_auto_renewal_online_time = 2132017956;

  public static final int str_more_benefit = 2132017990;

  /**
   * Don't store these values across app versions: a build with added resources can renumber them.
   * Store the name or the text instead.
   */
  public static final int str_pay_already_vip = 2132017999;

  public static final int str_pay_exit_login = 2132018000;

  public static final int str_pay_exit_login_info = 2132018001;

  public static final int str_pay_lock_vip_info_str = 2132018002;

  public static final int str_pay_lock_vip_title_str = 2132018003;

  public static final int str_pay_no_nickname_str = 2132018004;

  public static final int str_pay_no_sub_manager = 2132018005;

  public static final int str_pay_open_vip_now = 2132018006;

  /**
   * As a compile-time constant, this value is copied into every class that uses it. A class
   * compiled against a different value keeps the old number until it is rebuilt.
   */
  public static final int str_pay_renewal_manager = 2132018007;

  public static final int str_pay_setting_vip_forever = 2132018008;

  public static final int str_pay_setting_vip_look_now = 2132018010;

  public static final int str_pay_setting_vip_senior = 2132018011;

  /**
   * TextView.setText(int) and Toast.makeText(context, int, duration) treat the int as a string
   * resource ID. Passing a plain count such as 3 to them throws Resources.NotFoundException
   * instead of showing "3", so convert numbers with String.valueOf first.
   */
  public static final int str_pay_success = 2132018013;

  public static final int str_pay_vip_finish_time_info = 2132018014;

  public static final int str_pay_vip_vip = 2132018015;

  public static final int str_pay_visitor = 2132018016;

  public static final int str_service_phone = 2132018082;

  /**
   * The six danmaku strings hold consecutive IDs 2132018181 to 2132018186, in suffix order. An ID
   * missing from the packaged table makes getString throw Resources.NotFoundException rather than
   * return null.
   */
  public static final int sub_page_danmaku_1 = 2132018181;

  public static final int sub_page_danmaku_2 = 2132018182;

  public static final int sub_page_danmaku_3 = 2132018183;

  public static final int sub_page_danmaku_4 = 2132018184;

  public static final int sub_page_danmaku_5 = 2132018185;

  public static final int sub_page_danmaku_6 = 2132018186;

  public static final int v_a_r_c = 2132018219;

  public static final int v_c = 2132018220;

  public static final int v_c_c = 2132018221;

  public static final int v_c_d = 2132018222;

  public static final int v_c_e = 2132018223;

  public static final int v_c_s = 2132018224;

  public static final int v_c_u = 2132018225;

  public static final int v_d_1 = 2132018226;

  public static final int v_d_2 = 2132018227;

  public static final int v_d_3 = 2132018228;

  public static final int v_d_4 = 2132018229;

  public static final int v_d_t = 2132018230;

  public static final int v_f_t = 2132018231;

  public static final int v_f_v = 2132018232;

  public static final int v_l_m_t_a = 2132018233;

  public static final int v_m_c = 2132018234;

  public static final int v_m_s = 2132018235;

  public static final int v_m_t = 2132018236;

  public static final int v_n_p = 2132018237;

  public static final int v_n_p_d = 2132018238;

  public static final int v_n_v = 2132018239;

  public static final int v_o = 2132018240;

  public static final int v_p_d_t = 2132018241;

  public static final int v_p_p = 2132018242;

  public static final int v_p_t_a = 2132018243;

  public static final int v_p_t_h = 2132018244;

  public static final int v_p_t_l = 2132018245;

  public static final int v_s_b = 2132018246;

  public static final int v_s_c_f = 2132018247;

  public static final int v_s_c_m = 2132018248;

  public static final int v_s_d = 2132018249;

  public static final int v_s_f_d = 2132018250;

  public static final int v_s_f_t_d = 2132018251;

  public static final int v_s_m = 2132018252;

  public static final int v_s_m_w = 2132018253;

  public static final int v_s_n_m_l = 2132018254;

  public static final int v_s_n_p_l = 2132018255;

  public static final int v_s_n_t = 2132018256;

  public static final int v_s_n_t_l = 2132018257;

  public static final int v_s_n_t_s = 2132018258;

  public static final int v_s_p = 2132018259;

  public static final int v_s_u_d = 2132018260;

  public static final int v_s_u_d_o = 2132018261;

  public static final int v_s_u_f = 2132018262;

  public static final int v_s_u_h = 2132018263;

  public static final int v_s_u_m = 2132018264;

  public static final int v_s_u_m_j = 2132018265;

  public static final int v_s_u_m_o = 2132018266;

  public static final int v_s_u_m_y = 2132018267;

  public static final int v_s_u_w = 2132018268;

  public static final int v_s_u_w_o = 2132018269;

  public static final int v_s_u_y = 2132018270;

  public static final int v_s_u_y_o = 2132018271;

  public static final int v_s_w = 2132018272;

  public static final int v_s_y = 2132018273;

  public static final int v_t_f = 2132018274;

  public static final int v_u_a = 2132018275;

  public static final int v_u_w = 2132018276;

  public static final int v_u_y = 2132018277;

  public static final int w_v = 2132018280;

  public static final int y_v = 2132018283;

  /**
   * The private constructor keeps this constants holder from being instantiated.
   */
  private R$string() {}
}
