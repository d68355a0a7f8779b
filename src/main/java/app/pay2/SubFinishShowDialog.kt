/*
 * A subscription dialog built on SubBaseDialog shows a pay button, a header image and a
 * horizontally auto-scrolling ViewPager2 of review cards. It reports lifecycle, login and payment
 * events through SubscribePricing.instance.payCallback, tagged with a source string read from the
 * fragment arguments. onCreateView builds SubFinishBinding by hand, onViewCreated fills the pager
 * and starts a self-reposting scroll loop on the shared LooperHelper handler, and onDestroyView
 * clears that handler's work under a fixed token. Both login success and pay success resync the
 * user and may then dismiss the dialog.
 */
package app.pay2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2

import app.pay.PayTracker
import app.pay.dialog.LooperHelper
import app.pay.product.SubFinishAdapter
import app.pay.subscribe.SubscribePricing
import app.resource.ScrollConfig
import app.resource.SmoothScrollerImpl
import app.util2.AppHelpers
import app.util5.bindClick
import app.vendor.FeatureFlags
import app.vendor.ReportHelper

import com.base.subscribe.PaySdkManager
import com.base.subscribe.SubInitManager
import com.base.subscribe.UserManager
import com.base.subscribe.base.SubBaseProtocolDialog
import com.base.subscribe.base.dialog.SubBaseDialog
import com.base.subscribe.bean.PayChanelConfig
import com.base.subscribe.bean.ProductEntity
import com.bumptech.glide.Glide
import com.common.pay.R
import com.common.pay.bean.SubFinishItemBean
import com.callaren.phonelogin.PhoneLoginHelper
import com.tools.pay.LoginListener
import com.tools.pay.PaySdk
import com.tools.pay.entity.User

import databinding.SubFinishBinding
import app.event.PaySuccessEvent
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.launch

/**
 * Pay channels, product page and protocol dialog are supplied to SubBaseDialog through the
 * overrides below; the remaining members handle the UI and event reporting.
 */
class SubFinishShowDialog: SubBaseDialog() {

      /**
       * Stays null until onCreateView finds every required view, so each later use goes through
       * binding?.run and does nothing before then.
       */
      var binding: SubFinishBinding? = null

     // 弹窗来源，用于埋点上报
  var source = "-1"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
         // Falls back to "-1" both when the arguments bundle is missing and when the key is
         // absent, matching the field's initial value.
         source = arguments?.getString("SubFinishShowDialog_Source", "-1") ?: "-1"
    }
    /**
     * Offers the fixed channel list 0 and 1 to the base dialog.
     */
    override fun payChanelConfig(): PayChanelConfig {
         val value = listOf(0,1)
        value.toString()
      return  PayChanelConfig(value)
    }

    /**
     * Fixed product page key returned to the base class.
     */
    override fun bindProductPage(): String {
        return "page2"
    }

    /**
     * Returning null means no renewal protocol dialog is created for this screen.
     */
    override fun createRenewalProtocolDialog(): SubBaseProtocolDialog? {
        return null
    }

    /**
     * Uses the pay channel of the selected product's SKU and falls back to 1 when no product is
     * set.
     */
    override fun getPayChannel(): Int {
        return this.mProduct?.sku?.payChannel ?: 1
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.sub_finish_show_dialog_layout, container, false)

        // 逐个查找必需的子 View，缺失时抛出带资源名的异常
        var missingId = R.id.sub_bt_pay
        // Each lookup first stores its id in missingId, so when any view is absent the chain falls
        // through with missingId naming that view. For example, if sub_cancel is missing, the
        // exception below carries that resource name. sub_cancel, subFinishContentContainer and
        // subFinishTvTitle are only checked for presence and are not kept in the binding.
        val subBtPay = ViewBindings.findChildViewById<TextView>(view, missingId)
        if (subBtPay != null) {
            missingId = R.id.sub_cancel
            if (ViewBindings.findChildViewById<ImageView>(view, missingId) != null) {
                missingId = R.id.subFinishContentContainer
                if (ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) != null) {
                    missingId = R.id.subFinishIvTop
                    val subFinishIvTop = ViewBindings.findChildViewById<ImageView>(view, missingId)
                    if (subFinishIvTop != null) {
                        missingId = R.id.subFinishTvOtherSay
                        val subFinishTvOtherSay = ViewBindings.findChildViewById<TextView>(view, missingId)
                        if (subFinishTvOtherSay != null) {
                            missingId = R.id.subFinishTvThinkAgain
                            val subFinishTvThinkAgain = ViewBindings.findChildViewById<TextView>(view, missingId)
                            if (subFinishTvThinkAgain != null) {
                                missingId = R.id.subFinishTvTitle
                                if (ViewBindings.findChildViewById<TextView>(view, missingId) != null) {
                                    missingId = R.id.subFinishVp2
                                    val subFinishVp2 = ViewBindings.findChildViewById<ViewPager2>(view, missingId)
                                    if (subFinishVp2 != null) {
                                        // The cast requires the layout root to be a
                                        // ConstraintLayout. The binding keeps the root plus the
                                        // five views used later.
                                        val root = view as ConstraintLayout
                                        binding = SubFinishBinding(root, subBtPay, subFinishIvTop, subFinishTvOtherSay, subFinishTvThinkAgain, subFinishVp2)
                                        return root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes callbacks and messages tagged "vp_looper_token" from the shared LooperHelper
        // handler when the view is torn down, since AutoScrollRunnable reposts itself after every
        // run and holds a reference to the pager.
        LooperHelper.handler.removeCallbacksAndMessages("vp_looper_token")
    }

    override fun onLogin() {
        // Returns without starting login when the fragment is not attached to an activity.
        val activity = getActivity() ?: return
        // The ReportHelper subclass turns each login UI step into a payCallback event; login
        // events pass 0 as the last argument, while the dialog events further down pass 1 or 3.
        FeatureFlags.startLogin(activity, object :
            ReportHelper() {
            override fun onOneKeyLoginPageShow() {
                SubscribePricing.instance.payCallback?.invoke("login_page_show", mapOf("page" to "one_key_show","source" to "sub_dialog"), 0)
            }

            override fun onLoginPageShow(type: String) {
                // Only the "dire_open" page type is reported, as the code login page; other types
                // send nothing.
                if("dire_open" == type) {

                    SubscribePricing.instance.payCallback?.invoke("login_page_show", mapOf("page" to "code_login_show","source" to "sub_dialog"), 0)
                }

            }

            override fun onOneKeyLoginClick() {
                SubscribePricing.instance.payCallback?.invoke("login_btn_click", mapOf("btn_name" to "one_key_login_btn_click"), 0)
            }

            override fun onCodeLoginClick() {
                SubscribePricing.instance.payCallback?.invoke("login_btn_click", mapOf("btn_name" to "code_login_click"), 0)
            }

            override fun onGetAuthCodeClick() {
                SubscribePricing.instance.payCallback?.invoke("login_btn_click", mapOf("btn_name" to "get_auth_code_btn_click"), 0)
            }

            override fun onHuaweiLoginClick(type: String) {
                SubscribePricing.instance.payCallback?.invoke("login_btn_click", mapOf("btn_name" to "hw_login_click"), 0)

                val activity = getActivity() ?: return
                // Closes the phone login page before handing off to the forced Huawei login.
                PhoneLoginHelper.closeLoginPage()
                PaySdkManager.forceLoginHuaWeiWithoutCheckEnv(activity, object: LoginListener {
                    override fun onStart() {

                    }

                    override fun onSuccess(user: User?) {

                        // The success work runs in the fragment's lifecycleScope, so it is
                        // cancelled if the fragment is destroyed first.
                        this@SubFinishShowDialog.lifecycleScope.launch {
                            // Only PaySdk.onLoginSuccess depends on a non-null user. The success
                            // event, cache save and UserManager update run even for null, and
                            // onPostLoginSuccess then returns early.
                            if (user != null) {
                                PaySdk.onLoginSuccess()
                            }

                            SubscribePricing.instance.payCallback?.invoke("login_ss", mapOf("login_type" to "hw","source" to "sub_dialog"), 0)

                            val userCache = SubscribePricing.instance.userCache
                            userCache.saveUser(user)

                            UserManager.updateUserInfo(user)
                            onPostLoginSuccess(user = user, activity = activity)
                        }
                    }

                    override fun onError(code: Int, messageInfo: String, message: String) {
                        // Code 500 with messageInfo "timeout" becomes "500_timeout", reported as
                        // reason "hw_500_timeout".
                        val codeCode = "${code}_${messageInfo}"
                        SubscribePricing.instance.payCallback?.invoke("login_fail", mapOf("login_type" to "hw", "reason" to "hw_${codeCode}"), 0)

                        showToast(R.string.l_f)
                    }
                })
            }

            override fun onLoginSuccess(type: String) {
                PaySdk.onLoginSuccess()


                SubscribePricing.instance.payCallback?.invoke("login_ss", mapOf("login_type" to type,"source" to "sub_dialog"), 0)

              // The activity captured here is the non-null one checked at the start of onLogin.
              // The user is fetched fresh by syncUser before the post-login check.
              AppHelpers.launchSafe(this@SubFinishShowDialog.lifecycleScope) {
                  val user = SubscribePricing.instance.syncUser(null)
                  onPostLoginSuccess(user = user, activity = activity)
              }

            }

            override fun onLoginFail(type: String, code: String, reason: String, msg: String) {
                super.onLoginFail(type, code, reason, msg)

                val codeCode = "${code}_${reason}"

                SubscribePricing.instance.payCallback?.invoke("login_fail", mapOf("login_type" to type, "source" to "sub_dialog", "reason" to codeCode), 0)

                // One-key login failures get their own toast. Other types map the joined code and
                // reason: code "401" with reason "H4002" gives "401_H4002" and shows
                // R.string.v_c_e. Any unlisted pair falls back to R.string.l_f, the same text
                // shown for a Huawei login error.
                if (type == "one_key_login") {
                    // 一键登录失败，显示自定义 Toast 提示
                    showToast(R.string.o_k_l_f_s_t_s_l)
                } else {
                    // 根据错误码显示不同提示
                    val messageId = when {
                        codeCode == "300_H3017" -> {
                            R.string.b_f
                        }

                        codeCode == "401_H4002" -> {
                            R.string.v_c_e
                        }

                        codeCode == "-1_net_err" -> {
                            R.string.l_p_f
                        }

                        else -> {
                            R.string.l_f
                        }
                    }
                    showToast(messageId)
                }
            }

            override fun onRetryAuthClick() {
                SubscribePricing.instance.payCallback?.invoke("login_btn_click", mapOf("btn_name" to "retry_auth_btn_click"), 0)
            }

        })
    }

    // 登录完成后的后续处理
    private fun onPostLoginSuccess(user: User?, activity: FragmentActivity) {
        // Skips when the activity is finishing or no user came back. The dialog is dismissed only
        // for a VIP user, so a non-VIP login leaves it open for payment.
        AppHelpers.launchSafe(this@SubFinishShowDialog.lifecycleScope) {
            if (activity.isFinishing || user == null) {
                return@launchSafe
            }
            if (user.isVip) {
                this@SubFinishShowDialog.dialog?.dismiss()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.run {

            Glide.with(root
                .context)
                .load(R.drawable.img_sub_dialog_top)
                .into(subFinishIvTop)

            // dismissAllowingStateLoss lets the close go through even after the fragment's state
            // has been saved.
            subFinishTvThinkAgain.bindClick {
                this@SubFinishShowDialog.dismissAllowingStateLoss()
            }

            subFinishVp2.orientation = ViewPager2.ORIENTATION_HORIZONTAL

            // 添加头像评论
            val subPayReviewAdapter = SubFinishAdapter()
            subFinishVp2.adapter = subPayReviewAdapter

            val dataList = listOf(
                SubFinishItemBean(R.drawable.img_sub_finish_header_1, R.string.pay_sub_finish_comment_1),
                SubFinishItemBean(R.drawable.img_sub_finish_header_2, R.string.pay_sub_finish_comment_2),
                SubFinishItemBean(R.drawable.img_sub_finish_header_3, R.string.pay_sub_finish_comment_3),
                SubFinishItemBean(R.drawable.img_sub_finish_header_4, R.string.pay_sub_finish_comment_4)
            )

            if(dataList.isNotEmpty()) {
                // Replaces rather than appends to the adapter's items with the four review cards,
                // then redraws the whole list.
                subPayReviewAdapter.items.clear()
                subPayReviewAdapter.items.addAll(dataList)
                subPayReviewAdapter.notifyDataSetChanged()
            }

            // 开启自动轮询
            val rv = subFinishVp2.getChildAt(0) as RecyclerView
            // ViewPager2 holds its pages in an internal RecyclerView as its first child, which the
            // cast above relies on. ScrollConfig wraps that RecyclerView for the smooth scroller
            // in AutoScrollRunnable.
            val scroller = ScrollConfig(rv)
            val autoRunnable = AutoScrollRunnable(subFinishVp2, scroller)

            // Starts the loop once; from then on each run reposts itself.
            LooperHelper.postLoop(autoRunnable)

            // The touch listener receives the same runnable instance that is looping.
            rv.addOnItemTouchListener(PayTouchListener(autoRunnable))

            subFinishTvOtherSay.bindClick {
                // 点击了 Other Say
            }
        }
    }

    override fun onPageShowEvent() {
        super.onPageShowEvent()
        val source = this@SubFinishShowDialog.source
        // Dialog-level events carry the argument source.
        SubscribePricing.instance.payCallback?.invoke("dialog_show", mapOf("source" to source), 1)
    }

    override fun onPayClickEvent(product: ProductEntity) {
        super.onPayClickEvent(product)
        val source = this@SubFinishShowDialog.source

        SubscribePricing.instance.payCallback?.invoke("dialog_pay_click", mapOf("source" to source), 1)

        // The SKU id is prefixed, so SKU id 12 is tracked as "p_12", along with the current login
        // state.
        PayTracker.trackPayClick(
            from = source,
            page = "sub_dialog",
            source = "p_${product.sku.id}",
            isLogin = UserManager.isLogin()
        )
    }


    override fun onPaySuccessEvent(product: ProductEntity, payType: Int) {
        super.onPaySuccessEvent(product, payType)
        val source = this@SubFinishShowDialog.source

        SubscribePricing.instance.payCallback?.invoke("dialog_pay_success", mapOf("source" to source), 1)

        val fromSource = this@SubFinishShowDialog.source

        // The key is built from the source, so the default source "-1" gives the key "from_-1"
        // mapped to "p_<sku id>".
        SubscribePricing.instance.payCallback?.invoke("pay_success", mapOf("from_$fromSource" to "p_${product.sku.id}", "page" to "sub_dialog", ), 0)

    }

    override fun onPaySuccess(product: ProductEntity) {
        super.onPaySuccess(product)

        // After syncing the user, the sticky PaySuccessEvent is posted only when force-login pay
        // is off, the user is not logged in and UserManager reports VIP. The dialog is dismissed
        // in every case once the sync returns.
        AppHelpers.launchSafe(this@SubFinishShowDialog.lifecycleScope) {

            // 支付成功，同步 vip 状态，发送 event
            val res = SubscribePricing.instance.syncUser(null)
            val isVip = res?.isVip ?: false

            if(!SubInitManager.isForceLoginPay() && !UserManager.isLogin() && UserManager.isVip()) {
                // 以粘性事件发送：先存入粘性事件表，再投递
                EventBus.getDefault().postSticky(PaySuccessEvent())
            }

            this@SubFinishShowDialog.dialog?.dismiss()
        }
    }

    override fun onPayFailedEvent(product: ProductEntity, failType: Int, failCode: Int, msg: String) {
        super.onPayFailedEvent(product, failType, failCode, msg)

        val source = this@SubFinishShowDialog.source
        // failCode 7 gives "pay_fail_7", sent with the source as a behavior event and as
        // "sub_dialog_pay_fail_7" in the "fail" event.
        val payFail = "pay_fail_$failCode"

        SubscribePricing.instance.payCallback?.invoke("dialog_pay_fail_behavior", mapOf("source" to source, "pay_fail" to payFail), 3)


        val payFail2 = "pay_fail_$failCode"

        SubscribePricing.instance.payCallback?.invoke("fail", mapOf("pay_fail" to "sub_dialog_${payFail2 ?: "unknown"}"), 0)
    }

    override fun onStart() {
        super.onStart()
        val source = this@SubFinishShowDialog.source

        // Runs on every onStart, so each return to the foreground reports another show.
        SubscribePricing.instance.payCallback?.invoke("pay_show", mapOf("source" to (source ?: "unknow"), "page" to "sub_dialog"), 0)

        binding?.run {
            // The pay button text is reset on each start.
            subBtPay.text = getString(R.string.v_s_b)
        }
    }

    fun showToast(resId: Int) {
        // Shows nothing once the fragment has lost its context.
        context?.let { Toast.makeText(it, resId, Toast.LENGTH_SHORT).show() }
    }

    /**
     * Each run moves the pager one page forward and wraps to the first page at the end; the next
     * run is always queued, whatever the outcome.
     */
    class AutoScrollRunnable(
        val vp2: ViewPager2,
        val scroller: ScrollConfig
    ) : Runnable {

        override fun run() {
            // 任何环节出现未知错误（如越界），catch 会兜底，确保 Runnable 会重新挂回队列。
            try {
                // 只有当 viewPager 有 adapter 且有数据时才继续执行。
                val adapter = vp2.adapter
                // With no adapter or no items yet, the loop keeps polling on every repost until
                // data appears or its callbacks are removed.
                if (adapter == null || adapter.itemCount <= 0) {
                    return  // 走 finally 挂回队列
                }

                // 计算下一个索引，到末尾后回到 0。
                val nextItem = if (vp2.currentItem >= adapter.itemCount - 1) {
                    // With 4 items, currentItem 3 meets the bound 3 and wraps to 0, jumping
                    // without animation; currentItem 1 gives 2, which scrolls smoothly.
                    0
                } else {
                    vp2.currentItem + 1
                }

                // 回到 0 时立即跳转，否则平滑滚动。
                if (nextItem == 0) {
                    vp2.setCurrentItem(0, false)
                } else {
                    val recyclerView = scroller.recyclerView
                    // The scroll is driven through the RecyclerView's layout manager with nextItem
                    // as the target. When no layout manager is set, the safe call skips it and the
                    // page does not move.
                    val smoothScroller: RecyclerView.SmoothScroller = SmoothScrollerImpl(scroller, recyclerView.context)
                    smoothScroller.targetPosition = nextItem
                    recyclerView.layoutManager?.startSmoothScroll(smoothScroller)
                }
            } catch (e: Exception) {
                // 静默捕获所有异常，防止意外导致 App 崩溃。
            } finally {
                // 无论成功还是失败，都启动下一次轮询。
                LooperHelper.postLoop(this)
            }
        }
    }
    companion object {

        const val DEFAULT_INDEX = 0

    }
}
