/*
 * On a Sku callback, ignores the received SKU and refreshes user info, continuing in
 * PaySuccessCallback with the stored type, activity, entity and helper.
 */
package app.model

import android.app.Activity
import com.base.subscribe.UserManager
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.helper.PaySuccessCallback
import com.base.subscribe.helper.SubBaseHelper
import com.tools.pay.entity.Sku

class UserFetchCallback(
    private val type: Int,
    private val activity: Activity,
    private val entity: ProductEntity,
    private val helper: SubBaseHelper
) : Function1<Sku, Unit> {
    override fun invoke(s: Sku) {
        UserManager.fetchUserInfo(PaySuccessCallback(type, activity, entity, helper))
    }
}
