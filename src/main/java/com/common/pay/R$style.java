/*
 * Holds style and theme resource IDs for Dialog or AlertDialog constructors, Context.setTheme or
 * Window.setWindowAnimations. A theme applied after views are inflated does not restyle them, so
 * setTheme must run before setContentView.
 */
package com.common.pay;

public final class R$style {
  public static final int BottomSheetDialog = 2132082981;

  public static final int CommonDialogAnim = 2132082988;

  public static final int CustomLoginWarnDialogStyle = 2132082990;

  public static final int CustomSubStyle = 2132082991;

  public static final int DialogAnim = 2132082992;

  public static final int DialogTheme = 2132082994;

  public static final int HWLoginPageStyle = 2132082996;

  public static final int HonorLoginPageStyle = 2132082997;

  public static final int ImportantNoticeDialogAnimation = 2132082999;

  public static final int LoginParentStyle = 2132083001;

  public static final int PayCustomDialog = 2132083025;

  public static final int SubSuccessBindLoginDialogStyle = 2132083129;

  public static final int Theme_CustomDialog = 2132083278;

  public static final int Theme_VideoRing = 2132083364;

  public static final int TopSlideImportantNoticeDialogStyle = 2132083477;

  public static final int TranslateTheme = 2132083478;

  public static final int bottomSheetStyleWrapper = 2132083871;

  public static final int circle = 2132083874;

  public static final int dialogStyle = 2132083877;

  public static final int roundedCornerStyle = 2132083883;

  public static final int show_bottom_in_out = 2132083884;

  /**
   * The private constructor keeps this constants holder from being instantiated.
   */
  private R$style() {}
}
