/*
 * Holds layout resource IDs as int constants, for Activity.setContentView, LayoutInflater.inflate
 * or a dialog's setContentView, which build view hierarchies from the packaged XML. After
 * inflation, the view IDs declared inside each layout are what the R$id constants find.
 */
package com.common.pay;

public final class R$layout {
  public static final int activity_noti_permission = 2131558444;

  public static final int activity_pay_vip_user_info = 2131558445;

  public static final int activity_sub_manager = 2131558453;

  public static final int activity_sub_multi_productes_layout = 2131558454;

  public static final int activity_sub_renewal_manager = 2131558455;

  public static final int ai_dialog = 2131558464;

  public static final int dialog_cancel_auto_renewal_layout = 2131558490;

  public static final int dialog_feedback = 2131558491;

  public static final int dialog_loading_progress = 2131558494;

  public static final int dialog_logout_layout = 2131558497;

  public static final int dialog_pay_auto_renewal_notice = 2131558501;

  public static final int dialog_pay_success = 2131558502;

  public static final int dialog_renewal_protocol = 2131558507;

  public static final int dialog_subsuccess_bind_login = 2131558510;

  public static final int dialog_top_important_notice = 2131558512;

  public static final int fragment_msg_detail = 2131558520;

  public static final int fragment_msg_list = 2131558521;

  public static final int fragment_sub_multi_products_layout = 2131558530;

  public static final int item_message_top = 2131558546;

  public static final int item_message_tx = 2131558547;

  public static final int item_sub_danmaku = 2131558567;

  public static final int item_sub_finshi_vp2 = 2131558568;

  public static final int item_sub_page_good_layout = 2131558569;

  public static final int item_sub_page_vip_feature_layout = 2131558570;

  public static final int layout_banner_view = 2131558576;

  public static final int layout_pay_success = 2131558593;

  public static final int layout_sub_banner_item = 2131558601;

  /**
   * When inflating a list item, passing the parent with attachToRoot false keeps the XML's layout
   * params without adding the view. With true, inflate adds the view to the parent and returns the
   * parent instead of the item.
   */
  public static final int layout_sub_product_item = 2131558602;

  public static final int pay_dialog_sub_renewal = 2131558684;

  public static final int pay_layout_confirm_dialog = 2131558685;

  public static final int pay_layout_empty = 2131558686;

  public static final int pay_layout_no_sub = 2131558687;

  public static final int pay_toolbar_layout = 2131558698;

  public static final int sub_finish_show_dialog_layout = 2131558713;

  /**
   * The private constructor keeps this constants holder from being instantiated.
   */
  private R$layout() {}
}
