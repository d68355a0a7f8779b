/*
 * Handles the string a bank-card form returns. An empty result dismisses the dialog and reports
 * null. Otherwise the JSON is parsed into a KuaiQianBindReq and sent as a bind request, with the
 * holder ID and phone number encoded. Only a response with a non-empty bindCardUrl and sign closes
 * the dialog and reaches onResult. A parse or request failure just shows a toast and leaves the
 * dialog open.
 */
package com.tools.pay

import com.tools.pay.entity.KuaiQianBindReq
import com.tools.pay.net.Request
import com.tools.pay.platform.KuaiQianPlatform
import com.tools.pay.entity.KuaiQianBindResult
import app.util5.GsonHolder
import com.tools.pay.utils.Logger
import com.tools.pay.utils.ToastUtils
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * dialogRef is read each time it is used, so a dialog stored in it after construction is still the
 * one dismissed.
 */
class BindCardFormCallback(
	private val dialogRef: Ref.ObjectRef<BankFormDialog?>,
	private val onResult: (KuaiQianBindResult?) -> Unit
) : (String) -> Unit {
    override fun invoke(data: String) {
        onFormSubmitResult(data)
    }

    /**
     * onFormSubmitResult
     *
     * @param data String
     */
    fun onFormSubmitResult(data: String) {
        Logger.d("bank form submit result = $data")
        if (data.isEmpty()) {
            dialogRef.element?.dismiss()
            onResult(null)
            return
        }
        // parse the params
        val bindReq = data.runCatching { GsonHolder.gson.fromJson(this, KuaiQianBindReq::class.java) }.getOrNull()
        if (bindReq == null) {
            ToastUtils.showToast(R.string.pay_sdk_bind_card_fail)
            return
        }
        // request card binding
        MainScope().launch {
            Request.bindKuaiQianCard(
                bindReq.bankId, bindReq.cardHolderName,
                FieldEncoder.encode(bindReq.cardHolderId),
                FieldEncoder.encode(bindReq.phoneNo),
                bindReq.cardType,
                KuaiQianPlatform.customerId
            ).let {
                // For example, a response with sign set but bindCardUrl empty still counts as a
                // failure.
                if (it == null || it.bindCardUrl.isNullOrEmpty() || it.sign.isEmpty()) {
                    ToastUtils.showToast(R.string.pay_sdk_bind_card_fail)
                    return@let
                }
                dialogRef.element?.dismiss()
                onResult(it)
            }
        }
    }
}
