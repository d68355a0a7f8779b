package com.tools.pay

import android.app.Activity
import androidx.fragment.app.FragmentTransaction
import com.tools.pay.utils.ToastUtils

/**
 * Cancels the auto-renewal the fragment shows (by its agreement id, else by its channel), says how
 * it went and reloads the fragment's page.
 */
suspend fun cancel(activity: Activity, fragment: AutoRenewFragment) {
    PaySdk.showLoading(activity)
    val agreementId = fragment.agreementId?.toLongOrNull()
    val response = if (agreementId != null) {
        PaySdk.cancelSubscribeBySubId(agreementId)
    } else {
        @Suppress("DEPRECATION")
        PaySdk.cancelSubscribe(fragment.payChannel)
    }
    PaySdk.hideLoading(activity)
    val success = response.message?.isSuccess == true
    ToastUtils.showToast(if (success) R.string.pay_sdk_cancel_sub_success else R.string.pay_sdk_cancel_sub_fail)
    if (success && fragment.isAdded) {
        // Detaching and attaching again runs onResume, which loads the subscription anew.
        fragment.parentFragmentManager.beginTransaction().detach(fragment).attach(fragment)
            .setTransition(FragmentTransaction.TRANSIT_NONE).commitAllowingStateLoss()
    }
}
