/*
 * Fixed content for the VIP info page: two read-only lists of resource ids, built once when the
 * object is first touched and shared by every reader.
 */
package config

import com.common.pay.R
import com.common.pay.bean.VipFeatureBean
import com.common.pay.bean.VipGoodBean

/** What the VIP info page (PayVipUserInfoActivity) lists: the VIP features and the user reviews. */
object PaySettings {
    /**
     * Six features, each a string id then an icon id, kept in this order.
     */
    val userInfoActivitySub: List<VipFeatureBean> = listOf(
        VipFeatureBean(R.string.pay_str_vip_feature_1, R.drawable.ic_pay_vip_feature_1),
        VipFeatureBean(R.string.pay_str_vip_feature_2, R.drawable.ic_pay_vip_feature_2),
        VipFeatureBean(R.string.pay_str_vip_feature_3, R.drawable.ic_pay_vip_feature_3),
        VipFeatureBean(R.string.pay_str_vip_feature_4, R.drawable.ic_pay_vip_feature_4),
        VipFeatureBean(R.string.pay_str_vip_feature_5, R.drawable.ic_pay_vip_feature_5),
        VipFeatureBean(R.string.pay_str_vip_feature_6, R.drawable.ic_pay_vip_feature_6),
    )

    /**
     * Four reviews. Here the drawable id comes first, then the name and message string ids, unlike
     * VipFeatureBean's string-then-icon order. All are ints, so a swap still compiles.
     */
    val userInfoActivityBanner: List<VipGoodBean> = listOf(
        VipGoodBean(R.drawable.ic_sub_user_good_1, R.string.pay_str_user_good_name_1, R.string.pay_str_user_good_msg_1),
        VipGoodBean(R.drawable.ic_sub_user_good_2, R.string.pay_str_user_good_name_2, R.string.pay_str_user_good_msg_2),
        VipGoodBean(R.drawable.ic_sub_user_good_3, R.string.pay_str_user_good_name_3, R.string.pay_str_user_good_msg_3),
        VipGoodBean(R.drawable.ic_sub_user_good_4, R.string.pay_str_user_good_name_4, R.string.pay_str_user_good_msg_4),
    )
}
