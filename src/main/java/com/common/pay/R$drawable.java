/*
 * Holds drawable resource IDs as int constants. Callers resolve them with
 * ContextCompat.getDrawable or Resources.getDrawable, or pass them to setters such as
 * ImageView.setImageResource and View.setBackgroundResource, which do the lookup themselves. An ID
 * only names the drawable. The image, shape or selector behind it lives in the packaged resources
 * and can vary with screen density or theme. Values ascend with the sort order of the names, from
 * 2131230760 to 2131231559.
 */
package com.common.pay;

public final class R$drawable {
  public static final int a_i_l = 2131230760;

  public static final int b_c_c = 2131230863;

  public static final int b_c_o = 2131230864;

  public static final int b_c_s = 2131230865;

  public static final int b_h = 2131230867;

  public static final int b_l_b = 2131230868;

  public static final int b_p_b = 2131230869;

  public static final int b_p_p_c = 2131230870;

  public static final int b_p_p_n = 2131230871;

  public static final int b_p_p_s = 2131230872;

  public static final int b_t_f = 2131230874;

  /**
   * Drawables loaded from the same ID share their constant state, so a tint or alpha change made
   * on one instance can show on others. Call mutate() first to change just one.
   */
  public static final int bg_pay_danmaku = 2131230901;

  public static final int bg_pay_dialog_renewal = 2131230902;

  public static final int bg_pay_product_item = 2131230903;

  public static final int bg_pay_product_item_bottom_area_normal = 2131230904;

  public static final int bg_pay_product_item_bottom_area_selected = 2131230905;

  /**
   * If a resource here is a state list, the view shows the item that matches its current state, so
   * its look follows calls such as setSelected on the view rather than a swap of IDs.
   */
  public static final int bg_pay_product_item_bottom_area_selector = 2131230906;

  public static final int bg_pay_product_item_normal = 2131230907;

  public static final int bg_pay_product_item_selected = 2131230908;

  public static final int bg_pay_theme_10 = 2131230909;

  public static final int bg_pay_theme_14 = 2131230910;

  public static final int bg_pay_white_10 = 2131230911;

  public static final int bg_pay_white_12 = 2131230912;

  public static final int bg_sub_bt_script = 2131230922;

  public static final int bg_sub_count_down = 2131230923;

  public static final int bg_sub_finish_dialog_content = 2131230924;

  public static final int bg_sub_finish_vp2 = 2131230925;

  public static final int bg_sub_page_content = 2131230927;

  public static final int bg_sub_pay_button = 2131230928;

  public static final int bg_sub_pay_chanel = 2131230929;

  public static final int bg_sub_prodcut_top_script = 2131230930;

  public static final int bg_tag_left_blue = 2131230931;

  public static final int bg_top_radius_white_20 = 2131230933;

  public static final int bg_vip_info_content = 2131230939;

  public static final int c = 2131230958;

  public static final int divider_sub_pay_chanel = 2131230967;

  public static final int g_c_b_b = 2131230974;

  public static final int i_a_r_c = 2131230981;

  public static final int i_b_b = 2131230982;

  public static final int i_b_c = 2131230983;

  public static final int i_b_k = 2131230984;

  public static final int i_c = 2131230985;

  public static final int i_c_c = 2131230986;

  public static final int i_c_d = 2131230987;

  public static final int i_c_h = 2131230988;

  public static final int i_c_i = 2131230989;

  public static final int i_c_u = 2131230990;

  public static final int i_d_c = 2131230991;

  public static final int i_l_b = 2131230992;

  public static final int i_n = 2131230993;

  public static final int i_p = 2131230994;

  public static final int i_p_l = 2131230995;

  public static final int i_p_m = 2131230996;

  public static final int i_p_s_c = 2131230997;

  public static final int i_s = 2131230998;

  public static final int i_u_h_i = 2131230999;

  /**
   * A normal and selected pair like this holds two separate IDs (2131231006 and 2131231007), and
   * code that switches between them must pick the ID for each state itself.
   */
  public static final int ic_bottom_protocol_normal = 2131231006;

  public static final int ic_bottom_protocol_selected = 2131231007;

  public static final int ic_cancel_auto_renewal_top_header = 2131231008;

  public static final int ic_pay_arrow_right = 2131231050;

  public static final int ic_pay_back_black = 2131231051;

  public static final int ic_pay_close = 2131231052;

  public static final int ic_pay_help = 2131231053;

  /**
   * A drawable can be referenced from layout XML by name or from code by this constant. Both reach
   * the same entry, so one change to the resource shows in both places.
   */
  public static final int ic_pay_img_top_bg = 2131231054;

  public static final int ic_pay_msg_empty = 2131231055;

  public static final int ic_pay_msg_next_grey = 2131231056;

  public static final int ic_pay_msg_ring = 2131231057;

  public static final int ic_pay_no_network = 2131231058;

  public static final int ic_pay_user_head_img = 2131231059;

  public static final int ic_pay_vip_feature_1 = 2131231060;

  public static final int ic_pay_vip_feature_2 = 2131231061;

  public static final int ic_pay_vip_feature_3 = 2131231062;

  public static final int ic_pay_vip_feature_4 = 2131231063;

  public static final int ic_pay_vip_feature_5 = 2131231064;

  public static final int ic_pay_vip_feature_6 = 2131231065;

  public static final int ic_sub_finish_close = 2131231086;

  public static final int ic_sub_page_close = 2131231087;

  public static final int ic_sub_page_star = 2131231088;

  public static final int ic_sub_user_good_1 = 2131231089;

  public static final int ic_sub_user_good_2 = 2131231090;

  public static final int ic_sub_user_good_3 = 2131231091;

  public static final int ic_sub_user_good_4 = 2131231092;

  public static final int ic_vip_info_right_arrow = 2131231098;

  public static final int ic_vip_table = 2131231100;

  public static final int icon_pay_chanel_selected = 2131231126;

  public static final int icon_pay_chanel_unselect = 2131231127;

  public static final int icon_pay_dialog_bg_10 = 2131231128;

  public static final int icon_pay_vip_flag = 2131231129;

  public static final int icon_wx_pay = 2131231159;

  public static final int icon_zfb_pay = 2131231160;

  public static final int img_pay_success = 2131231184;

  public static final int img_sub_dialog_top = 2131231196;

  public static final int img_sub_finish_header_1 = 2131231197;

  public static final int img_sub_finish_header_2 = 2131231198;

  public static final int img_sub_finish_header_3 = 2131231199;

  public static final int img_sub_finish_header_4 = 2131231200;

  public static final int img_sub_vip_compare = 2131231201;

  public static final int p_c_b_b = 2131231454;

  public static final int p_d_a_r_b = 2131231455;

  public static final int p_i_b_b = 2131231456;

  public static final int p_i_n_e = 2131231457;

  /**
   * setBackgroundResource and setImageResource treat an ID of 0 as no drawable and clear the view.
   * Every value in this class is nonzero, so each of them shows a drawable.
   */
  public static final int selector_sub_pay_chanel = 2131231487;

  public static final int shape_bg_msg_item = 2131231491;

  public static final int shape_radius_max_fc3f48 = 2131231508;

  public static final int sub_bottom_protocol_selector = 2131231522;

  public static final int sub_finish_dialog_pay_btn = 2131231524;

  public static final int v_u_d = 2131231559;

  /**
   * The private constructor keeps this constants holder from being instantiated.
   */
  private R$drawable() {}
}
