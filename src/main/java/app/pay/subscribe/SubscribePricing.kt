/*
 * Holds shared subscription state and helpers for the pay screens. Callers set the config and
 * callback fields, then use the formatters and describe methods to turn SKU prices in cents into
 * localized labels. Plan, SKU and user lookups are suspend calls to PaySdk: fetchCurrentPlan
 * rewrites currentPlan, and syncUser stores a fetched user in userCache before passing it to
 * UserManager. VIP gating either runs the caller's action or opens the multi-product purchase
 * screen.
 */
package app.pay.subscribe

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.base.subscribe.UserManager
import com.base.subscribe.bean.UserInfo
import com.common.pay.AppPayConfig
import com.common.pay.R
import com.common.pay.sub.SubRenewalManagerActivity
import com.common.pay.ui.SubMultiProductsActivity
import app.pay3.UserStore
import com.tools.pay.AppSettings
import com.tools.pay.PaySdk
import com.tools.pay.entity.Sku
import com.tools.pay.entity.User

/**
 * 订阅运营常量、工具方法与活动重定向。
 */
object SubscribePricing {

    /** The one instance, for the callers that reach it as SubscribePricing.instance. */
    val instance: SubscribePricing
        get() = this

    var config: AppPayConfig? = null
    /**
     * These hooks are only stored here; nothing in this object invokes them.
     */
    var payCallback: ((String, Map<String, String>, Int) -> Unit)? = null
    var onPayFinished: (() -> Unit)? = null
    var onVipRequired: (() -> Unit)? = null
    var onRenewalClosed: (() -> Unit)? = null
    var onPlanChanged: (() -> Unit)? = null
    var onRefresh: (() -> Unit)? = null

    var activityAction: ((Activity) -> Unit)? = null

    /**
     * syncUser both writes to and reads from this store.
     */
    val userCache = UserStore

    /** 当前方案，由 [fetchCurrentPlan] 更新 */
    var currentPlan: SubscriptionPlan = SubscriptionPlan.PLAN_ONE

    /**
     * Key that fetchCurrentPlan looks up in the plan group's planTypeToCodeMap.
     */
    const val planCodeKey = "XXTTDHVPGR"

    /**
     * A new one-element list is built on every read.
     */
    val defaultSkus: List<Sku>
        get() = listOf(
            Sku("team_def", 1, 1, -1, null, null, 39800L, 39800L, 39800L, 122, 0, 0, """{"maxMembers":6}""")
        )

    fun formatSubscribePrice(sku: Sku): String =
        when {
            // Prices are in cents. For example, 39800 gives "￥398", 3990 gives "￥39.9" via 39.9f,
            // and 3999 gives "￥39.99".
            sku.subscribePrice % 100 == 0L -> "￥${sku.subscribePrice / 100}"
            sku.subscribePrice % 10 == 0L -> String.format("￥%.1f", sku.subscribePrice / 100f)
            else -> String.format("￥%.2f", sku.subscribePrice / 100f)
        }

    fun formatShowPrice(sku: Sku): String =
        when {
            // Uses the same three cent-based cases as formatSubscribePrice, applied to showPrice.
            sku.showPrice % 100 == 0L -> "￥${sku.showPrice / 100}"
            sku.showPrice % 10 == 0L -> String.format("￥%.1f", sku.showPrice / 100f)
            else -> String.format("￥%.2f", sku.showPrice / 100f)
        }

    /**
     * A multi-seat SKU (skuType 2) gets the subscribe price plus "/" and its period text. Any
     * other SKU gets only the show price. The benefit text is computed only for type 2.
     */
    fun describeSku(sku: Sku, context: Context): String {
        val benefit = if (sku.skuType == 2) {
            describeSkuBenefit(sku, context, false)
        } else null
        return if (sku.skuType == 2) {
            context.getString(R.string.mzsyxj_pay_v_n_p, formatSubscribePrice(sku) + "/" + benefit)
        } else {
            context.getString(R.string.mzsyxj_pay_v_o_p, formatShowPrice(sku))
        }
    }

    fun describeSkuBenefit(sku: Sku, context: Context, isShort: Boolean): String {
        val freeTrial = if (isShort) context.getString(R.string.mzsyxj_pay_v_s_u_f_s)
        else context.getString(R.string.mzsyxj_pay_v_s_u_f)
        // Business types 0–5 and 120–123 share the same period strings. Type 1 passes "3" as the
        // format argument. An unknown type gives an empty string, so describeSku would end with a
        // bare "/".
        return when (sku.customBusinessType) {
            0 -> context.getString(R.string.mzsyxj_pay_v_s_u_y)
            1 -> context.getString(R.string.mzsyxj_pay_v_s_u_m_h, "3")
            2 -> context.getString(R.string.mzsyxj_pay_v_s_u_m)
            3 -> context.getString(R.string.mzsyxj_pay_v_s_u_d)
            4 -> freeTrial
            5 -> context.getString(R.string.mzsyxj_pay_v_s_u_w)
            120 -> context.getString(R.string.mzsyxj_pay_v_s_u_w)
            121 -> context.getString(R.string.mzsyxj_pay_v_s_u_m)
            122 -> context.getString(R.string.mzsyxj_pay_v_s_u_y)
            123 -> freeTrial
            else -> ""
        }
    }

    /**
     * Non-VIP users are sent to the purchase screen, and the function is not run in that case.
     */
    fun checkVipOrOpen(context: FragmentActivity, source: String, function: (() -> Unit)?) {
        if (isVip()) {
            function?.invoke()
        } else {
            SubMultiProductsActivity.Starter.start(context, source, null)
        }
    }

    fun openRenewalManager(context: FragmentActivity) {
        // The service phone string goes to the renewal screen under the "RenewalManagerPhoneNum"
        // extra.
        ContextCompat.startActivity(context, Intent(context, SubRenewalManagerActivity::class.java).apply {
            putExtra("RenewalManagerPhoneNum", context.getString(R.string.str_service_phone))
        }, null)
    }

    fun isMultiSeatSku(sku: Sku): Boolean = sku.skuType == 2

    /** 查询当前方案并更新 [currentPlan]；查询失败或无匹配时为 PLAN_ONE */
    suspend fun fetchCurrentPlan(): SubscriptionPlan {
        currentPlan = runCatching {
            // A null plan group, a missing key (where !! throws), or an SDK exception is caught by
            // runCatching, so currentPlan falls back to PLAN_ONE.
            val code = PaySdk.queryFunctionalPlanGroup()?.planTypeToCodeMap?.get(planCodeKey)!!
            SubscriptionPlan.values().find { it.code == code } ?: SubscriptionPlan.PLAN_ONE
        }.getOrDefault(SubscriptionPlan.PLAN_ONE)
        return currentPlan
    }

    /** 按支付渠道（-1 表示渠道 0 与 1）筛选业务类型 120..123 的商品 */
    suspend fun querySkusForChannel(channel: Int): List<Sku>? =
        PaySdk.querySkus()?.filter { sku ->
            when (channel) {
                -1 -> sku.payChannel == 0 || sku.payChannel == 1
                // Any channel other than -1 or 0 keeps only payChannel 1. The result is null if
                // querySkus returns null.
                0 -> sku.payChannel == 0
                else -> sku.payChannel == 1
            }
        }?.filter {
            it.customBusinessType in 120..123
        }

    /** 同步用户：PaySdk.queryUser() 优先，null 则用 [userCache]，再交给 UserManager 更新 */
    suspend fun syncUser(onUserInfo: ((UserInfo?) -> Unit)?): User? {
        // A fresh user is cached first. Without one, the cached user is used, or null if none
        // exists, and UserManager is still called with that null.
        val result = PaySdk.queryUser()?.also { userCache.saveUser(it) } ?: userCache.takeIf { it.user() != null }?.user()
        UserManager.updateUserInfo(result, onUserInfo)
        return result
    }

    fun isVip(): Boolean = PaySdk.isVip()

    /** The settings page's notification switch, kept with the pay SDK's stored settings; off until set. */
    fun getNotificationSwitch(): Boolean = AppSettings.preferences.getBoolean("notification_switch", false)

    fun setNotificationSwitch(open: Boolean) {
        // apply() writes the value in the background.
        AppSettings.preferences.edit().putBoolean("notification_switch", open).apply()
    }
}
