/*
 * Holds color resource IDs as int constants for handing to Android's resource lookups. Each value
 * is a resource ID, not a color: callers turn it into an ARGB int through Resources.getColor or
 * ContextCompat.getColor, or into per-state colors through getColorStateList. The color a name
 * spells out can differ from the stored one, since only the resource table decides it. Values rise
 * with the sort order of the names, from 2131099682 to 2131100691.
 */
package com.common.pay;

public final class R$color {
  /**
   * Passing this int straight to a setter that expects ARGB, such as TextView.setTextColor(int),
   * paints the bits of 2131099682 instead of the resource's color, so resolve it first.
   */
  public static final int black = 2131099682;

  public static final int colorTranslate = 2131099704;

  public static final int color_2E76FD = 2131099721;

  public static final int color_3B6CFD = 2131099732;

  public static final int color_3F3F3F = 2131099736;

  public static final int color_40_black = 2131099737;

  public static final int color_4D000000 = 2131099739;

  public static final int color_50_black = 2131099740;

  public static final int color_535353 = 2131099741;

  public static final int color_585858 = 2131099743;

  public static final int color_5A5A5A = 2131099746;

  public static final int color_60_333333 = 2131099747;

  public static final int color_66FE621D = 2131099751;

  public static final int color_7B16FE = 2131099754;

  public static final int color_A6A6A6 = 2131099767;

  public static final int color_E0E0E0 = 2131099782;

  public static final int color_E4030B = 2131099783;

  public static final int color_E4E7EB = 2131099785;

  public static final int color_EAEFFF = 2131099790;

  public static final int color_F4F6FA = 2131099800;

  public static final int color_F5F8FF = 2131099802;

  public static final int color_FF4C49 = 2131099822;

  public static final int color_FF7A00 = 2131099828;

  public static final int color_FFB031 = 2131099834;

  public static final int color_FFB3B3B3 = 2131099835;

  public static final int color_FFD04B = 2131099837;

  public static final int color_FFFE4224 = 2131099856;

  public static final int color_FFFE621D = 2131099857;

  public static final int color_desc_text = 2131099876;

  /**
   * Distinct from color_FFD04B above: Java names are case-sensitive, so the two fields carry
   * separate IDs (2131099837 and 2131099878) and may resolve to different colors.
   */
  public static final int color_ffd04b = 2131099878;

  public static final int color_price = 2131099890;

  public static final int color_ua = 2131099895;

  public static final int pay_auto_renewal_bg_gradient = 2131100592;

  public static final int pay_color_33FFFFFF = 2131100593;

  public static final int pay_color_464749 = 2131100594;

  public static final int pay_color_50_black = 2131100595;

  public static final int pay_color_60_black = 2131100596;

  public static final int pay_color_777777 = 2131100597;

  public static final int pay_color_80_black = 2131100598;

  public static final int pay_color_8A8A8A = 2131100599;

  public static final int pay_color_E4EEFF = 2131100600;

  public static final int pay_color_FE621D = 2131100601;

  public static final int pay_color_FFEEE7 = 2131100602;

  public static final int pay_color_black = 2131100603;

  public static final int pay_color_btn = 2131100604;

  public static final int pay_color_desc_text = 2131100605;

  public static final int pay_color_manage_btn_text = 2131100606;

  public static final int pay_color_manage_text = 2131100607;

  public static final int pay_color_price = 2131100608;

  public static final int pay_color_status_bar = 2131100611;

  public static final int pay_color_tool_bar = 2131100612;

  public static final int pay_color_translate = 2131100613;

  public static final int pay_color_white = 2131100614;

  /**
   * If an ID holds a color state list, getColorStateList returns the colors per view state, while
   * getColor yields only its default color.
   */
  public static final int product_bottom_timer_down_color_selector = 2131100629;

  public static final int product_cycle_color_selector = 2131100630;

  public static final int product_price_color_selector = 2131100631;

  public static final int product_top_text_color_selector = 2131100632;

  public static final int white = 2131100691;

  /**
   * The private constructor keeps the class from being instantiated, since it only holds static
   * constants.
   */
  private R$color() {}
}
