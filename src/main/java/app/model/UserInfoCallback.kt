package app.model

import android.widget.Toast
import androidx.core.view.isVisible
import com.base.subscribe.R
import com.base.subscribe.UserManager
import com.base.subscribe.bean.UserInfo
import com.base.subscribe.module.product.SubFeatureFragment
import com.bumptech.glide.Glide
import com.tools.pay.entity.Sku
import subscribe.ui.SingleProductFragment
import util.TimeFormatUtils

/**
 * Fills the VIP feature page's user area from the fetched user: avatar, name (or "not logged
 * in"), the VIP badge, and the expiry line (forever, the date, or not VIP). With the single-product
 * page and the SKU it paid for: the user fetched after the payment closes the page when the purchase
 * shows (VIP, or a consumable product), else the query error is told.
 */
class UserInfoCallback private constructor(private val target: Any, private val sku: Sku?) : (UserInfo?) -> Unit {
    constructor(fragment: SubFeatureFragment) : this(fragment as Any, null)

    constructor(fragment: SingleProductFragment, sku: Sku) : this(fragment as Any, sku)

    override fun invoke(userInfo: UserInfo?) {
        if (target is SingleProductFragment) {
            target.dismissProgress()
            val activity = target.activity ?: return
            if (sku!!.skuType == 3 || userInfo?.isVip == true) {
                activity.finish()
            } else {
                Toast.makeText(activity, R.string.string_pay_qurey_user_info_error, Toast.LENGTH_SHORT).show()
            }
            return
        }
        val fragment = target as SubFeatureFragment
        val ctx = fragment.context ?: return
        val binding = fragment.viewBinding
        Glide.with(ctx)
            .load(userInfo?.avatar)
            .placeholder(R.drawable.ic_pay_user_head_img)
            .error(R.drawable.ic_pay_user_head_img)
            .into(binding.userAvatar)
        binding.userName.text = if (UserManager.isLogin()) userInfo?.nickName ?: "" else ctx.getString(R.string.str_not_login)
        val isVip = userInfo?.isVip == true
        binding.ivVipBadge.isVisible = isVip
        binding.tvVipExpired.text = when {
            !isVip -> ctx.getString(R.string.pay_str_not_vip)
            userInfo!!.isForeverVip -> ctx.getString(R.string.v_s_u_f)
            else -> ctx.getString(
                R.string.v_f_t,
                TimeFormatUtils.formatTimestamp(ctx.getString(R.string.str_expire_date_format), userInfo.vipExpireTimeTimestamp)
            )
        }
    }
}
