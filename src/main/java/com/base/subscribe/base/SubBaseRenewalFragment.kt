/*
 * Shows and cancels a user's auto-renewing subscription, leaving the dialogs and the success and
 * failure hooks to subclasses. Each resume queries the subscription through PaySdkManager and then
 * either fills the date, price and pay-channel views or switches them to the not-renewing state. A
 * tap on the manage view opens a cancel dialog only while renewalStatus is 1, and confirming it
 * runs cancelRenewal against the stored subscription id. Loading feedback is debounced:
 * showLoading posts a delayed runnable on a main-thread handler, and dismissLoading either removes
 * it before it runs or keeps an already shown dialog up for a minimum time.
 */
package com.base.subscribe.base

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.base.subscribe.PaySdkManager
import com.base.subscribe.R
import com.tools.pay.PaySdk
import com.tools.pay.entity.SubscribeInfo
import coroutine.AppScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.EmptyCoroutineContext
import app.model.LogUtil
import model.formatCentsToYuan
import model.formatTime
import app.util5.bindClick

abstract class SubBaseRenewalFragment : Fragment() {


    var phoneNum: String = ""


    /**
     * Posting and removing the same loadingRunnable instance on this main-looper handler means at
     * most one pending show exists at a time.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    private val loadingRunnable = Runnable { showLoadingRunnable() }
    /**
     * Set only when the loading dialog actually appears, so dismissLoading measures real visible
     * time.
     */
    private var loadingShowTimestamp = 0L



    /**
     * 1 only after parseData sees an active renewal; showUnSubUI and a successful cancel reset it
     * to 0.
     */
    var renewalStatus = 0



    /**
     * Both dialogs are created lazily on first need and reused afterwards.
     */
    var mLoadingDialog: Dialog? = null
    var mCancelRenewalDialog: Dialog? = null



    /**
     * Runs from fetchData before parseData, only when the query returns non-null info.
     */
    abstract fun fetchDataSuccess()

    /**
     * Runs after showUnSubUI when the query returns null.
     */
    abstract fun fetchDataFailed()

    abstract fun createCancelRenewalDialog(): SubBaseCancelRenewalDialog

    /**
     * May return null; then no loading dialog is shown and creation is retried on the next delayed
     * show.
     */
    abstract fun createLoadingDialog(): Dialog?

    var tvRenewalDate: TextView? = null
    var tvRenewalPrice : TextView? = null
    var tvPayChannel: TextView? = null
    var vManager: View? = null


    /**
     * Stays -1 until parseData reads an agreementId; cancelRenewal sends whatever value is stored.
     */
    private var mSubId = -1L
    private var mCurrentSubPayChanel = -1


    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        tvRenewalDate = view.findViewById(R.id.renewal_date)
        tvRenewalPrice = view.findViewById(R.id.renewal_price)
        tvPayChannel = view.findViewById(R.id.renewal_pay_channel)
        vManager = view.findViewById(R.id.renewal_cancel)


        // Taps while renewalStatus is 0 do nothing.
        vManager?.bindClick {
            if (renewalStatus == 1) {
                var cancelRenewalDialog = mCancelRenewalDialog
                if (cancelRenewalDialog == null) {
                    cancelRenewalDialog = createCancelRenewalDialog()
                    cancelRenewalDialog.setOnClickCancelRenewal {
                        LogUtil.debug(TAG, "on Click Cancel Renewal")
                        cancelRenewal()
                    }
                    mCancelRenewalDialog = cancelRenewalDialog
                }
                // The isShowing check keeps repeated taps from showing the dialog again while it
                // is open.
                cancelRenewalDialog?.let {
                    if (!it.isShowing) {
                        mCancelRenewalDialog?.show()
                    }
                }
            }
        }

    }


    fun cancelRenewal() {
        lifecycleScope.launch {
            try {
            showLoading()
            val response = PaySdk.cancelSubscribeBySubId(mSubId)
            // Counts as success only when the response, its message and isSuccess are all present
            // and true.
            val success =
                response != null && response.message != null && response.message.isSuccess

            if (success) {
                // Resetting the status makes later taps on the manage view stop opening the
                // dialog.
                renewalStatus = 0
                (vManager as? TextView)?.setText(R.string.str_close)
                LogUtil.debug(TAG, "cancelRenewal 结果:${response?.message}")
                showUnSubUI()
            } else {
                Toast.makeText(context, getString(R.string.str_renewal_cancel_failed), Toast.LENGTH_SHORT).show()
            }

            } finally {
                // Runs on success, failure and exception alike, so the spinner and the cancel
                // dialog always close.
                dismissLoading()
                mCancelRenewalDialog?.dismiss()
            }
        }
    }


    fun showLoading() {
        mHandler.removeCallbacks(loadingRunnable)
        // With the 500 ms delay, a call that finishes in 300 ms calls dismissLoading first, which
        // removes the runnable, so no dialog ever flashes.
        mHandler.postDelayed(loadingRunnable, 500)
    }

    fun dismissLoading() {
        mHandler.removeCallbacks(loadingRunnable)
        val dialog = mLoadingDialog
        if (dialog != null && dialog.isShowing) {
            val now = System.currentTimeMillis()
            val dialogShowDuration = now - loadingShowTimestamp
            // If the dialog has been visible for 400 ms, the coroutine waits 1500 - 400 = 1100 ms
            // more; it runs in AppScope, so it is not cancelled with the fragment.
            if (dialogShowDuration < LOADING_DIALOG_SHOW_MIN_TIME) {
                // keep the dialog visible for at least LOADING_DIALOG_SHOW_MIN_TIME before dismissing it
                AppScope.scope.launch(EmptyCoroutineContext + Dispatchers.Main) {
                    withContext(Dispatchers.IO) {
                        delay(LOADING_DIALOG_SHOW_MIN_TIME - dialogShowDuration)
                    }
                    dialog.dismiss()
                }
            } else {
                dialog.dismiss()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on every resume, so the view reflects changes made elsewhere.
        fetchData()
    }


    fun fetchData() {
        lifecycleScope.launch {
                val subInfo = PaySdkManager.querySubscribeInfo()
                if (subInfo != null) {
                    fetchDataSuccess()
                    parseData(subInfo)
                } else {
                    showUnSubUI()
                    fetchDataFailed()
                }
        }
    }

    private fun parseData(subInfo: SubscribeInfo) {
        LogUtil.debug(TAG, "parseData 订阅状态:${subInfo.renewalStatus}")
        // Without a context nothing is updated, including renewalStatus and mSubId.
        context?.let { ctx ->
            if (subInfo.renewalStatus == 1) {
                // Fields that are null in the info leave the matching view's previous text
                // untouched.
                subInfo.agreementId?.let {
                    mSubId = it.toLong()
                }
                renewalStatus = 1
                subInfo.amount?.toLong()?.let {
                    tvRenewalPrice?.text = formatCentsToYuan(it.toString())
                }
                subInfo.nextTime?.toLong()?.let {
                    tvRenewalDate?.text = formatTime("yyyy.MM.dd HH:mm", it)
                }
                subInfo.payChannel?.toInt()?.let { payChanel ->
                    mCurrentSubPayChanel = payChanel
                    tvPayChannel?.setTextColor(
                        ContextCompat.getColor(
                            ctx,
                            R.color.black
                        )
                    )

                    // Maps channel codes to labels; 1 and 18 share one label, and unlisted codes
                    // clear the text.
                    when (payChanel) {
                        0 -> {
                            tvPayChannel?.text = getString(R.string.we_chat_pay)
                        }

                        1, 18 -> {
                            tvPayChannel?.text = getString(R.string.zhi_fu_bao_pay)
                        }

                        5 -> {
                            tvPayChannel?.text = getString(R.string.sub_pay_hua_wei)
                        }

                        7 -> {
                            tvPayChannel?.text = getString(R.string.sub_pay_honor)
                        }

                        else -> {
                            tvPayChannel?.text = ""
                        }
                    }
                }
                (vManager as? TextView)?.setText(R.string.str_cancel_auto_renewal)
            } else {
                // Any status other than 1 is treated as not renewing.
                showUnSubUI()
            }

        }

    }



    /**
     * Sets the status to 0, shows the no-auto-renewal text in all three views and greys the
     * channel; nothing happens while detached from a context.
     */
    private fun showUnSubUI() {
        context?.let { ctx ->
            renewalStatus = 0
            tvRenewalDate?.text = getString(R.string.str_no_auto_renewal)
            tvRenewalPrice?.text = getString(R.string.str_no_auto_renewal)
            tvPayChannel?.setTextColor(
                ContextCompat.getColor(
                    ctx,
                    R.color.color_FF808080
                )
            )
            tvPayChannel?.text = getString(R.string.str_no_auto_renewal)
            (vManager as? TextView)?.setText(getText(R.string.str_close))
        }
    }

    /**
     * Reached only through the delayed handler post, so it runs on the main thread.
     */
    private fun showLoadingRunnable() {
        var loadingDialog = mLoadingDialog
        if (loadingDialog == null) {
            loadingDialog = createLoadingDialog()
            if (loadingDialog != null) {
                mLoadingDialog = loadingDialog
            }
        }
        loadingDialog?.let {
            if (!it.isShowing) {
                it.show()
                loadingShowTimestamp = System.currentTimeMillis()
            }
        }

    }

    companion object {
        /**
         * Minimum time in milliseconds that a shown loading dialog stays up.
         */
        const val LOADING_DIALOG_SHOW_MIN_TIME = 1500L

        const val KEY_FRAGMENT_PHONE_NUM = "FragmentRenewalManagerPhoneNum"
        const val TAG = "SubBaseRenewalFragment"
    }

}
