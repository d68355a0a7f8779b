/*
 * Holds animation resource IDs as int constants, for passing to Android animation and
 * window-animation APIs so each lookup resolves to the animation packaged under that ID.
 */
package com.common.pay;

public final class R$anim {
  public static final int ai_dialog_slide_down = 2130771980;

  public static final int ai_dialog_slide_up = 2130771981;

  public static final int ai_dialog_zoom_in = 2130771982;

  public static final int ai_dialog_zoom_out = 2130771983;

  public static final int slide_in_top = 2130772037;

  public static final int slide_out_top = 2130772038;

  private R$anim() {}
}
