/*
 * Shows the user's auto-renewing subscription and lets them cancel it. On each resume it queries
 * the subscription list, stores the chosen entry's channel and agreement id in fields, and fills
 * the date, amount and channel views. The cancel button starts disabled and is enabled only when
 * that entry's renewal status is 1. Tapping it opens a confirmation dialog whose OK button starts
 * the cancellation.
 */
package com.tools.pay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.tools.pay.entity.SubscribeInfo
import com.tools.pay.net.Request
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Locale

class AutoRenewFragment : Fragment() {
    /**
     * Channel of the shown subscription, or -1 when it has none; reset on each resume.
     */
    var payChannel: Int = -1
    var agreementId: String? = null

    /**
     * Nothing shows if the fragment has no activity; only the positive button goes on to
     * cancelSubscription.
     */
    fun showCancelConfirm(view: View) {
        activity?.run { 
            MessageDialogBuilder(this)
                .setMessage(getString(com.tools.pay.R.string.pay_sdk_cancel_sub_desc))
                .setPositiveButton(getString(com.tools.pay.R.string.ok)) { cancelSubscription(it) }
                .show() 
        }
    }

    fun cancelSubscription(view: View) {
        // Runs in the fragment's lifecycle scope, so the coroutine is cancelled when the fragment
        // is destroyed.
        activity?.run { this@AutoRenewFragment.lifecycleScope.launch { cancel(this@run, this@AutoRenewFragment) } }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.pay_sdk_fragment_auto_renew, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Skipped when there is no view; the views are filled only after the query returns.
        view?.run { 
            lifecycleScope.launch {
                // Show the first subscription that renews automatically, or an empty one
                val subscribeInfo = Request.querySubscribeList().firstOrNull { it.isRenewal == true } ?: SubscribeInfo()
                payChannel = subscribeInfo.payChannel ?: -1
                agreementId = subscribeInfo.agreementId
                
                // SimpleDateFormat treats the number as epoch milliseconds; a format failure
                // leaves the text empty, and null or non-positive times show the no-info string.
                findViewById<TextView>(R.id.next_pay_date).text = if (subscribeInfo.nextTime != null && subscribeInfo.nextTime!! > 0) {
                    try {
                        SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
                            .format(subscribeInfo.nextTime!!)
                    } catch (e: Exception) {
                        ""
                    }
                } else getString(com.tools.pay.R.string.pay_sdk_no_sub_info)

                // For example, an amount of 1990 shows as 19.9元.
                findViewById<TextView>(R.id.next_pay_amount).text = if (subscribeInfo.amount != null && subscribeInfo.amount!! > 0) {
                    "${subscribeInfo.amount!! / 100f}元"
                } else getString(com.tools.pay.R.string.pay_sdk_no_sub_info)

                findViewById<TextView>(R.id.pay_channel).text = if (subscribeInfo.payChannel != null) {
                    PaySdk.getPayChannelAppName(subscribeInfo.payChannel!!)
                } else getString(com.tools.pay.R.string.pay_sdk_no_sub_info)

                // Any other status, including null, leaves cancelling disabled.
                findViewById<TextView>(R.id.cancel_sub).isEnabled = subscribeInfo.renewalStatus == 1
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.cancel_sub).run { 
            setOnClickListener { showCancelConfirm(it) }
            // Stays disabled until onResume finds a cancellable subscription.
            isEnabled = false 
        }
    }

}
