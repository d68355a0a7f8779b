package com.tools.pay

import android.app.Activity
import android.content.DialogInterface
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
    if (success && fragment.isAdded) reload(fragment)
}

// Detaching and attaching again runs onResume, which loads the subscription anew.
private fun reload(fragment: AutoRenewFragment) {
    fragment.parentFragmentManager.beginTransaction().detach(fragment).attach(fragment)
        .setTransition(FragmentTransaction.TRANSIT_NONE).commitAllowingStateLoss()
}

/** A dialog of the auto-renew page closed: the page loads the subscription anew. */
object CancelSubscribeAction {
    @JvmStatic
    fun onDialogDismiss(fragment: AutoRenewFragment, dialog: DialogInterface?) {
        if (fragment.isAdded) reload(fragment)
    }
}
