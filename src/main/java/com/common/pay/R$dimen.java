/*
 * Holds dimension resource IDs as int constants. Code hands them to Resources.getDimension,
 * getDimensionPixelSize or getDimensionPixelOffset, which read the stored size and convert it to
 * pixels for the current screen density. The result can vary by device while the ID stays fixed.
 * The number in a name such as pay_dp_48 is only part of the name, and the size itself comes from
 * the resource table.
 */
package com.common.pay;

public final class R$dimen {
  public static final int app_dimen_10 = 2131165268;

  public static final int app_dimen_11 = 2131165271;

  public static final int app_dimen_7 = 2131165325;

  public static final int dimen_12 = 2131165391;

  public static final int dimen_8 = 2131165392;

  public static final int dp_44 = 2131165397;

  public static final int dp_48 = 2131165398;

  public static final int pay_dimen_14 = 2131166053;

  public static final int pay_dimen_16 = 2131166054;

  public static final int pay_dimen_18 = 2131166055;

  public static final int pay_dimen_19 = 2131166056;

  public static final int pay_dimen_23 = 2131166057;

  public static final int pay_dimen_39 = 2131166058;

  public static final int pay_dimen_4 = 2131166059;

  public static final int pay_dp_1 = 2131166060;

  public static final int pay_dp_10 = 2131166061;

  public static final int pay_dp_100 = 2131166062;

  public static final int pay_dp_104 = 2131166063;

  public static final int pay_dp_108 = 2131166064;

  public static final int pay_dp_11 = 2131166065;

  public static final int pay_dp_118 = 2131166066;

  public static final int pay_dp_12 = 2131166067;

  public static final int pay_dp_13 = 2131166068;

  public static final int pay_dp_130 = 2131166069;

  public static final int pay_dp_14 = 2131166070;

  public static final int pay_dp_150 = 2131166071;

  public static final int pay_dp_16 = 2131166072;

  public static final int pay_dp_17 = 2131166073;

  public static final int pay_dp_18 = 2131166074;

  /**
   * Order follows the names as strings, not the numbers in them: pay_dp_1_5 (2131166075) falls
   * between pay_dp_18 (2131166074) and pay_dp_2 (2131166076), and pay_dp_100 (2131166062) comes
   * right after pay_dp_10 (2131166061).
   */
  public static final int pay_dp_1_5 = 2131166075;

  public static final int pay_dp_2 = 2131166076;

  public static final int pay_dp_20 = 2131166077;

  public static final int pay_dp_22 = 2131166078;

  public static final int pay_dp_24 = 2131166079;

  public static final int pay_dp_26 = 2131166080;

  public static final int pay_dp_264 = 2131166081;

  public static final int pay_dp_27 = 2131166082;

  public static final int pay_dp_270 = 2131166083;

  public static final int pay_dp_28 = 2131166084;

  public static final int pay_dp_3 = 2131166085;

  public static final int pay_dp_30 = 2131166086;

  public static final int pay_dp_31 = 2131166087;

  public static final int pay_dp_32 = 2131166088;

  public static final int pay_dp_34 = 2131166089;

  public static final int pay_dp_36 = 2131166090;

  public static final int pay_dp_4 = 2131166091;

  public static final int pay_dp_40 = 2131166092;

  public static final int pay_dp_46 = 2131166093;

  public static final int pay_dp_48 = 2131166094;

  public static final int pay_dp_5 = 2131166095;

  public static final int pay_dp_51 = 2131166096;

  public static final int pay_dp_56 = 2131166097;

  public static final int pay_dp_6 = 2131166098;

  public static final int pay_dp_70 = 2131166099;

  public static final int pay_dp_73 = 2131166100;

  public static final int pay_dp_8 = 2131166101;

  /**
   * For a fractional size, getDimensionPixelSize rounds to a whole pixel and keeps any nonzero
   * size at least 1 pixel, while getDimensionPixelOffset truncates, so the call chosen decides the
   * pixel result.
   */
  public static final int product_item_price_margin_bottom = 2131166216;

  public static final int product_item_price_margin_top = 2131166217;

  /**
   * The private constructor keeps this constants holder from being instantiated.
   */
  private R$dimen() {}
}
