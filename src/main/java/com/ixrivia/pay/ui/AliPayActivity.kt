/*
 * Shows a VIP purchase screen: products are fetched through SubManagerViewModel, up to two of them
 * for the chosen pay channel are bound into the product1 and product2 slots, and the selected one
 * is handed to PayManager.pay. switchChannel picks the ali or wx list, clears selectedSku and
 * rebinds. bindProductItem then selects the first bound item when nothing is selected, which
 * refreshes the agreement and auto-renew texts through selectProduct. selectedSku and
 * selectedGroup are the selection state that pay and updateProductSelection read. finish reports
 * paySuccess and closedByUser to the static callback that AliPayLauncher.start installs.
 */
package com.ixrivia.pay.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope

import com.airbnb.lottie.LottieAnimationView
import com.ixrivia.pay.R

import payment.Logger
import payment.PayManager

import product.SubProduct

import core.Analytics
import core.Channel
import core.PayConfig
import core.TrialConfig

import kotlinx.coroutines.launch

import databinding.AliPayBinding
import databinding.ProductItemBinding

import viewmodel.AutoRenewSpan
import viewmodel.PaySuccessObserver
import viewmodel.ProductClick
import viewmodel.SubManagerViewModel
import viewmodel.SubProductsObserver
import viewmodel.TrialHandler
import viewmodel.showSuccessAnimation

import common.ClickListener
import app.util5.StatusBarUtils

import listener.ChannelAliClick
import listener.ChannelWxClick
import listener.CheckClick
import listener.CloseClick
import listener.VipManagerClick

import widget.PayClick
import widget.ViewEnabler
import action.ConfirmClick

import host.HostContext

import androidx.appcompat.app.AppCompatActivity

class AliPayActivity : AppCompatActivity() {
    val viewModel: SubManagerViewModel by viewModels()

    /**
     * Built once by the first bindProductItem call and restarted by every later one, so it keeps
     * pulsing the pay button.
     */
    var pulseAnimator: AnimatorSet? = null
    /**
     * Inflated from paySuccessStub on the first successful payment and reused afterwards, because
     * a ViewStub can be inflated only once.
     */
    var successView: View? = null

    // 当前选中的商品与视图引用
    var selectedSku: SubProduct? = null
    /**
     * Container of the selected item, kept so selectProduct can repaint it as unselected when
     * another item is chosen.
     */
    var selectedGroup: ViewGroup? = null

    // 缓存与展示
    val wxProducts = ArrayList<SubProduct>()
    /**
     * Per-channel product lists; switchChannel points displayedProducts at one of them and does
     * not copy it.
     */
    val aliProducts = ArrayList<SubProduct>()
    var displayedProducts: ArrayList<SubProduct>? = null
    /**
     * Taken from the "extra_source" extra in onCreate, with "unknown" when absent, and sent as
     * "from_<source>" in analytics events.
     */
    var source: String = ""
    lateinit var binding: AliPayBinding

    // 渠道与试用状态
    var payChannel: Channel = Channel.ALL
    var defaultChannelEnabled = true

    /**
     * 开始支付
     */
    fun pay() {
        // Read once into a local so that the null and "def" checks below apply to a single value.
        val sku = this.selectedSku
        if (sku == null) {
            Toast.makeText(this, R.string.not_find_product, Toast.LENGTH_SHORT).show()
            Analytics.onEvent?.invoke(
                "pay_btn_click",
                "from_" + this.source,
                "unknown",
                2
            )
            return
        }

        // A productId of "def" is treated as a failed load: the pay state is reset and products
        // are fetched again for the current payChannel instead of paying.
        if (TextUtils.equals("def", sku.productId)) {
            Toast.makeText(this, R.string.load_product_fail, Toast.LENGTH_SHORT).show()
            Analytics.onEvent?.invoke(
                "pay_btn_click",
                "from_" + this.source,
                "def_product",
                2
            )
            this.viewModel.resetPayState()
            this.viewModel.viewModelScope.launch {
                this@AliPayActivity.viewModel.fetchProducts(this@AliPayActivity.payChannel)
            }
            return
        }

        if (PayConfig.LOG_ENABLED) {
            Log.e("PaySdk", "支付商品信息：$selectedSku")
        }

        Analytics.onEvent?.invoke(
            "pay_btn_click",
            "from_" + this.source,
            "p_" + selectedSku!!.productId,
            2
        )

        // 防止重复点击，2 秒后恢复
        val payBtn = this.binding.payBtn
        // The button is disabled at once and a ViewEnabler is posted to run on it 2000 ms later,
        // so rapid taps do not start several payments.
        payBtn.isEnabled = false
        payBtn.postDelayed(ViewEnabler(1, payBtn), 2000L)

        // Runs when PayManager reports success. It resets the pay state, marks paySuccess for the
        // finish callback and shows the success overlay above the page.
        val onSuccess: ((SubProduct) -> Unit) = {
            this.viewModel.resetPayState()
            paySuccess = true
            if (this.successView == null) {
                this.successView = this.binding.paySuccessStub.inflate()
            }
            val view = this.successView
            if (view != null) {
                view.setVisibility(View.VISIBLE)
                // Passing null removes any click listener on the overlay.
                view.setOnClickListener(null as View.OnClickListener?)

                val statusPlaceholder = view.findViewById<View>(R.id.pay_success_status)
                // The placeholder is sized to the status bar height so the overlay content starts
                // below the status bar.
                statusPlaceholder?.layoutParams?.height = StatusBarUtils.getStatusBarHeight(this)

                val closeSuccessBtn = view.findViewById<View>(R.id.pay_success_close)
                closeSuccessBtn?.setOnClickListener(CloseClick(this, 1))

                val iv_sub_success = view.findViewById<LottieAnimationView>(R.id.iv_sub_success)
                iv_sub_success?.playAnimation()

                lifecycleScope.launch {
                    showSuccessAnimation(this@AliPayActivity)
                }
            }
            Analytics.onEvent?.invoke(
                "pay_success",
                "from_" + source,
                "p_" + selectedSku!!.productId,
                0
            )
        }

        // Failure shows the returned message after the fail string and logs the numeric code as
        // "pay_fail_<code>"; the product argument is ignored.
        val onFail: ((SubProduct, Int, String) -> Unit) = { _, code, msg ->
            Toast.makeText(
                this@AliPayActivity,
                getString(R.string.buy_vip_fail) + "-" + msg,
                Toast.LENGTH_SHORT
            ).show()
            Analytics.onEvent?.invoke(
                "fail",
                "pay_fail",
                "pay_fail_" + code,
                2
            )
        }

        Logger.log("pay $sku")
        // Started in lifecycleScope, so the coroutine is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            PayManager.pay(
                this@AliPayActivity,
                sku,
                onFail,
                onSuccess
            )
        }
    }

    /**
     * 切换渠道
     */
    fun switchChannel(channel: Channel) {
        payChannel = channel
        // Exactly one channel check ends up activated; any channel other than ALI is treated as WX
        // here.
        val targetView = if (channel == Channel.ALI) binding.payChannelAliCheck else binding.payChannelWxCheck
        val otherView = if (channel == Channel.ALI) binding.payChannelWxCheck else binding.payChannelAliCheck
        otherView.isActivated = false
        targetView.isActivated = !otherView.isActivated
        // Channel.ALL also falls to wxProducts. For example, a one-item list hides product2 and
        // binds only product1.
        displayedProducts = if (payChannel == Channel.ALI) aliProducts else wxProducts
        val size = displayedProducts?.size ?: 0
        binding.product2.visibility = if (size >= 2) View.VISIBLE else View.GONE
        // Cleared before binding so that bindProductItem auto-selects the first bound item. With
        // an empty list nothing is rebound and selectedSku stays null, so pay shows the not-found
        // toast.
        selectedSku = null
        if (displayedProducts?.isEmpty() == false) {
            if ((displayedProducts?.size ?: 0) >= 2) {
                // 绑定两个商品
                bindProductItem(binding.product1, displayedProducts!![0])
                bindProductItem(binding.product2, displayedProducts!![1])
            } else if (displayedProducts!!.size == 1) {
                // 只绑定第一个商品
                bindProductItem(binding.product1, displayedProducts!![0])
            }
        }
    }

    /**
     * 选中项
     */
    fun selectProduct(view: ViewGroup?, sku: SubProduct?) {
        // Runs while selectedSku still holds the old product, so the old container is painted
        // selected only if it is the same product as the new one.
        updateProductSelection(selectedGroup, sku)
        selectedSku = sku
        selectedGroup = view

        // 刷新协议（自动续费文案跟随商品）
        setupAgreementText(sku)

        // 更新选中态
        updateProductSelection(view, sku)

        // 切换勾选控件显隐
        if (sku != null && sku.kind == 2) {
            // 订阅商品：显示自动续费勾选，隐藏一次性勾选与气泡
            binding.payTrialCheckGroup.visibility = View.VISIBLE
            binding.payOnceConfirmCheck.visibility = View.GONE
            binding.payOnceBubbleHint.visibility = View.GONE
            // kind 2 items get a renewal description whose agreement name is clickable through
            // AutoRenewSpan.
            val renewalAgreement: String = getString(R.string.vip_auto_renewal_protocol)
            val channelName: String =
                if (payChannel == Channel.WX) getString(R.string.vip_pay_channel_wx) else getString(
                    R.string.vip_pay_channel_ali
                )
            val renewalDesc: String =
                getString(R.string.vip_auto_renewal_desc, renewalAgreement, channelName)
            val renewalText = SpannableString(renewalDesc)
            // The formatted description must contain the agreement text verbatim; otherwise
            // indexOf returns -1 and setSpan rejects the range.
            val start: Int = renewalText.indexOf(renewalAgreement, 0)
            // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge of the
            // span is not included in it.
            renewalText.setSpan(AutoRenewSpan(this), start, renewalAgreement.length + start, 33)
            // LinkMovementMethod is needed for the clickable span to receive taps.
            binding.payConfirmDesc.setMovementMethod(LinkMovementMethod.getInstance())
            binding.payConfirmDesc.setText(renewalText)
            return
        }
        // 非订阅商品：显示一次性勾选与气泡
        binding.payTrialCheckGroup.visibility = View.GONE
        // A null sku also lands here, and the bubble then formats with an empty price.
        binding.payOnceConfirmCheck.visibility = View.VISIBLE
        binding.payOnceBubbleHint.visibility = View.VISIBLE
        // 更新一次性提示的动态价格文案
        binding.payOnceBubbleHint.text = getString(
            R.string.vip_once_bubble_hint,
            sku?.let { Analytics.formatPrice(it, this@AliPayActivity) } ?: ""
        )
    }

    /**
     * 绑定商品数据
     */
    fun bindProductItem(container: FrameLayout, sku: SubProduct) {
        // Old item views are removed first, since the item layout is inflated with attachToRoot
        // true.
        container.removeAllViews()

        // 视图绑定
        val itemBinding = ProductItemBinding.inflate(layoutInflater, container, true)
        val cycle: TextView = itemBinding.cycleDesc
        val price: TextView = itemBinding.priceText
        val unit: TextView = itemBinding.priceUnitText
        val desc: TextView = itemBinding.renewalDesc
        val group = itemBinding.tehuiGroup

        // The leading "￥" is stripped because the unit text is shown in its own view.
        price.text = Analytics.formatPrice(sku, this@AliPayActivity).removePrefix("￥")
        unit.text = if (sku.kind == 2) {
            unit.context.getString(R.string.vip_price_unit)
        } else {
            unit.context.getString(R.string.vip_price_unit) + "/" + unit.context.getString(R.string.vip_sub_unit_day)
        }

        val trialText =
            if (sku.kind == 2) {
                // 订阅商品且开启试用
                if (sku.trialCount == 1) {
                    var day = ""
                    if (sku.trialDays > 1) {
                        day = "${sku.trialDays}" + getString(R.string.vip_sub_unit_day)
                    } else {
                        day = getString(R.string.vip_sub_unit_day_one)
                    }
                    getString(R.string.vip_sub_free_desc, day)
                } else {
                    Analytics.trialText(sku, this@AliPayActivity)
                }
            } else {
                // unit 4 is taken by the first check, so only the other codes reach the when. Each
                // code picks a period string, and an unknown code yields an empty string.
                if (sku.unit == 4) Analytics.trialText(sku, this@AliPayActivity) else when (sku.unit) {
                    0 -> getString(R.string.vip_sub_year)
                    1 -> getString(R.string.vip_sub_months)
                    2 -> getString(R.string.vip_sub_month)
                    3 -> getString(R.string.vip_sub_day)
                    5 -> getString(R.string.vip_sub_week)
                    4 -> getString(R.string.vip_sub_unit_forever)
                    else -> ""
                }
            }
        cycle.text = trialText

        val renewalPeriod = Analytics.renewalText(sku, this@AliPayActivity)
        // kind 2 shows the renewal text small and normal weight; other kinds show it larger and
        // bold.
        if (sku.kind == 2) {
            desc.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimensionPixelOffset(R.dimen.dimen_8).toFloat()
            )
            desc.setTypeface(null, Typeface.NORMAL)
            desc.setText(renewalPeriod)
        } else {
            val msg = SpannableString(renewalPeriod)
            desc.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimensionPixelOffset(R.dimen.dimen_15).toFloat()
            )
            desc.setTypeface(null, Typeface.BOLD)
            // The first character is set to 8 dp, since the boolean argument means dip units.
            msg.setSpan(AbsoluteSizeSpan(8, true), 0, 1, 33)
            desc.setText(msg)
        }

        // 推荐标
        group.visibility = if (container == binding.product1) View.VISIBLE else View.GONE

        container.setOnClickListener(ProductClick(this, container, sku))

        // 默认选中第一项（如果尚未选中）
        if (selectedSku == null) {
            // Recurses into selectProduct only when nothing is selected yet, so the first bound
            // container becomes the default choice.
            selectProduct(container, sku)
        }

        container.visibility = View.VISIBLE
        // Re-enables the pay button that onCreate disables, once at least one product is bound.
        binding.payBtn.isEnabled = true
        if (pulseAnimator == null) {
            pulseAnimator = AnimatorSet()
            val scaleX = ObjectAnimator.ofFloat(this@AliPayActivity.binding.payBtn, "scaleX", 1.0f, 1.05f, 1.0f, 1.04f)
            val scaleY = ObjectAnimator.ofFloat(this@AliPayActivity.binding.payBtn, "scaleY", 1.0f, 1.05f, 1.0f, 1.03f)
            // A duration set on the AnimatorSet is applied to both child animators.
            pulseAnimator!!.duration = 1500L
            scaleX.repeatCount = ValueAnimator.INFINITE
            scaleY.repeatCount = ValueAnimator.INFINITE
            scaleX.repeatMode = ValueAnimator.REVERSE
            scaleY.repeatMode = ValueAnimator.REVERSE
            pulseAnimator!!.playTogether(scaleX, scaleY)
            pulseAnimator!!.start()
        }
        // Cancelling before start restarts the pulse from its first value on every bind.
        if (pulseAnimator!!.isRunning()) {
            pulseAnimator!!.cancel()
        }
        pulseAnimator!!.start()
    }

    /**
     * 商品列表状态
     */
    fun updateProductSelection(view: ViewGroup?, sku: SubProduct?) {
        // Compares with the current selectedSku using equals, and a null view leaves nothing to
        // update.
        view?.setSelected(selectedSku == sku)
        view?.findViewById<TextView>(R.id.renewal_desc)
            ?.setTextColor(
                Color.parseColor(
                    if (selectedSku == sku) {
                        "#6690FF"
                    } else {
                        "#6B6B6B"
                    }
                )
            )
        view?.findViewById<TextView>(R.id.cycle_desc)
            ?.setTextColor(
                Color.parseColor(
                    if (selectedSku == sku) {
                        "#5782F4"
                    } else {
                        "#313131"
                    }
                )
            )
    }

    /**
     * 用户访问协议
     */
    fun setupAgreementText(sku: SubProduct?) {
        val userAgreement: String = this.getString(R.string.vip_user_agreement)
        val privacyPolicy: String = this.getString(R.string.vip_privacy_policy)
        var raw: String = this.getString(R.string.vip_pay_desc_text, userAgreement, privacyPolicy)
        // For kind 2 the base agreement text is wrapped in the next-renewal sentence, together
        // with the renewal text and the channel name.
        if (sku != null && sku.kind == 2) {
            val channelName: String =
                if (payChannel == Channel.WX) this.getString(R.string.vip_pay_channel_wx) else this.getString(
                    R.string.vip_pay_channel_ali
                )
            raw = this.getString(
                R.string.vip_sub_next_text,
                Analytics.renewalText(sku, this), channelName, raw
            )
        }
        val payText: SpannableString = SpannableString(raw)
        // Both names must appear in the built string; each span covers the first occurrence of its
        // text.
        val clickStart: Int = payText.indexOf(userAgreement, 0)
        val clickStart2: Int = payText.indexOf(privacyPolicy, 0)
        payText.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                Analytics.userAgreementClick?.invoke()
            }

            // Overrides the link style: it uses color_ua, removes the shadow and keeps an
            // underline.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = this@AliPayActivity.resources.getColor(R.color.color_ua)
                ds.clearShadowLayer()
                ds.setUnderlineText(true)
            }
        }, clickStart, userAgreement.length + clickStart, 33)
        payText.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                Analytics.privacyClick?.invoke()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = this@AliPayActivity.resources.getColor(R.color.color_ua)
                ds.clearShadowLayer()
                ds.setUnderlineText(true)
            }
        }, clickStart2, privacyPolicy.length + clickStart2, 33)
        val paySubDesc = binding.paySubDesc
        paySubDesc.setMovementMethod(LinkMovementMethod.getInstance())
        paySubDesc.setText(payText)
        // A layout pass is requested after the spans are set, so the view is measured again for
        // the new text.
        paySubDesc.post { paySubDesc.requestLayout() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 绑定视图与占位
        binding = AliPayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra falls back to "unknown".
        source = this.intent.getStringExtra("extra_source") ?: "unknown"

        binding.closeBtn.setOnClickListener(ClickListener(this, 1))

        binding.statusBarSpace.layoutParams.height = StatusBarUtils.getStatusBarHeight(this)

        // 协议默认文案
        setupAgreementText(null)

        // 事件：支付
        binding.payBtn.setOnClickListener(PayClick(2, this))
        // Stays disabled until bindProductItem binds a product.
        binding.payBtn.isEnabled = false

        // 事件：管理页
        binding.vipManagerBtn.setOnClickListener(VipManagerClick(this, 4))

        // 事件：勾选
        binding.payConfirmCheck.setOnClickListener(CheckClick(4, this))
        binding.payOnceConfirmCheck.setOnClickListener(ConfirmClick(4, this))

        // 事件：渠道切换
        binding.payChannelAliCheck.setOnClickListener(ChannelAliClick(this, 2))
        binding.payChannelWxCheck.setOnClickListener(ChannelWxClick(this, 1))
        // WX starts activated although payChannel is still ALL; switchChannel also maps ALL to the
        // WX list.
        binding.payChannelWxCheck.setActivated(true)

        // 初始化自动续费开关与提示
        val autoRenew: Boolean = Analytics.config?.trialConfig?.autoRenew ?: false
        // The once-confirm check copies the auto-renew check's state, and it starts unchecked when
        // no trial config exists.
        updateSwitchState(autoRenew)

        // 订阅商品列表
        viewModel.productsLiveData.observe(this, SubProductsObserver(this))

        // 重置支付
        viewModel.resetPayState()

        viewModel.payResultLiveData.observe(this, PaySuccessObserver(this))

        // 拉取商品
        viewModel.viewModelScope.launch {
            // The first fetch asks for Channel.ALL, and later refetches use the current
            // payChannel.
            viewModel.fetchProducts(Channel.ALL)
        }

        // 试用状态
        val trialCfg: TrialConfig? = Analytics.config?.trialConfig
        // Trial observation and checkTrial run only when trialConfig exists and is enabled.
        if (trialCfg != null && trialCfg.enabled) {
            viewModel.trialLiveData.observe(
                this,
                Observer(
                    TrialHandler(
                        this
                    )
                )
            )
            viewModel.viewModelScope.launch {
                viewModel.checkTrial()
            }
        }
    }

    protected override fun onStart() {
        super<AppCompatActivity>.onStart()

        // Fires on every onStart, so returning to the page from the background logs another view.
        Analytics.onEvent?.invoke(
            "vip_page_show",
            "source",
            this.source,
            2
        )
    }

    /**
     * 自动续费勾选状态更新，一次性勾选跟随其状态。
     */
    fun updateSwitchState(checked: Boolean) {
        binding.payConfirmCheck.setActivated(checked)

        // Reads the state back from payConfirmCheck, so both checks always match.
        binding.payOnceConfirmCheck.setActivated(binding.payConfirmCheck.isActivated)
    }

    override fun finish() {
        super.finish()
        // Called after super.finish, passing whether a payment succeeded and the closedByUser
        // flag.
        AliPayActivity.onFinishCallback?.invoke(paySuccess, closedByUser)
    }

    companion object {
        /**
         * A single static slot: each AliPayLauncher.start replaces it, so only the latest caller
         * is notified.
         */
        var onFinishCallback: ((Boolean, Boolean) -> Unit)? = null
    }

    var paySuccess = false
    var closedByUser = false

    object AliPayLauncher {
        fun start(
            context: HostContext,
            source: String,
            callback: ((Boolean, Boolean) -> Unit)?
        ) {
            onFinishCallback = callback
            val intent = Intent(
                context, AliPayActivity::class.java
            )
            intent.putExtra("extra_source", source)
            // FLAG_ACTIVITY_NEW_TASK is required when the activity is started from a non-Activity
            // context.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            context.startActivity(intent)
        }
    }
}
