/*
 * Subscription page fragment built on SubBaseMultiFragment: it supplies the page key, default
 * SKUs, product adapter and dialogs, and picks the pay channel from the selected product and the
 * radio buttons. onViewCreated shows a loading overlay until data arrives, starts the video, the
 * pay-button pulse and the scrolling danmaku list. After a data fetch or a product change, the
 * channel selector and the clickable agreement text are rebuilt for the current product. Login,
 * pay clicks, pay failures and successes are reported through SubscribePricing.payCallback. A paid
 * but not yet confirmed purchase stores a one-hour temporary member entry in preferences and
 * closes the activity.
 */
package com.common.pay.ui

import app.pay.product.ProductAdapter2
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binding.MultiProductBinding
import com.base.subscribe.SubInitManager
import com.base.subscribe.UserManager
import com.base.subscribe.base.SubBaseMultiFragment
import com.base.subscribe.base.SubBasePaySuccessDialog
import com.base.subscribe.base.SubBaseProtocolDialog
import com.base.subscribe.base.adapter.SubBaseProductAdapter
import com.base.subscribe.base.dialog.SubBaseRetainDialog
import com.base.subscribe.bean.PayChanelConfig
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.manager.SkuDataHolder
import com.common.pay.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.callaren.phonelogin.PhoneLoginHelper
import com.tools.pay.PaySdk
import com.tools.pay.entity.Sku
import com.tools.pay.utils.ToastUtils
import pay.ui.PaySuccessDialog
import pay.ui.RenewalProtocolDialog
import app.event.PaySuccessEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.vendor.FeatureFlags
import app.vendor.ReportHelper
import login.PayFlags
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import app.pay.subscribe.SubscribePricing
import app.pay3.UserStore
import app.pay2.ConsumeTouchListener
import app.pay2.DanmakuAdapter
import app.pay2.MainClickListener
import app.pay2.ScrollNudgeTask
import subpage.SubPageTasks
import app.pay.PayTracker
import app.util2.AppHelpers
import java.math.BigDecimal

class SubMultiProductsFragment : SubBaseMultiFragment() {
    @JvmField
    var viewBinding: MultiProductBinding? = null
    /**
     * Built once by startPulseAnimation and reused on later calls; cancelled in onDestroy.
     */
    private var pulseAnimator: AnimatorSet? = null

    companion object {
        const val defaultIndex = 0
    }

    /**
     * Copied from the hosting SubMultiProductsActivity in onViewCreated; under any other activity
     * it stays "unknown" and is still sent as the source in tracking events.
     */
    private var pageSource = "unknown"

    /**
     * The same "page1" key is checked in onViewCreated through SkuDataHolder.isLocalMultiHadData
     * to decide whether to show the loading overlay.
     */
    override fun onBindPage(): String {
        return "page1"
    }

    override fun isUseLocalData(): Boolean {
        return true
    }

    override fun isRemoveCountdownProduct(): Boolean {
        return false
    }

    /**
     * toMutableList returns a new list, so the base class can add or remove entries without
     * changing SubscribePricing.defaultSkus itself.
     */
    override fun getDefaultProducts(): MutableList<Sku> = SubscribePricing.defaultSkus.toMutableList()

    override fun payChanelConfig(): PayChanelConfig {
        // Channel codes used across this class: 0 is shown through the subPaymentChannelWx button
        // and icon, 1 through subPaymentChannelZfb.
        val channelCodes = listOf(0, 1)
        return PayChanelConfig(channelCodes)
    }

    /**
     * With a selected product supporting both channels, the Zfb radio decides: checked gives 1,
     * otherwise 0. With any other list the product decides: [0] gives 0, [1] gives 1, and a list
     * without 0, even an empty one, gives 1.
     */
    override fun getPayChannel(): Int {

        val product = getCurSelectedProduct()
        if (product != null) {
            val payChannels = product.supportPayChannel()
            return if (payChannels.size == 2) {
                // 用户可以选择，返回当前选中的
                val payType =
                    if (viewBinding?.subPaymentChannelZfb?.isChecked == true) 1 else 0
                payType
            } else {
                // 只有一种支付方式，返回那一种
                if (!payChannels.contains(0)) 1 else 0
            }
        }

        // No product selected yet: fall back to the radio state alone, the same rule as the
        // two-channel case.
        val payType =
            if (viewBinding?.subPaymentChannelZfb?.isChecked == true) 1 else 0
        return payType
    }

    override fun createSubAdapter(): SubBaseProductAdapter {
        return ProductAdapter2()
    }

    override fun createExitRetainDialog(): SubBaseRetainDialog? {
        return null
    }

    override fun createRenewalProtocolDialog(): SubBaseProtocolDialog {
        return RenewalProtocolDialog()
    }

    override fun createSubSuccessDialog(): SubBasePaySuccessDialog {
        return PaySuccessDialog()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The overlay is hidden again by refreshActivityUi, which runs after a fetch succeeds or
        // fails and after login syncs the user.
        if (!SkuDataHolder.isLocalMultiHadData("page1")) {
            (activity as? SubMultiProductsActivity)?.let {
                it.runOnUiThread { it.showLoading() }
            }
        }
        // 初始化 pageSource
        (activity as? SubMultiProductsActivity)?.let {
            pageSource = it.source
        }

        // 视频脚本
        viewBinding?.subPageVideoView?.let { videoView ->
            lifecycleScope.launch {
                // Runs in lifecycleScope, so the setup coroutine is cancelled when the fragment's
                // lifecycle is destroyed.
                SubPageTasks.setupVideo(this@SubMultiProductsFragment, videoView)
            }
        }

        // mPayButton comes from the base class; the pulse itself animates viewBinding.subBtPay.
        if (mPayButton != null) {
            startPulseAnimation()
        }

        // 弹幕飘屏
        val danmakuContents = listOf(
            R.string.sub_page_danmaku_1,
            R.string.sub_page_danmaku_2,
            R.string.sub_page_danmaku_3,
            R.string.sub_page_danmaku_4,
            R.string.sub_page_danmaku_5,
            R.string.sub_page_danmaku_6
        )

        // Six string resources feed the horizontal scrolling list built below.
        val adapter = DanmakuAdapter(danmakuContents)

        viewBinding?.subDanmakuRv?.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            this.adapter = adapter
            setOnTouchListener(ConsumeTouchListener())
        }

        // The nudge task is handed to startDanmaku, which runs in lifecycleScope and stops with
        // the fragment.
        val scrollNudgeTask = ScrollNudgeTask(this)

        lifecycleScope.launch {
            SubPageTasks.startDanmaku(this@SubMultiProductsFragment, scrollNudgeTask)
        }
        viewBinding?.tvChooseBox?.setOnClickListener(MainClickListener(0, this))
    }

    override fun onLogin() {
        // Without an attached activity there is nothing to start login from, so the call does
        // nothing.
        val activity = this.activity ?: return
        PhoneLoginHelper.setBottomBtnShow(Pair(false, false))
        FeatureFlags.startLogin(activity, object : ReportHelper() {
            override fun onLoginSuccess(loginType: String) {
                // 使用 PaySdk 处理登录成功的逻辑
                PaySdk.onLoginSuccess()
                // Reported with source "sub_page", while the failure event below uses pageSource.
                SubscribePricing.payCallback?.invoke("login_ss", mapOf("login_type" to loginType, "source" to "sub_page"), 0)
                // Order matters: the user is synced first, then the loading overlay is hidden and
                // checkVip runs with the fresh user info.
                lifecycleScope.launch {
                    // 同步用户信息
                    SubscribePricing.syncUser { userInfo ->
                        refreshActivityUi()
                        lifecycleScope.launch {
                            // 根据用户信息执行相应操作
                            SubPageTasks.checkVip(userInfo, false, this@SubMultiProductsFragment, activity)
                        }
                    }
                }

            }

            override fun onLoginFail(loginType: String, failCode: String, failReason: String, failDesc: String) {
                super.onLoginFail(loginType, failCode, failReason, failDesc)
                // The reason joins code and reason with an underscore, e.g. failCode "401" and
                // failReason "H4002" give "401_H4002", the same key the toast choice below
                // matches.
                SubscribePricing.payCallback?.invoke("login_fail", mapOf("login_type" to loginType, "source" to pageSource, "reason" to "${failCode}_${failReason}"), 0)
                // 根据不同的登录方式和失败原因，显示不同的提示信息
                val toastResId = when {
                    // The first matching case wins: a one-key login failure always shows its own
                    // message, even when the combined key is "-1_net_err"; unmatched keys show the
                    // generic failure text.
                    loginType == "one_key_login" -> R.string.o_k_l_f_s_t_s_l
                    "${failCode}_${failReason}" == "-1_net_err" -> R.string.l_p_f
                    "${failCode}_${failReason}" == "401_H4002" -> R.string.v_c_e
                    "${failCode}_${failReason}" == "300_H3017" -> R.string.b_f
                    else -> R.string.l_f
                }
                // 使用 context 显示提示信息
                context?.let {
                    Toast.makeText(it, toastResId, Toast.LENGTH_SHORT).show()
                }
            }

            override fun onOneKeyLoginPageShow() {
                SubscribePricing.payCallback?.invoke("login_page_show", mapOf("page" to "one_key_show", "source" to "sub_page"), 0)
            }

            override fun onOneKeyLoginClick() {
                SubscribePricing.payCallback?.invoke("login_btn_click", mapOf("btn_name" to "one_key_login_btn_click"), 0)
            }

            override fun onCodeLoginClick() {
                SubscribePricing.payCallback?.invoke("login_btn_click", mapOf("btn_name" to "code_login_click"), 0)
            }

            override fun onRetryAuthClick() {
                SubscribePricing.payCallback?.invoke("login_btn_click", mapOf("btn_name" to "retry_auth_btn_click"), 0)
            }

            override fun onGetAuthCodeClick() {
                SubscribePricing.payCallback?.invoke("login_btn_click", mapOf("btn_name" to "get_auth_code_btn_click"), 0)
            }

            override fun onLoginPageShow(type: String) {
                // Only the "dire_open" type is reported; other page types are ignored.
                if(type == "dire_open") {
                    SubscribePricing.payCallback?.invoke("login_page_show", mapOf("page" to "code_login_show", "source" to "sub_page"), 0)
                }
            }

        })
    }
    override fun onPayClickEvent(product: ProductEntity) {
        super.onPayClickEvent(product)

        // This extra level-3 event is sent only when paying needs neither forced login nor the
        // SUB_SHOW_LOGIN flag.
        if (!SubInitManager.isForceLoginPay() && !PayFlags.SUB_SHOW_LOGIN) {
            SubscribePricing.payCallback
                ?.invoke("dev_pay_click_behavior", mapOf(), 3)
        }
        // The source is the SKU id with a "p_" prefix, e.g. SKU 12 gives "p_12".
        PayTracker.trackPayClick(
            from = pageSource,
            page = "sub_page",
            source = "p_${product.sku.id}",
            isLogin = UserManager.isLogin()
        )
    }

    override fun onPayFailed(payChannel: Int, msg: String) {
        super.onPayFailed(payChannel, msg)

        // -1 is also the pay SDK's code for any other failure: only the paid-but-not-yet-VIP
        // answer of the base (its user-query message) makes a temporary member.
        if (payChannel == -1 && msg == getString(R.string.string_pay_qurey_user_info_error)) {
            //临时会员
            lifecycleScope.launch {
                ToastUtils.showToast(R.string.str_pay_success)
                // Without a third-party payment user id no entry is stored, but the success toast
                // and the activity close still happen.
                val userId = UserStore.user()?.paymentThirdPlatformUserId
                if (!userId.isNullOrEmpty()) {
                    //赠送 1小时 会员
                    var list: MutableMap<String, Long>? = try {
                        // Preferences hold a JSON map of user id to expiry time in milliseconds; a
                        // missing, empty or unparsable value starts a new empty map.
                        val str = UserStore.preferences(UserStore.app!!.applicationContext)
                            .getString("KEY_TEMPORARY_VIP_LABELS", null)
                        if (str.isNullOrEmpty()) mutableMapOf() else {
                            val type = object : TypeToken<MutableMap<String, Long>>() {}.type
                            Gson().fromJson(str, type)
                        }
                    } catch (e: Exception) {
                        e.toString()
                        mutableMapOf()
                    }
                    // Gson returns null for the JSON text "null", so the result is replaced with
                    // an empty map before use.
                    list = list ?: mutableMapOf()
                    // Any earlier entry for this user is overwritten; e.g. a current time of
                    // 1,000,000 ms stores 3,601,000 ms, one hour later.
                    list[userId] = System.currentTimeMillis() + 1 * 60 * 60 * 1000L // Expires in 1 hour
                    val data = if (list.isNotEmpty()) Gson().toJson(list) else null
                    UserStore.preferences(UserStore.app!!.applicationContext).edit()
                        .putString("KEY_TEMPORARY_VIP_LABELS", data)
                        .apply()
                }
                // Short pause so the success toast is shown before the activity closes.
                delay(300L)
                activity?.finish()
            }
        }
    }

    override fun onPayFailedEvent(
        product: ProductEntity,
        payChannel: Int,
        errorCode: Int,
        msg: String
    ) {
        super.onPayFailedEvent(product, payChannel, errorCode, msg)
        // The fail key embeds the numeric code, e.g. errorCode 6001 gives
        // "sub_page_pay_fail_6001".
        SubscribePricing.payCallback?.invoke("fail", mapOf("pay_fail" to "sub_page_pay_fail_$errorCode"), 0)

        // User fields become empty strings when no local user exists; any exception while building
        // or sending this report is caught so the failure handling in the base class is not
        // disturbed.
        try {
            val data = mapOf(
                "skuId" to (product.getPaySku(payChannel)?.id ?: ""),
                "failCode" to errorCode.toString(),
                "failMsg" to msg,
                "user_id" to (UserManager.getLocalUserInfo()?.id.orEmpty()),
                "user_bizId" to (UserManager.getLocalUserInfo()?.bizId.orEmpty()),
                "user_paymentThirdPlatformUserId" to (UserManager.getLocalUserInfo()?.paymentThirdPlatformUserId.orEmpty()),
                "user_openId" to (UserManager.getLocalUserInfo()?.openId.orEmpty()),
                "user_phoneNum" to (UserManager.getLocalUserInfo()?.phoneNum.orEmpty()),
                "isLogin" to UserManager.isLogin().toString(),
                "isForceLoginPay" to SubInitManager.isForceLoginPay().toString()
            )
            SubscribePricing.payCallback?.invoke("pay_fail_behavior", data, 3)
        } catch (e: Exception) {
            e.message
        }
    }

    override fun onPaySuccessEvent(
        product: ProductEntity,
        payChannel: Int
    ) {
        super.onPaySuccessEvent(product, payChannel)
        // The key carries the page source, e.g. pageSource "home" and SKU 12 give "from_home" to
        // "p_12".
        SubscribePricing.payCallback?.invoke("pay_success", mapOf("from_${pageSource}" to "p_${product.sku.id}", "page" to "sub_page"), 0)
    }

    override fun onPaySuccess(p: ProductEntity) {

        // Runs in lifecycleScope through AppHelpers.launchSafe; the user is synced before the
        // login and member checks below read UserManager.
        AppHelpers.launchSafe(lifecycleScope) {

            // 支付成功后同步用户信息
            SubscribePricing.syncUser(null)

            val forceLogin = SubInitManager.isForceLoginPay()
            val isLogin = UserManager.isLogin()
            val isVip = UserManager.isVip()
            // Paid as a member without being logged in and without forced login: report, notify
            // and close here, skipping the base success handling and its success dialog.
            if(!forceLogin && !isLogin && isVip) {
                SubscribePricing.payCallback?.invoke("dev_pay_success_behavior", mapOf("source" to pageSource, "productId" to "p_${p.sku.id}"), 3)
                // A sticky post stays in EventBus, so subscribers that register after the activity
                // closes still receive it.
                EventBus.getDefault().postSticky(PaySuccessEvent())
                requireActivity().finish()
            } else {
                super.onPaySuccess(p)
            }
        }
    }

    override fun onProductSelectChanged(
        product: ProductEntity,
        productPosition: Int
    ) {
        // Both views depend on the selected product: its supported channels and whether it is a
        // subscription.
        updatePayChannelButtons()

        updateProtocolText()
    }

    /**
     * Scales the pay button from 1 to 1.05 and back, repeating forever; the hardware layer set
     * here is reset in onDestroyView.
     */
    private fun startPulseAnimation() {
        if (pulseAnimator == null) {
            viewBinding?.subBtPay?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            pulseAnimator = AnimatorSet()
            val scaleX = ObjectAnimator.ofFloat(viewBinding?.subBtPay, "scaleX", 1f, 1.05f, 1f)
            val scaleY = ObjectAnimator.ofFloat(viewBinding?.subBtPay, "scaleY", 1f, 1.05f, 1f)

            // A duration set on the AnimatorSet is applied to each child animator.
            pulseAnimator?.duration = 1000
            scaleX.repeatCount = ValueAnimator.INFINITE
            scaleY.repeatCount = ValueAnimator.INFINITE
            scaleX.repeatMode = ValueAnimator.REVERSE
            scaleY.repeatMode = ValueAnimator.REVERSE

            pulseAnimator?.playTogether(scaleX, scaleY)
        }
        // Safe to dereference: the set was assigned above or on an earlier call.
        pulseAnimator!!.start()
    }

    /**
     * Hides the host activity's loading overlay on the UI thread; does nothing under any other
     * activity.
     */
    private fun refreshActivityUi() {
        (activity as? SubMultiProductsActivity)?.let {
            it.runOnUiThread { it.hideLoading() }
        }
    }

    /**
     * Data is ready, so the overlay goes away and the channel selector and agreement text are
     * built for the default selection.
     */
    override fun onFetchDataSuccess() {
        refreshActivityUi()
        updatePayChannelButtons()
        updateProtocolText()
    }

    /**
     * Only the overlay is hidden; channel buttons and agreement text stay as they were.
     */
    override fun onFetchDataFailed() {
        refreshActivityUi()
    }

    /**
     * Returns early when no product is selected. Each channel button is shown only when the
     * product supports its code, and its checked state comes from the product's defaults.
     */
    private fun updatePayChannelButtons() {
        val curPro = getCurSelectedProduct()?: return
        val payChannels = curPro.supportPayChannel()
        val wxPayVisiable = payChannels.contains(0)
        val zfbPayVisiable = payChannels.contains(1)

        viewBinding?.let { binding ->
            binding.subPaymentChannelWx?.apply {
                visibility = if (wxPayVisiable) View.VISIBLE else View.GONE
                // getPayChannel later reads the Zfb radio, so the product's default selection
                // decides the channel until the user changes it.
                isChecked = curPro.isDefaultSelectedWxPay()
            }
            binding.subPaymentChannelZfb?.apply {
                visibility = if (zfbPayVisiable) View.VISIBLE else View.GONE
                isChecked = curPro.isDefaultSelectedZhiFuBaoPay()
            }
        }

        // Exactly two channels show the selector; any other count shows the single-channel area.
        if (payChannels.size == 2) {
            viewBinding?.subOnlyOnePayArea?.visibility = View.GONE
            viewBinding?.subPaymentSelector?.visibility = View.VISIBLE
        }else {
            viewBinding?.subPaymentSelector?.visibility = View.GONE
            viewBinding?.subOnlyOnePayArea?.visibility = View.VISIBLE
            val logoResId: Int
            val textResId: Int

            // The single area shows channel 0 when supported, otherwise channel 1, matching what
            // getPayChannel returns for a one-channel list.
            if (payChannels.contains(0)) {
                logoResId = R.drawable.icon_wx_pay
                textResId = R.string.pay_sub_wx_pay
            } else {
                logoResId = R.drawable.icon_zfb_pay
                textResId = R.string.pay_sub_zfb_pay
            }
            viewBinding?.onePayIv?.setImageResource(logoResId)
            viewBinding?.onePayTv?.apply {
                setText(textResId)
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the hardware layer set in startPulseAnimation once the view is torn down.
        viewBinding?.subBtPay?.run {
            setLayerType(View.LAYER_TYPE_NONE, null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        closeDownTime = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept in viewBinding, which every view update in this class reads through
        // null-safe calls.
        viewBinding = MultiProductBinding.inflate(inflater, container, false)
        return viewBinding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the endless pulse and pauses the video when the fragment is destroyed.
        pulseAnimator?.cancel()
        viewBinding?.subPageVideoView?.pause()
    }

    /**
     * Builds the agreement line for the selected product: a subscription gets renewal and VIP
     * service links plus a price and period hint, a one-time product gets only a VIP service link.
     */
    private fun updateProtocolText() {
        viewBinding?.tvProtocol?.let { tv ->
            val curPro = getCurSelectedProduct() ?: return@let  // 如果为空则提前返回

            val vipText = getString(R.string.pay_string_app_protocol_vip_service)
            val renewalText = getString(R.string.pay_string_app_protocol_renewal)

            // Subscription text uses VipServiceSpan and RenewalSpan; the one-time branch below
            // uses OnceVipServiceSpan.
            if (curPro.isSubProduct()) {
                val prefix = getString(R.string.pay_srt_bottom_protocol_renewal, renewalText, vipText)
                val suffix = if (curPro.isSubProduct()) {
                    // subscribePrice is in hundredths, e.g. 1800 gives "18" and 1999 gives
                    // "19.99"; dividing by 100 always ends, so the exact divide cannot fail.
                    val price = BigDecimal.valueOf(curPro.sku.subscribePrice.toLong()).divide(BigDecimal(100)).toPlainString()
                    val time = curPro.renewalPeriod
                    val sku = curPro.sku
                    // Reads the flag from the SKU's external JSON; an empty value or unparsable
                    // JSON gives null, and a missing key gives 0, so only 1 enables the trial
                    // check.
                    val displayTrialDays = try {
                        val external = sku.external
                        if (!external.isNullOrEmpty()) JSONObject(external).optInt("isDisplayTrialDays", 0) else null
                    } catch (e: Exception) {
                        null
                    }
                    // 仅当试用天数与该业务类型的标准天数不一致时展示试用提示
                    val isOnTrail = if (displayTrialDays == 1) {
                        // Compared only for a discounted trial SKU; e.g. customBusinessType 2 with
                        // 30 trial days matches and gives true, 14 days gives false, and a type
                        // missing from the map gives false.
                        val isStandardTrial = if (sku.isOnTrial && sku.onTrial == 1 && sku.showPrice < sku.subscribePrice) {
                            mapOf(1 to 90, 2 to 30, 5 to 7)[sku.customBusinessType] == sku.trialDays
                        } else {
                            null
                        }
                        // Only a definite mismatch shows the trial hint; null (not a discounted
                        // trial) counts as no hint.
                        isStandardTrial == false
                    } else {
                        false
                    }
                    if (isOnTrail) {
                        getString(R.string.pay_string_renewal_with_trial_hint, sku.trialDays.toString(), price, time)
                    } else {
                        getString(R.string.pay_string_renewal_hint, price, time)
                    }
                } else {
                    ""
                }

                // The hint is appended after the linked sentence, so the link positions found
                // below are not shifted.
                val text = StringBuilder(prefix).append(suffix).toString()
                val vipClickSpan = VipServiceSpan(ContextCompat.getColor(tv.context, R.color.color_2E76FD))
                val renewalSpan = RenewalSpan(ContextCompat.getColor(tv.context, R.color.color_2E76FD))
                val spannable = SpannableStringBuilder(text).apply {
                    // indexOf finds the first occurrence of each link text in the formatted
                    // sentence, and each span covers exactly that text's length.
                    val vipIndex = indexOf(vipText)
                    setSpan(vipClickSpan, vipIndex, vipIndex + vipText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    val renewalIndex = indexOf(renewalText)
                    setSpan(renewalSpan, renewalIndex, renewalIndex + renewalText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                tv.setHighlightColor(ContextCompat.getColor(tv.context, R.color.colorTranslate))
                tv.text = spannable
                tv.highlightColor = ContextCompat.getColor(tv.context, R.color.colorTranslate)
                // LinkMovementMethod lets the TextView pass taps on to the clickable spans.
                tv.movementMethod = LinkMovementMethod.getInstance()
            } else {
                // One-time products get a single link whose tap runs SubscribePricing.onRefresh.
                val prefix = getString(R.string.pay_str_bottom_protocol_once, vipText)
                tv.text = SpannableString(prefix).apply {
                    val vipIndex = prefix.indexOf(vipText)
                    setSpan(OnceVipServiceSpan(ContextCompat.getColor(tv.context, R.color.color_2E76FD)), vipIndex, vipIndex + vipText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                tv.highlightColor = ContextCompat.getColor(tv.context, R.color.colorTranslate)
                tv.movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }
}
