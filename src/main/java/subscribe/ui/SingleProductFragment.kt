/*
 * Single-product purchase page. onCreate reads the source argument and the two protocol strings
 * from the configured theme. onCreateView inflates the layout, fails fast on any missing child
 * view and wraps the views it needs in a ProductBinding. onViewCreated reports a show event,
 * starts a three-second countdown, wires the click listeners, shows the loading dialog and starts
 * the product load in lifecycleScope. product, which querySingleSku stores, is then used by
 * paySingleSku and showSubscribeDialog. onDestroy cancels the countdown and closes the loading
 * dialog.
 */
package subscribe.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.dialog.ProtocolDialog
import app.model.ClickDispatcher
import app.model.CountDownFinishCallback
import app.model.DialogResultListener
import app.model.LogUtil
import app.model.PayResultToastAction
import app.model.ProductBinding
import app.model.ProductDataLoader
import app.model.SkuActionUtil
import app.model.SkuSelectionHandler
import app.model.SubUtils
import app.report2.ProcessUtils
import app.report2.SdkCore
import app.subscribe.ui.LoadingDialog
import com.base.subscribe.PaySdkManager
import com.base.subscribe.R
import com.base.subscribe.SubInitManager
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.manager.ProductDownTimeManager
import com.base.subscribe.utils.MyCountDownTimer
import com.media.picker.widget.StatusBar
import com.base.subscribe.widget.SubLottieView
import com.tools.pay.PaySdk

public class SingleProductFragment : Fragment() {
    /**
     * Set only in onCreate when arguments exist. Reading it otherwise, as querySingleSku does,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mSource: String
    /**
     * Stays null until a query stores a result. While it is null, paySingleSku does nothing and
     * showSubscribeDialog builds no new dialog.
     */
    var product: ProductEntity? = null
    /**
     * Null before onCreateView runs, so every use below goes through a safe call.
     */
    var binding: ProductBinding? = null
    var isSubscribing = false
    var dialog: ProtocolDialog? = null
    /**
     * Built lazily on first access, and requireActivity() throws if the fragment has no activity
     * at that moment.
     */
    val progressDialog: LoadingDialog by lazy { LoadingDialog(requireActivity(), R.style.loadingStyle) }
    /**
     * Created in onViewCreated and cancelled in onDestroy.
     */
    var countDownTimer: MyCountDownTimer? = null
    /**
     * Filled from the theme in onCreate, and stays empty if the theme has no value for it.
     */
    var vipServiceProtocol = ""
    var vipRenewalProtocol = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let { args ->
            mSource = args.getString("source") ?: ""
            LogUtil.info("SingleProductFragment", "mSource = $mSource")
        }

        // With no context, types is null and both protocol strings keep their empty defaults.
        val types = context?.theme?.obtainStyledAttributes(SubInitManager.subConfig.themeRes, R.styleable.SubscribeTheme)

        types?.let {
            vipServiceProtocol = it.getString(R.styleable.SubscribeTheme_vipServiceProtocol) ?: ""
            vipRenewalProtocol = it.getString(R.styleable.SubscribeTheme_vipRenewalProtocol) ?: ""
            // Releases the TypedArray, so it must come after both reads.
            it.recycle()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with no parent and attachToRoot false. The root's layout parameters are
        // therefore not resolved against container.
        val rootView = layoutInflater.inflate(R.layout.fragment_single_product, null, false)
        // 按布局顺序校验所有必需的子视图，缺失时抛出异常
        rootView.requireChild<ConstraintLayout>(R.id.clBottom)
        val agreeIcon = rootView.requireChild<ImageView>(R.id.iv_agree)
        // The results of these checks are discarded; they only make inflation throw when a view is
        // missing.
        rootView.requireChild<AppCompatImageView>(R.id.iv_vip_single_bg)
        rootView.requireChild<AppCompatImageView>(R.id.iv_vip_single_comment_avatar)
        rootView.requireChild<AppCompatImageView>(R.id.iv_vip_single_comment_star_1)
        rootView.requireChild<AppCompatImageView>(R.id.iv_vip_single_comment_star_2)
        rootView.requireChild<AppCompatImageView>(R.id.iv_vip_single_comment_star_3)
        rootView.requireChild<AppCompatImageView>(R.id.iv_vip_single_comment_star_4)
        rootView.requireChild<AppCompatImageView>(R.id.iv_vip_single_comment_star_5)
        rootView.requireChild<StatusBar>(R.id.statusbar)
        rootView.requireChild<AppCompatTextView>(R.id.tvTitle)
        rootView.requireChild<TextView>(R.id.tv_vip_des_1)
        rootView.requireChild<TextView>(R.id.tv_vip_des_2)
        rootView.requireChild<TextView>(R.id.tv_vip_des_3)
        rootView.requireChild<TextView>(R.id.tv_vip_des_4)
        rootView.requireChild<TextView>(R.id.tv_vip_des_5)
        rootView.requireChild<AppCompatTextView>(R.id.tv_vip_single_comment_content)
        rootView.requireChild<AppCompatTextView>(R.id.tv_vip_single_comment_nickname)
        val contentView = rootView.requireChild<AppCompatTextView>(R.id.tv_vip_single_content)
        rootView.requireChild<View>(R.id.view_vip_single_comment_bg)
        val subscribeButton = rootView.requireChild<SubLottieView>(R.id.vipBtSubscribe)
        val rightHint = rootView.requireChild<AppCompatTextView>(R.id.vipBtSubscribeRightHint)
        rootView.requireChild<CardView>(R.id.vipBtSubscribeRightHintArea)
        val articleView = rootView.requireChild<AppCompatTextView>(R.id.vipSingleBottomTvArticle)
        val closeIcon = rootView.requireChild<AppCompatImageView>(R.id.vipSingleIvClose)
        rootView.requireChild<ConstraintLayout>(R.id.vipSingleRoot)
        val closeTimer = rootView.requireChild<AppCompatTextView>(R.id.vipSingleTvCloseTimer)
        // The root is cast to FrameLayout, so a layout with any other root type throws
        // ClassCastException here.
        binding = ProductBinding(
            rootView as FrameLayout,
            agreeIcon,
            contentView,
            subscribeButton,
            rightHint,
            articleView,
            closeIcon,
            closeTimer
        )
        return rootView
    }

    /**
     * Searches this view's descendants for id and throws NullPointerException naming the resource
     * when none is found.
     */
    private fun <T : View> View.requireChild(@IdRes id: Int): T {
        return ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }

    override fun onDestroy() {
        // Null if onViewCreated never ran.
        countDownTimer?.cancel()
        dismissProgress()
        super.onDestroy()
    }

    /**
     * 按当前商品的支付 SKU 发起支付。
     */
    fun paySingleSku() {
        // If product is null or getPaySku(1) returns null, no payment is started.
        val sku = product?.getPaySku(1)
        sku?.let {
            // A missing interval becomes 0, which takes the countdown branch. Only a negative
            // value, such as -1, reaches the original-price branch.
            val interval: Int = product?.external?.interval ?: 0
            if (interval > -1) {
                var selectTag = ""
                val paySku = product?.getPaySku(1)
                // The tag reaches selectTag only if this callback has run before isTimeEnd is
                // called; otherwise the check sees the empty string.
                PaySdkManager.getSkuTag(product?.getPaySku(1)) { tag ->
                    selectTag = tag ?: ""
                }

                // All three price branches only log a price. The payment below uses the same sku
                // whichever branch ran.
                if (ProductDownTimeManager.isTimeEnd(selectTag, interval)) {
                    // 倒计时结束，按订阅价购买
                    var subscribePrice = ""
                    PaySdkManager.getAutoSubPrice(paySku) { price ->
                        subscribePrice = price ?: ""
                    }
                    LogUtil.info("SingleProductFragment", "subscribePrice = $subscribePrice")
                } else {
                    // 倒计时没结束或者刚进入，按展示价购买
                    var showPrice = ""
                    PaySdkManager.getShowPrice(paySku) { price ->
                        showPrice = price ?: ""
                    }
                    LogUtil.info("SingleProductFragment", "showPrice = $showPrice")
                }
            } else {
                // 无倒计时销售，按原价进入
                var originalPrice = ""
                PaySdkManager.getOriginalPrice(product?.getPaySku(1)) { price ->
                    originalPrice = price ?: ""
                }
                LogUtil.info("SingleProductFragment", "originalPrice = $originalPrice")
            }

            // Success goes to SkuSelectionHandler and failure to PayResultToastAction, each given
            // this fragment.
            PaySdk.pay(
                requireActivity(),
                sku,
                paySuccess = SkuSelectionHandler(sku, this),
                payFail = PayResultToastAction(this)
            )
        }
    }

    /**
     * 关闭支付进程弹窗
     */
    fun dismissProgress() {
        // Dismisses only a dialog that is currently showing.
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
    }

    fun showSubscribeDialog() {
        // Prevents a second protocol dialog from opening while one is visible.
        if (dialog?.isShowing == true) {
            return
        }

        // A new ProtocolDialog is built on each call when both product and context exist.
        // Otherwise the previous dialog, if there is one, is shown again.
        product?.let { entity ->
            context?.let {
                dialog = ProtocolDialog(it, entity, DialogResultListener(this))
            }
        }

        dialog?.show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogUtil.info("XhReport", "event = pay_show")
        // The log line is written in every process, but the pay_show event is sent only from the
        // main process.
        if (ProcessUtils.isMainProcess(SdkCore.application, SdkCore.processName())) {
            SdkCore.onEvent("pay_show", null, false)
        }
        // 3 秒倒计时，结束后交给回调处理
        countDownTimer = MyCountDownTimer(3000L, 1000L)
        countDownTimer!!.start(CountDownFinishCallback(this))

        // 关闭按钮点击事件
        binding?.closeView?.setOnClickListener(SwitchClickListener(0, this))

        // 立即订阅点击事件
        binding?.subscribeButton?.setOnClickListener(ClickDispatcher(1, this))

        binding?.agreeIcon?.let {
            // The agree icon's visibility follows the feature flag each time the view is created.
            it.visibility = if (SubUtils.getFeatureFlags().isEnabled()) View.VISIBLE else View.GONE
        }
        binding?.agreeIcon?.setOnClickListener(AgreeClickListener())

        // It stays up until dismissProgress runs; in this class that call comes from onDestroy.
        if (!progressDialog.isShowing) {
            progressDialog.show()
        }

        // Runs in the fragment's lifecycleScope, which is tied to the fragment's lifecycle, not
        // the view's.
        SkuActionUtil.launchWithInit(lifecycleScope, ProductDataLoader(this, 2))
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
