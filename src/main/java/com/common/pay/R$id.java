/*
 * Holds view ID constants for findViewById, which fetches views from inflated layouts. One ID can
 * appear in several layouts, so a lookup returns the first matching view under the view it
 * searches from, or null if that hierarchy has none. Calling it on an activity before
 * setContentView, or from the wrong root view, also yields null. Values ascend with the names'
 * character-code order, from 2131361846 to 2131363221.
 */
package com.common.pay;

public final class R$id {
  /**
   * Camel-case and underscore names interleave by character code: subStatusView (2131362847) comes
   * before sub_back (2131362849) because an uppercase letter sorts before an underscore, and
   * ivRing (2131362332) comes before iv_close (2131362342) for the same reason.
   */
  public static final int actRenewalRefundBtn = 2131361846;

  public static final int ai_container = 2131361876;

  public static final int ai_empty_img = 2131361877;

  public static final int ai_empty_txt = 2131361878;

  public static final int ai_msg_content = 2131361879;

  public static final int ai_msg_time = 2131361880;

  public static final int ai_msg_title = 2131361881;

  public static final int ai_rv = 2131361882;

  /**
   * Short shared IDs such as back can be declared by several layouts. findViewById on a dialog's
   * view and on an activity can then both succeed with this one ID and return different views.
   */
  public static final int back = 2131361936;

  public static final int bottomButtonArea = 2131361950;

  public static final int btn_go_on = 2131361982;

  public static final int cancel = 2131361999;

  public static final int cancel_btn = 2131362001;

  public static final int card_view = 2131362004;

  public static final int clEmpty = 2131362021;

  public static final int clNetError = 2131362022;

  public static final int confirm = 2131362044;

  public static final int confirm_btn = 2131362046;

  public static final int confirm_cancel_btn = 2131362048;

  public static final int confirm_message = 2131362049;

  public static final int confirm_ok_btn = 2131362050;

  public static final int container = 2131362054;

  public static final int content = 2131362055;

  public static final int content_bg = 2131362060;

  /**
   * findViewById returns whatever view class the layout declares under this ID. Assigning the
   * result to the wrong type fails with ClassCastException at runtime, not at compile time.
   */
  public static final int countdownTimer = 2131362074;

  public static final int crown_center = 2131362078;

  public static final int dialogMessage = 2131362111;

  public static final int dialogTitle = 2131362112;

  public static final int dialog_msg = 2131362116;

  public static final int dialog_open_notification = 2131362117;

  /**
   * dialogTitle (2131362112) and dialog_title (2131362118) are separate IDs. A view declared with
   * one is not found by a lookup with the other, and findViewById returns null.
   */
  public static final int dialog_title = 2131362118;

  public static final int divider = 2131362128;

  public static final int guideline = 2131362229;

  public static final int head_img = 2131362233;

  public static final int hint_text = 2131362243;

  public static final int indicator_group = 2131362280;

  public static final int itemSubFinishIv = 2131362294;

  public static final int itemSubFinishTv = 2131362295;

  public static final int itemSubPageGoodIvHeader = 2131362296;

  public static final int itemSubPageGoodIvStar = 2131362297;

  public static final int itemSubPageGoodTvMsg = 2131362298;

  public static final int itemSubPageGoodTvName = 2131362299;

  /**
   * Inside a list item, look an ID up on the item's own root view. Searching from the activity
   * returns the first matching item, or none at all.
   */
  public static final int itemSubVipFeatureIv = 2131362300;

  public static final int itemSubVipFeatureTv = 2131362301;

  public static final int ivNext = 2131362326;

  public static final int ivRenewalTopLeft = 2131362329;

  public static final int ivRenewalTopRight = 2131362330;

  public static final int ivRing = 2131362332;

  public static final int iv_close = 2131362342;

  public static final int iv_crown = 2131362343;

  public static final int iv_empty_view = 2131362347;

  public static final int iv_net_error_view = 2131362356;

  public static final int iv_sub_success = 2131362369;

  public static final int message = 2131362473;

  public static final int msg = 2131362486;

  public static final int next_pay_price = 2131362539;

  public static final int next_pay_price_label = 2131362540;

  public static final int next_pay_sub_mana = 2131362541;

  public static final int next_pay_sub_mana_label = 2131362542;

  public static final int next_pay_time = 2131362543;

  public static final int next_pay_time_label = 2131362544;

  public static final int next_pay_type = 2131362545;

  public static final int next_pay_type_label = 2131362546;

  public static final int onePayIv = 2131362563;

  public static final int onePayTv = 2131362564;

  public static final int paySuccessContent = 2131362583;

  public static final int paySuccessLine = 2131362584;

  /**
   * If this ID marks a ViewStub, findViewById finds the stub only until inflate() runs. The stub
   * then leaves the hierarchy, and the inflated view carries the stub's inflatedId instead.
   */
  public static final int pay_fail_stub = 2131362599;

  public static final int pay_no_sub = 2131362601;

  public static final int pay_success_close = 2131362606;

  public static final int pay_success_status = 2131362607;

  public static final int pay_success_text = 2131362608;

  public static final int pay_toolbar = 2131362610;

  public static final int product_item = 2131362652;

  public static final int protocol_area = 2131362661;

  public static final int rbAutoRenewal = 2131362667;

  public static final int rbOpenRecord = 2131362671;

  public static final int renewal_avatar = 2131362689;

  public static final int renewal_cancel = 2131362690;

  public static final int renewal_expire_date = 2131362693;

  public static final int renewal_nick_name = 2131362694;

  public static final int renewal_view_pager = 2131362698;

  public static final int renewal_vip_badge = 2131362699;

  /**
   * If this is a RadioGroup, its listener receives the checked button's ID, such as rbAutoRenewal
   * (2131362667) or rbOpenRecord (2131362671), and -1 when the check is cleared. Compare the value
   * against these constants, not against positions.
   */
  public static final int rgRenewalPage = 2131362710;

  public static final int space_statusbar = 2131362795;

  public static final int split_line = 2131362803;

  public static final int status_view = 2131362826;

  public static final int subBannerIv = 2131362830;

  public static final int subDanmakuRv = 2131362831;

  public static final int subFinishContentContainer = 2131362832;

  public static final int subFinishIvTop = 2131362833;

  public static final int subFinishTvOtherSay = 2131362834;

  public static final int subFinishTvThinkAgain = 2131362835;

  public static final int subFinishTvTitle = 2131362836;

  public static final int subFinishVp2 = 2131362837;

  public static final int subItemBottomPlacer = 2131362838;

  public static final int subItemTopPlacer = 2131362839;

  public static final int subMultiProductsContainer = 2131362840;

  public static final int subOnlyOnePayArea = 2131362841;

  public static final int subPageDotsIndicator = 2131362842;

  public static final int subPageIvTopBg = 2131362843;

  public static final int subPageRenewalInfoArea = 2131362844;

  public static final int subPageTopPlaceholder = 2131362845;

  public static final int subPageVideoView = 2131362846;

  public static final int subStatusView = 2131362847;

  public static final int sub_back = 2131362849;

  public static final int sub_back_countDown = 2131362850;

  /**
   * A click listener set through this ID attaches only to the view the lookup returns, even if
   * other inflated layouts declare the same ID.
   */
  public static final int sub_bt_pay = 2131362851;

  public static final int sub_bt_pay_script = 2131362852;

  public static final int sub_cancel = 2131362853;

  public static final int sub_canceled = 2131362854;

  public static final int sub_confirm = 2131362857;

  public static final int sub_countDown = 2131362858;

  public static final int sub_describe = 2131362859;

  public static final int sub_item_box = 2131362864;

  public static final int sub_manager_content = 2131362865;

  public static final int sub_manager_empty = 2131362866;

  public static final int sub_name = 2131362867;

  public static final int sub_origin_price = 2131362868;

  public static final int sub_payment_channel_wx = 2131362869;

  public static final int sub_payment_channel_zfb = 2131362870;

  public static final int sub_payment_selector = 2131362872;

  public static final int sub_price = 2131362873;

  public static final int sub_recyclerView = 2131362874;

  public static final int sub_renewal_check_box = 2131362875;

  public static final int sub_script = 2131362878;

  public static final int time = 2131362925;

  public static final int tips = 2131362933;

  public static final int title = 2131362934;

  public static final int title_bar = 2131362940;

  public static final int title_bar_back = 2131362941;

  public static final int title_bar_btn = 2131362942;

  public static final int title_bar_title = 2131362943;

  public static final int title_right_btn_container = 2131362945;

  public static final int toolbar = 2131362949;

  public static final int top_background = 2131362956;

  public static final int top_header = 2131362957;

  public static final int tvChooseBox = 2131362970;

  public static final int tvDanmakuContent = 2131362973;

  public static final int tvDetail = 2131362974;

  public static final int tvVipTableTitle = 2131363010;

  public static final int tv_cancel = 2131363021;

  public static final int tv_confirm = 2131363023;

  public static final int tv_content = 2131363024;

  public static final int tv_empty_view = 2131363034;

  public static final int tv_logout_info = 2131363049;

  public static final int tv_net_error_view = 2131363067;

  public static final int tv_online_time = 2131363071;

  public static final int tv_perm_title = 2131363074;

  public static final int tv_phone = 2131363077;

  public static final int tv_protocol = 2131363083;

  public static final int tv_title = 2131363105;

  public static final int tv_view_holder = 2131363107;

  public static final int username = 2131363177;

  /**
   * Views save and restore their state, keyed by ID, across configuration changes. Two views with
   * one ID in the same hierarchy can overwrite each other's saved state.
   */
  public static final int view_pager = 2131363189;

  public static final int vipInfoExpireDate = 2131363203;

  public static final int vipInfoGoodIndicator = 2131363204;

  public static final int vipInfoIvBack = 2131363205;

  public static final int vipInfoIvHeader = 2131363206;

  public static final int vipInfoIvLogo = 2131363207;

  public static final int vipInfoIvTopBg = 2131363208;

  public static final int vipInfoName = 2131363209;

  public static final int vipInfoRvVipFeature = 2131363210;

  public static final int vipInfoStatusBar = 2131363211;

  public static final int vipInfoToolbar = 2131363212;

  public static final int vipInfoTvRenewalManager = 2131363213;

  public static final int vipInfoVp2Good = 2131363214;

  public static final int vip_desc = 2131363221;

  /**
   * The private constructor keeps this constants holder from being instantiated.
   */
  private R$id() {}
}
