/*
 * Runs a multi-product subscription page. It loads SKUs from the local cache or PaySdk and merges
 * them through SkuDataHolder into mProducts. It then fills the adapter and updates the renewal
 * notice and pay button for the selected product. A pay click is routed through the check boxes,
 * the protocol dialog or login into PaySdk.pay, and success ends in a success dialog.
 * onViewCreated fixes the call order: find views, create the retain dialog, preInitRecyclerView,
 * fetchProduct, restoreDialogs, the back callback, then setCheckBoxConfig. Leaving the page stays
 * blocked until mIsCanClose is set by the countdown, a fetch failure, or a non-positive
 * closeDownTime.
 */
package com.base.subscribe.base

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.FontAssetDelegate
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.TextDelegate
import com.base.subscribe.PaySdkManager
import com.base.subscribe.R
import com.base.subscribe.SubInitManager
import com.base.subscribe.UserManager
import com.base.subscribe.base.adapter.SubBaseProductAdapter
import com.base.subscribe.base.dialog.SubBaseRetainDialog
import com.base.subscribe.bean.CheckBoxConfig
import com.base.subscribe.bean.PayChanelConfig
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.manager.SkuDataHolder
import com.base.subscribe.utils.MyCountDownTimer
import com.tools.pay.PaySdk
import com.tools.pay.entity.Sku
import com.tools.pay.utils.ToastUtils
import app.model.GridSpacingDecoration
import app.model.ListDividerDecoration
import app.model.LogUtil
import app.model.SessionState
import app.model.ToolbarBackgroundHolder
import app.model.SubUtils.dpToPxInt
import app.model.SkuActionUtil.reportPaySuccess
import app.model.rxLaunch
import app.util5.bindClick
import app.report2.ProcessUtils
import app.report2.SdkCore
import java.math.BigDecimal

/**
 * 多商品中间层，封装了多商品通用方法
 */
abstract class SubBaseMultiFragment : Fragment() {

    companion object {
        private const val TAG = "SubBaseMultiFragment"

        /**
         * The dialog tags let restoreDialogs find the protocol and pay-success dialogs in
         * childFragmentManager after the fragment is recreated.
         */
        private const val PROTOCOL_DIALOG_TAG = "FragmentProtocolDialog"

        private const val PAY_SUCCESS_DIALOG_TAG = "SubSuccessDialog"

        /**
         * Above this count the list becomes a horizontal LinearLayoutManager. At or below it, a
         * grid is used whose span equals the product count, with at least 2.
         */
        private const val ITEM_SIZE_THRESHOLD = 3

        /**
         * 倒计时间隔（单位ms）
         */
        private const val CLOSE_INTERVAL = 1000L

        /**
         * 倒计时时长（单位ms）
         */
        private const val CLOSE_TIME = CLOSE_INTERVAL * 3L
    }

    /**
     * 返回倒计时时间，小于等于0时不倒计时
     */
    var closeDownTime: Long = CLOSE_TIME

    /**
     * 可以正常关闭页面了
     */
    private var mIsCanClose = false

    /**
     * Created only by startCloseTimer when a countdown is needed, and cancelled in onDestroy.
     */
    private var mCloseTimer: MyCountDownTimer? = null

    var mRecyclerView: RecyclerView? = null

    var mRenewalNotice: TextView? = null

    var mExitRetainDialog: SubBaseRetainDialog? = null

    var mPaySuccessDialog: SubBasePaySuccessDialog? = null

    var mProtocolDialog: SubBaseProtocolDialog? = null

    var mSource: String = ""

    var mSubAdapter: SubBaseProductAdapter? = null

    /**
     * Shared product list: replaced as a whole on each fetch result, overwritten from
     * adapter.products after a countdown item is removed, and read by setRecyclerViewLayoutManager
     * for its size.
     */
    val mProducts: MutableList<ProductEntity> = ArrayList()

    /**
     * View
     * 返回图标
     */
    var mBackIcon: View? = null

    /**
     * View
     * 返回图标旁边的关闭倒计时
     */
    var mBackCountDown: View? = null

    /**
     * View
     * 支付按钮
     */
    var mPayButton: View? = null

    /**
     * View
     * 支付按钮角标
     */
    var mPayButtonScript: View? = null

    /**
     * View
     * 自动续费勾选框
     */
    var mRenewalCheckBox: View? = null

    /**
     * Set by handleLogin so that continuePayAfterLogin can resume paying for this product once
     * login completes.
     */
    private var loginProductEntity: ProductEntity? = null

    /**
     * Records getPayChannel() at the moment login began.
     */
    private var loginChannel: Int = 0

    /**
     * The empty list makes isAllCheckBoxChecked return false until onViewCreated installs
     * createCheckBoxConfig().
     */
    private var checkBoxConfig: CheckBoxConfig = CheckBoxConfig(true, false, listOf())

    /**
     * 执行退出逻辑
     */
    open fun handleExitTask() {
        // Before the countdown finishes, back presses and back-icon clicks do nothing.
        if (mIsCanClose || closeDownTime <= 0) {
            if (mExitRetainDialog != null) {
                // With a retain dialog, the activity finishes only through the dialog's callback.
                // Without one, it finishes at once.
                mExitRetainDialog?.showDialog(childFragmentManager) {
                    activity?.finish()
                }
            } else {
                activity?.finish()
            }
        }
    }

    /**
     * 是否移除倒计时商品
     */
    open fun isRemoveCountdownProduct() = true

    private fun addBackListener() {
        // Tied to viewLifecycleOwner, so the callback goes away with the view. Being enabled, it
        // takes every back press away from the activity's default handling.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleExitTask()
            }
        })
    }

    /**
     * 拉取商品数据失败
     */
    private fun fetchDataFailed() {
        // A failed fetch starts no countdown, so exit is unlocked and the back icon is shown
        // straight away.
        mIsCanClose = true
        mBackIcon?.visibility = View.VISIBLE
        mBackCountDown?.visibility = View.GONE
        onFetchDataFailed()
    }

    /**
     * 拉取商品数据成功
     */
    private fun fetchDataSuccess() {
        // Rebinds the adapter before the subclass hook runs, and only then starts the countdown.
        notifyRecyclerView()
        onFetchDataSuccess()
        //开启返回计时器
        startCloseTimer()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun notifyRecyclerView() {
        // Does nothing when no adapter exists, which happens when preInitRecyclerView found no
        // RecyclerView.
        mSubAdapter?.let { adapter ->
            setRecyclerViewLayoutManager()
            adapter.setProductData(mProducts)
            // Pushes the adapter's current selection into the renewal notice and pay button.
            adapter.mSelectProduct?.let { updateProductInfo(it) }
            adapter.notifyDataSetChanged()
        }
    }

    private suspend fun getSkuFromNet(isAutoQueryThirdSku: Boolean): List<Sku> {
        LogUtil.verbose(TAG, "getSkuFromNet() 多商品网络请求 ，是否需要 isAutoQueryThirdSku = $isAutoQueryThirdSku")
        // The result is cached under the page key, so a later fetch with isUseLocalData() can skip
        // the network.
        val skuList = PaySdk.querySkus(onBindPage(), autoQueryThirdSku = isAutoQueryThirdSku)
        // 本地缓存中保存
        SkuDataHolder.saveLocalDataList(onBindPage(), skuList)
        return skuList
    }

    /**
     * 拉取商品数据
     */
    fun fetchProduct() {
        // request returns the merged list or null. A null goes to onSuccess with null, which fails
        // the fetch. Any thrown exception goes to onError.
        lifecycleScope.rxLaunch {
            request = {
                LogUtil.verbose(TAG, "mSource = $mSource")
                val isAutoQueryThirdSku =
                    PaySdkManager.isNeedQueryThirdSku(payChanelConfig().supportPayChanelList)
                LogUtil.verbose(TAG, "isAutoQueryThirdSku = $isAutoQueryThirdSku")
                var netList: List<Sku>? =
                    if (isUseLocalData() && SkuDataHolder.isLocalMultiHadData(onBindPage())) {
                        // The cache is used only when the subclass opts in with isUseLocalData and
                        // the holder already has data for this page.
                        LogUtil.verbose(TAG, "本地已经有数据了，不再网络请求")
                        SkuDataHolder.getMultiProductList(onBindPage())
                    } else {
                        getSkuFromNet(isAutoQueryThirdSku)
                    }
                LogUtil.verbose(TAG, "netList = $netList")
                if (netList.isNullOrEmpty()) {
                    // A null or empty SKU list falls back to getDefaultProducts(). If those are
                    // empty as well, request yields null.
                    val defaultProducts = getDefaultProducts()
                    if (defaultProducts.isNotEmpty()) {
                        LogUtil.warn(TAG, "使用默认商品:$defaultProducts")
                        SkuDataHolder.mergeSkuList(
                            onBindPage(), false, defaultProducts, payChanelConfig(),
                            isRemoveCountdownProduct(), ::filterProduct
                        )
                    } else {
                        null
                    }
                } else {
                    if (isAutoQueryThirdSku) {
                        LogUtil.warn(TAG, "需要进行检查3方 thirdSku ")
                        // Any SKU with a null third-party SKU triggers exactly one more query with
                        // autoQueryThirdSku true. The second result is merged without being
                        // checked again.
                        var needQueryAgain = false
                        for (sku in netList) {
                            if (SkuDataHolder.isThirdSkuNull(sku)) {
                                LogUtil.warn(
                                    TAG,
                                    "存在 3 方商品 [${sku.name},${sku.payChannel},${sku.thirdSkuId}] thirdSku 为 null，再次拉取一次商品"
                                )
                                needQueryAgain = true
                                break
                            }
                        }
                        if (needQueryAgain) {
                            LogUtil.warn(TAG, "触发再次拉取商品")
                            netList = getSkuFromNet(true)
                            LogUtil.warn(TAG, "再次拉取商品，结束")
                        }
                    }
                    // Merges using the channel config, the countdown-removal flag and
                    // filterProduct as the keep predicate. The merged list is the request's
                    // result.
                    SkuDataHolder.mergeSkuList(
                        onBindPage(), false, netList, payChanelConfig(),
                        isRemoveCountdownProduct(), ::filterProduct
                    )
                }
            }
            // An empty but non-null merged list still takes the success path. In that case
            // parseSelectProduct changes nothing.
            onSuccess = { list ->
                if (list != null) {
                    mProducts.clear()
                    mProducts.addAll(list)
                    LogUtil.verbose(TAG, "onResult() skuList = ${list.size}")
                    parseSelectProduct()
                    fetchDataSuccess()
                } else {
                    LogUtil.verbose(TAG, "onResult() skuList is null")
                    fetchDataFailed()
                }
            }
            // Uses the same default-product fallback as the empty-list path, merged directly
            // inside the error callback.
            onError = {
                LogUtil.warn(TAG, "fetchProduct 异常 = " + (it.message ?: ""))
                val defaultProducts = getDefaultProducts()
                if (defaultProducts.isNotEmpty()) {
                    val list = SkuDataHolder.mergeSkuList(
                        onBindPage(), false, defaultProducts, payChanelConfig(),
                        isRemoveCountdownProduct(), ::filterProduct
                    )
                    mProducts.clear()
                    mProducts.addAll(list)
                    LogUtil.warn(TAG, "使用默认商品:$mProducts")
                    parseSelectProduct()
                    fetchDataSuccess()
                } else {
                    fetchDataFailed()
                }
            }
        }
        // Starts the retain dialog's own product fetch without waiting for the page request.
        mExitRetainDialog?.fetchExitProduct()
    }

    /**
     * 处理去支付逻辑
     */
    fun handlePay(product: ProductEntity, payChannel: Int = getPayChannel()) {
        // A user who is already VIP gets a toast and the page closes instead of paying.
        if (UserManager.isVip()) {
            ToastUtils.showToast(R.string.sub_current_had_vip)
            activity?.finish()
        } else {
            doPay(product, payChannel)
        }
    }

    //执行支付逻辑
    private fun doPay(skuEntity: ProductEntity, channel: Int) {
        // Returns silently when the product has no SKU for this channel or the fragment is
        // detached from its activity.
        val sku = skuEntity.getPaySku(channel) ?: return
        val activity = this.activity ?: return
        val userInfo = UserManager.getLocalUserInfo()
        // An empty nickname is passed as null.
        val nickName = userInfo?.nickName?.ifEmpty { null }
        onStartLaunchPayPage(skuEntity, channel)
        // The first lambda handles success and the second handles failure with code and text.
        PaySdk.pay(activity, sku, payCustomParam(), nickName, {
            //处理支付状态信息查询
            val initListener = SubInitManager.initListener
            // When the init listener's isCheckVipByXHService() is true, success is confirmed by
            // refetching user info. Consumable products pass regardless, others need isVip.
            // Otherwise failure is reported with code -1.
            val isCheckVipByXHService = initListener?.isCheckVipByXHService() == true
            if (isCheckVipByXHService) {
                UserManager.fetchUserInfo {
                    if (skuEntity.isConsumeProduct() || it?.isVip == true) {
                        onPaySuccessEvent(skuEntity, channel)
                        onPaySuccess(skuEntity)
                    } else {
                        getString(R.string.string_pay_qurey_user_info_error).let { errMsg ->
                            onPayFailedEvent(skuEntity, channel, -1, errMsg)
                            onPayFailed(-1, errMsg)
                        }
                    }
                }
            } else {
                // Without that check, the SDK's success callback is taken as final.
                onPaySuccessEvent(skuEntity, channel)
                onPaySuccess(skuEntity)
            }
        }, { _, err, text ->
            val tips = when (err) {
                -2 -> R.string.sub_str_vip_pay_cancel
                -10 -> when (sku.payChannel) {
                    0 -> R.string.sub_not_install_wechat
                    1, 18 -> R.string.sub_not_install_zfb
                    else -> R.string.sub_not_install_pay_app
                }

                else -> R.string.str_vip_pay_error
            }
            // The raw code and text are reported. The toast shows the mapped text: -2 gives the
            // cancel string, -10 picks a not-installed string by the SKU's payChannel, and
            // anything else gives the generic error. onPayFailed runs last.
            onPayFailedEvent(skuEntity, channel, err, text)
            Toast.makeText(activity, tips, Toast.LENGTH_SHORT).show()
            onPayFailed(err, text)
        })
    }

    /**
     * 支付拉起时事件
     */
    open fun onStartLaunchPayPage(product: ProductEntity, channel: Int) {}

    /**
     * page_show report
     */
    open fun onPageShowEvent() {
        // Always logged, but the event is sent only from the main process. onPayClickEvent follows
        // the same rule.
        LogUtil.info("XhReport", "event = pay_show")
        if (ProcessUtils.isMainProcess(SdkCore.application, SdkCore.processName())) {
            SdkCore.onEvent("pay_show", null, false)
        }
    }

    /**
     * pay_click report
     */
    open fun onPayClickEvent(product: ProductEntity) {
        LogUtil.info("XhReport", "event = pay_click")
        if (ProcessUtils.isMainProcess(SdkCore.application, SdkCore.processName())) {
            SdkCore.onEvent("pay_click", null, false)
        }
    }

    /**
     * 支付成功上报
     */
    open fun onPaySuccessEvent(product: ProductEntity, channel: Int) {
        // Reports only the channel. The product is not forwarded.
        reportPaySuccess(channel)
    }

    /**
     * 自定义支付参数
     * @return 可以返回null
     */
    open fun payCustomParam(): Map<String, Any>? {
        // null means PaySdk.pay gets no extra parameters.
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        //回收资源
        mSubAdapter?.cancelTimer()
        mCloseTimer?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reported each time the view is created, including after recreation.
        onPageShowEvent()
        // A layout missing any of these ids leaves the field null. The safe calls then skip that
        // view everywhere.
        mBackIcon = view.findViewById(R.id.sub_back)
        mBackCountDown = view.findViewById(R.id.sub_back_countDown)
        mRecyclerView = view.findViewById(R.id.sub_recyclerView)
        mRenewalNotice = view.findViewById(R.id.sub_renewal_notice)
        mPayButton = view.findViewById(R.id.sub_bt_pay)
        mPayButtonScript = view.findViewById(R.id.sub_bt_pay_script)
        mRenewalCheckBox = view.findViewById(R.id.sub_renewal_check_box)
        // Created once per fragment instance, and only when a subclass has not already assigned
        // one.
        if (mExitRetainDialog == null) {
            mExitRetainDialog = createExitRetainDialog()
            mExitRetainDialog?.let { retainDialog ->
                if (retainDialog.payCallBack == null) {
                    retainDialog.setPayCallBack(object : SubBaseRetainDialog.OnPayCallBack {
                        override fun onSuccess(product: ProductEntity) {
                            onPaySuccess(product)
                        }

                        override fun onFailed(code: Int, msg: String) {
                            onPayFailed(code, msg)
                        }
                    })
                }
                // Dismissing the retain dialog in any way finishes the hosting activity.
                retainDialog.setOnDismissListener {
                    retainDialog.activity?.finish()
                }
            }
        }
        //初始化列表
        preInitRecyclerView()
        //拉取数据
        fetchProduct()
        //设置点击事件
        mBackIcon?.bindClick {
            handleExitTask()
        }
        mPayButton?.bindClick {
            // A click with nothing selected is ignored.
            val product = mSubAdapter?.mSelectProduct
            if (product != null) {
                clickPay(product)
            }
        }
        // Must run after mSubAdapter exists, because the restored protocol confirm reads its
        // selection.
        restoreDialogs()
        addBackListener()
        // Runs last, so mRenewalCheckBox is already looked up when createCheckBoxConfig builds the
        // list.
        setCheckBoxConfig(createCheckBoxConfig())
    }

    /**
     * If the check box view is missing, a detached View stands in. Its isSelected stays false
     * until the protocol dialog's confirm sets it.
     */
    open fun createCheckBoxConfig() = CheckBoxConfig(true, false, listOf(mRenewalCheckBox ?: View(context)))

    /**
     * fragment重建后找回已存在的弹窗，并重新设置回调
     */
    private fun restoreDialogs() {
        //尝试找回 SubBasePaySuccessDialog
        (childFragmentManager.findFragmentByTag(PAY_SUCCESS_DIALOG_TAG) as? SubBasePaySuccessDialog)?.apply {
            LogUtil.debug(TAG, "重建后成功找回 ${PAY_SUCCESS_DIALOG_TAG}并重补监听")
            // A restored success dialog is given the same finish-on-dismiss behaviour a new one
            // would get.
            setDismissListener { this@SubBaseMultiFragment.activity?.finish() }
            mPaySuccessDialog = this
        }

        //尝试找回 protocolDialog
        (childFragmentManager.findFragmentByTag(PROTOCOL_DIALOG_TAG) as? SubBaseProtocolDialog)?.apply {
            LogUtil.debug(TAG, "重建后成功找回 ${PROTOCOL_DIALOG_TAG}并重补监听")
            // The clicked product is not available after recreation, so confirm uses the adapter's
            // current selection and stops if there is none.
            setOnConfirm {
                checkBoxConfig.checkBoxList.forEach {
                    if (it is CheckBox) {
                        it.isChecked = true
                    } else {
                        it.isSelected = true
                    }
                }
                val selected = mSubAdapter?.mSelectProduct ?: return@setOnConfirm
                if (SubInitManager.initListener?.isLogin() == true) {
                    handlePay(selected)
                } else {
                    handleLogin(selected)
                }
            }
            mProtocolDialog = this
        }
    }

    /**
     * 支付成功事件
     */
    open fun onPaySuccess(product: ProductEntity) {
        activity?.let { activityNullable ->
            if (activityNullable.isDestroyed || activityNullable.isFinishing) return@let
            if (mPaySuccessDialog?.isShowing() == true) return@let
            // Built once. Its consume, renewal and forever flags come from the first product that
            // succeeded, and later calls reuse that instance.
            if (mPaySuccessDialog == null) {
                mPaySuccessDialog = createSubSuccessDialog().apply {
                    isConsumeProduct = product.isConsumeProduct()
                    isRenewal = product.isSubProduct()
                    isForeverVip = product.isForeverVip()
                    if (dismissListener == null) {
                        setDismissListener {
                            activity?.finish()
                        }
                    }
                }
            }
            // Shown under PAY_SUCCESS_DIALOG_TAG so that restoreDialogs can find it after
            // recreation.
            mPaySuccessDialog?.safelyShowDialog(childFragmentManager, PAY_SUCCESS_DIALOG_TAG)
        }
    }

    /**
     * 支付失败事件/二次打开充值页面失败事件
     * @param code 错误码
     * @param msg 错误信息
     */
    open fun onPayFailed(code: Int, msg: String) {}

    /**
     * 支付失败事件上报
     * @param code 错误码
     * @param msg 错误信息
     */
    open fun onPayFailedEvent(product: ProductEntity, channel: Int, code: Int, msg: String) {}

    /**
     * Set套用的layoutManager.
     */
    open fun setRecyclerViewLayoutManager() {
        LogUtil.debug(TAG, "getProductLayoutManager mProducts size:${mProducts.size}")
        val layoutManager: RecyclerView.LayoutManager = if (mProducts.size > ITEM_SIZE_THRESHOLD) {
            LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
        } else {
            // For example, 1 product gives span 2, 2 gives span 2, 3 gives span 3, and 4 already
            // took the horizontal branch.
            val spanCount = if (mProducts.size > 1) mProducts.size.coerceAtMost(ITEM_SIZE_THRESHOLD) else 2
            GridLayoutManager(context, spanCount).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
        }
        mRecyclerView?.layoutManager = layoutManager

        context?.let {

            //移除旧分隔符
            val decorationCount = mRecyclerView?.itemDecorationCount ?: 0
            // Old decorations are cleared before adding one, so repeated calls do not stack
            // spacing.
            for (i in 0 until decorationCount) {
                mRecyclerView?.removeItemDecorationAt(i)
            }

            // A grid gets 6 dp spacing. A linear list gets a divider with a 6 dp corner radius.
            // Both use a transparent background.
            val dvrd = if (layoutManager is GridLayoutManager) {
                GridSpacingDecoration(SessionState(it).apply {
                    spacing = dpToPxInt(6)
                    background = ColorDrawable(SubInitManager.appContext.getColor(R.color.transparent))
                })
            } else {
                ListDividerDecoration(ToolbarBackgroundHolder(it).apply {
                    sizeLevel = 0
                    cornerRadius = dpToPxInt(6)
                    background = ColorDrawable(SubInitManager.appContext.getColor(R.color.transparent))
                })
            }
            mRecyclerView?.addItemDecoration(dvrd)
        }
    }

    /**
     * Set套用的adapter.
     */
    abstract fun createSubAdapter(): SubBaseProductAdapter

    /**
     * 预实例化adapter及其设置参数等.
     */
    private fun preInitRecyclerView() {
        // Without a RecyclerView, no adapter is created and later adapter calls are skipped.
        mRecyclerView?.run {
            if (mSubAdapter == null) {
                // The adapter is created once and reused, and it receives the countdown-removal
                // flag before any data.
                val adapter = createSubAdapter()
                adapter.setRemoveCountDownProduct(isRemoveCountdownProduct())
                // A selection change first refreshes the notice and button, then notifies the
                // subclass.
                adapter.setOnSelectProductListener { product, position ->
                    updateProductInfo(product)
                    onProductSelectChanged(product, position)
                }
                adapter.setCountDownRemoveItemListener {

                    //倒计时商品移除后，以adapter中的列表为准
                    mProducts.clear()
                    mProducts.addAll(adapter.products)

                    // Layout changes only when the count drops to 3 or fewer. For example, going
                    // from 4 to 3 switches the horizontal list to a 3-span grid. Re-setting the
                    // adapter forces a full rebind.
                    val hadRefresh = adapter.products.size <= ITEM_SIZE_THRESHOLD
                    if (hadRefresh) {
                        setRecyclerViewLayoutManager()
                        mRecyclerView?.adapter = null
                        mRecyclerView?.adapter = adapter
                    }
                    onCountDownProductRemoved()
                }
                mSubAdapter = adapter
            }
            setRecyclerViewLayoutManager()
            adapter = mSubAdapter
        }
    }

    /**
     * 倒计时产品扣除后.
     */
    open fun onCountDownProductRemoved() {}

    /**
     * 重置产品选择：没有选中的商品时把第一个设置为选中
     */
    private fun parseSelectProduct() {
        // Leaves mProducts alone when it is empty.
        if (mProducts.isNotEmpty()) {
            val enableList = mutableListOf<ProductEntity>()
            mProducts.forEach {
                if (it.isCurrentSelected) {
                    enableList.add(it)
                }
            }
            // When at least one product is already marked selected, the flags are left as they
            // are. Otherwise the first product becomes the selection.
            if (enableList.isNotEmpty()) {

                var defaultProduct: ProductEntity? = null

                enableList.forEach {
                    if (it.external?.interval ?: 0 > 0) {
                        defaultProduct = it
                        return@forEach
                    }
                }
                defaultProduct = defaultProduct ?: enableList[0]
            } else {
                //设置第一个为默认选中
                mProducts[0].isCurrentSelected = true
            }
        }
    }

    /**
     * 项被选中事件.
     */
    abstract fun onProductSelectChanged(product: ProductEntity, position: Int)

    /**
     * 更新界面显示信息
     */
    private fun updateProductInfo(item: ProductEntity) {
        if (item.isSubProduct()) {
            mRenewalCheckBox?.visibility = View.VISIBLE
            val renewalPrice =
                BigDecimal.valueOf(item.sku.subscribePrice.toLong()).divide(BigDecimal.valueOf(100L)).toPlainString()
            mRenewalNotice?.apply {
                visibility = View.VISIBLE
                text = getRenewalNotice(renewalPrice, item.renewalPeriod)
            }
        } else {
            // For one-time products the check box appears only if the config asks for it.
            // INVISIBLE keeps the notice's space in the layout.
            mRenewalCheckBox?.visibility = if (checkBoxConfig.isOnceSkuCheckBoxShow) View.VISIBLE else View.GONE
            mRenewalNotice?.visibility = View.INVISIBLE
        }

        //购买按钮下标
        if (item.external?.btnTag.isNullOrBlank()) {
            mPayButtonScript?.visibility = View.GONE
        } else {
            // The tag text goes through setDeleteLineText, so subclasses can style it.
            mPayButtonScript?.visibility = View.VISIBLE
            (mPayButtonScript as? TextView)?.text = setDeleteLineText(item.external?.btnTag.toString())
        }
        // A null, empty or whitespace-only btnText falls back to the string_sub_at_once text.
        val btnText = item.external?.btnText?.let {
            if (TextUtils.isEmpty(it.trim())) {
                getString(R.string.string_sub_at_once)
            } else {
                setDeleteLineText(it)
            }
        } ?: getString(R.string.string_sub_at_once)
        // A TextView gets the text directly. A LottieAnimationView gets it on every text layer in
        // the default bold font, with any error ignored. Other view types get no text.
        when (val button = mPayButton) {
            is TextView -> {
                button.text = btnText
            }

            is LottieAnimationView -> {
                try {
                    button.setFontAssetDelegate(object : FontAssetDelegate() {
                        override fun fetchFont(fontFamily: String): Typeface {
                            return Typeface.DEFAULT_BOLD
                        }
                    })
                    val textDelegate = object : TextDelegate(button) {
                        override fun getText(input: String): String = btnText.toString()
                    }
                    button.setTextDelegate(textDelegate)
                } catch (t: Throwable) {
                }
            }
        }
    }

    /**
     * 处理点击事件：
     * 1. 已登录：订阅商品已勾选则直接支付，否则弹出协议弹窗；
     *    一次性商品显示勾选框时，已勾选则弹出协议弹窗，否则直接支付；不显示勾选框时直接支付。
     * 2. 未登录：需要在点击时检查勾选框则按同样的规则决定弹窗或去登录，否则直接去登录。
     */
    fun clickPay(product: ProductEntity) {
        // The click is reported before any check, even when it ends in a dialog or login.
        onPayClickEvent(product)
        val initListener = SubInitManager.initListener
        // Computed once for the subscription branches. The one-time branches call it again.
        val isCheckBoxChecked = isAllCheckBoxChecked()
        if (initListener?.isLogin() == true) {
            if (product.isSubProduct()) {
                if (isCheckBoxChecked) {
                    handlePay(product)
                } else {
                    showRenewalProtocolDialog(product)
                }
            } else {
                if (checkBoxConfig.isOnceSkuCheckBoxShow) {
                    if (isAllCheckBoxChecked()) {
                        showRenewalProtocolDialog(product)
                    } else {
                        handlePay(product)
                    }
                } else {
                    handlePay(product)
                }
            }
        } else {
            if (checkBoxConfig.isNeedCheckOnPayButtonClick) {
                if (product.isSubProduct()) {
                    if (isCheckBoxChecked) {
                        handleLogin(product)
                    } else {
                        showRenewalProtocolDialog(product)
                    }
                } else {
                    if (checkBoxConfig.isOnceSkuCheckBoxShow) {
                        if (isAllCheckBoxChecked()) {
                            showRenewalProtocolDialog(product)
                        } else {
                            handleLogin(product)
                        }
                    } else {
                        handleLogin(product)
                    }
                }
            } else {
                handleLogin(product)
            }
        }
    }

    /**
     * 开始登录.
     */
    abstract fun onLogin()

    /**
     * 处理登录
     */
    private fun handleLogin(item: ProductEntity) {
        // The subclass's login flow must call continuePayAfterLogin to resume paying.
        loginProductEntity = item
        loginChannel = getPayChannel()
        onLogin()
    }

    /**
     * 登录成功去继续支付
     */
    fun continuePayAfterLogin() {
        // Does nothing if login was never started. The stored product is not cleared, so each call
        // pays for it again.
        loginProductEntity?.let { handlePay(it) }
    }

    /**
     * 显示续费声明弹框
     */
    private fun showRenewalProtocolDialog(productEntity: ProductEntity) {
        // The dialog is created once and reused. An onConfirm that the subclass set in
        // createRenewalProtocolDialog is kept.
        if (mProtocolDialog == null) {
            mProtocolDialog = createRenewalProtocolDialog().apply {
                if (onConfirm == null) {
                    setOnConfirm {
                        checkBoxConfig.checkBoxList.forEach {
                            if (it is CheckBox) {
                                it.isChecked = true
                            } else {
                                it.isSelected = true
                            }
                        }
                        if (SubInitManager.initListener?.isLogin() == true) {
                            handlePay(productEntity)
                        } else {
                            handleLogin(productEntity)
                        }
                    }
                }
            }
        }
        // The tag lets restoreDialogs rebind this dialog after recreation.
        mProtocolDialog?.safelyShowDialog(this.childFragmentManager, PROTOCOL_DIALOG_TAG)
    }

    /**
     * 创建协议弹窗
     */
    abstract fun createRenewalProtocolDialog(): SubBaseProtocolDialog

    fun setCheckBoxConfig(config: CheckBoxConfig) {
        // Copies all three fields, so the new config fully replaces the old one.
        checkBoxConfig =
            checkBoxConfig.copy(config.isNeedCheckOnPayButtonClick, config.isOnceSkuCheckBoxShow, config.checkBoxList)
    }

    private fun isAllCheckBoxChecked(): Boolean {
        val checkBoxList = checkBoxConfig.checkBoxList
        if (checkBoxList.isEmpty()) {
            LogUtil.debug(TAG, "isAllCheckBoxChecked() checkBoxList 为空")
            // An empty list counts as unchecked, so subscription products then always go through
            // the protocol dialog.
            return false
        }
        // Every view must be set: a CheckBox through isChecked, any other view through isSelected.
        val isChecked = checkBoxList.all { it.isAllChecked() }
        LogUtil.debug(TAG, "isAllCheckBoxChecked() isChecked = $isChecked")
        return isChecked
    }

    private fun View.isAllChecked(): Boolean {
        return if (this is CheckBox) {
            isChecked
        } else {
            isSelected
        }
    }

    /**
     * 续费提示文本，子类可重写
     */
    open fun getRenewalNotice(renewalPrice: String, period: String): String {
        // Formats string_renewal_hint with the price and the period.
        return getString(R.string.string_renewal_hint, renewalPrice, period)
    }

    /**
     * 商品过滤条件，合并商品列表时使用
     */
    open fun filterProduct(sku: Sku): Boolean {
        // Keeps every SKU by default.
        return true
    }

    abstract fun payChanelConfig(): PayChanelConfig

    /**
     * 是否使用本地Sku数据
     * @return 默认：false，不使用本地数据
     */
    open fun isUseLocalData() = false

    /**
     * 返回页面绑定的标识
     */
    open fun onBindPage() = PaySdkManager.PAGE_MULTIPLE

    /**
     * 获取本地默认数据
     */
    open fun getDefaultProducts() = mutableListOf<Sku>()

    /**
     * 开启返回倒计时
     */
    private fun startCloseTimer() {
        if (mIsCanClose) {
            mBackIcon?.visibility = View.VISIBLE
            mBackCountDown?.visibility = View.GONE
        } else {
            // A non-positive closeDownTime unlocks exit at once, with no timer.
            if (closeDownTime <= 0) {
                mIsCanClose = true
                mBackIcon?.visibility = View.VISIBLE
                mBackCountDown?.visibility = View.GONE
            } else {
                mBackIcon?.visibility = View.INVISIBLE
                mBackCountDown?.visibility = View.VISIBLE
                // Counts down CLOSE_TIME, 3000 ms, in CLOSE_INTERVAL steps of 1000 ms.
                mCloseTimer = MyCountDownTimer(CLOSE_TIME, CLOSE_INTERVAL).apply {
                    start(object : MyCountDownTimer.DefaultTimerCallBack() {
                        override fun onStart(startTimes: Long) {
                            super.onStart(startTimes)
                            if (mBackCountDown is TextView) {
                                (mBackCountDown as TextView).text = "3"
                            }
                        }

                        override fun onFinish() {
                            // The timer finishing unlocks exit and swaps the countdown for the
                            // back icon.
                            mIsCanClose = true
                            mBackCountDown?.visibility = View.GONE
                            mBackIcon?.visibility = View.VISIBLE
                        }

                        override fun onTick(times: Long) {
                            if (mBackCountDown is TextView) {
                                (mBackCountDown as TextView).text = (times / 1000).toString()
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * Returns the text unchanged. Subclasses can return styled text for the button and its tag.
     */
    open fun setDeleteLineText(sourceString: String): CharSequence {
        return sourceString
    }

    /**
     * 当前选择的商品
     */
    fun getCurSelectedProduct(): ProductEntity? {
        // The selection lives in the adapter. The result is null when there is no adapter or no
        // product is selected.
        return mSubAdapter?.mSelectProduct
    }

    /**
     * 创建退出挽留弹窗
     * @return 返回null表示不需要退出弹窗
     */
    abstract fun createExitRetainDialog(): SubBaseRetainDialog?

    /**
     * 返回页面绑定支付渠道.
     */
    abstract fun getPayChannel(): Int

    /**
     * 创建支付成功弹窗
     */
    abstract fun createSubSuccessDialog(): SubBasePaySuccessDialog

    /**
     * 当商品配置拉取失败.
     */
    abstract fun onFetchDataFailed()

    /**
     * 当商品请求成功.
     */
    abstract fun onFetchDataSuccess()
}
