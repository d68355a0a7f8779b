/*
 * A one-argument callback that switches on action. Code 0 treats the argument as a banner index
 * and shows that banner's title and description on the fragment. Any other code finishes the
 * target activity and ignores the argument.
 */
package app.model

import com.base.subscribe.bean.BannerInfo
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity
import subscribe.ui.ProductFragment

class BannerBindAction(val action: Int, val target: Any?) : (Any?) -> Unit {
    override fun invoke(any: Any?) {
        when (action) {
            0 -> {
                // A non-Number argument or an out-of-range index throws.
                val position = (any as Number).toInt()
                val owner = target as ProductFragment
                owner.binding.bannerTitle.text = owner.bannerList[position].title
                owner.binding.bannerDescribe.text = owner.bannerList[position].describe
            }
            else -> {
                val activity = target as PhoneLoginWebClientActivity
                activity.finish()
            }
        }
    }
}
