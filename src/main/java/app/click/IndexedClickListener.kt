/*
 * Forwards a click to one of two handlers chosen by kind, using owner and target as the objects
 * that handler acts on.
 */
package app.click

import android.view.View
import app.location.LocationAdapter
import com.base.subscribe.helper.SubDiscountHelper
import com.tencent.map.geolocation.TencentPoi

class IndexedClickListener(
    val kind: Int,
    val owner: Any,
    val target: Any
) : View.OnClickListener {

    private companion object {
        /**
         * 订阅优惠弹窗
         */
        const val POST_EXPECT_DISCOUNT_DIALOG_HELPER = 0
    }

    override fun onClick(clickView: View) {
        // Kind 0 posts the discount helper with owner as a View. Any other kind treats owner as a
        // LocationAdapter and target as the tapped POI, and calls onItemClick only if one is set.
        when (kind) {
            POST_EXPECT_DISCOUNT_DIALOG_HELPER -> {
                SubDiscountHelper.postOnUiDelay(
                    owner as View,
                    target as SubDiscountHelper,
                    clickView
                )
            }
            // 地址列表选项点击
            else -> (owner as LocationAdapter).onItemClick?.invoke(
                target as TencentPoi
            )
        }
    }

}
