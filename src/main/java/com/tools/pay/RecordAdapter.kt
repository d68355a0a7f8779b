package com.tools.pay

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.base.subscribe.base.adapter.SubBasePaymentRecordAdapter
import kotlinx.coroutines.CoroutineScope

/**
 * The subscription records of the pay SDK's pages, one row each; tapping a row shows the host
 * app's refund contact (UIBridge.showRefundContact). [reload] asks the page to load the records
 * again.
 */
class RecordAdapter(
    private val activity: AppCompatActivity,
    val scope: CoroutineScope,
    val reload: () -> Unit,
) : SubBasePaymentRecordAdapter() {

    val items: MutableList<com.tools.pay.entity.SubscribeRecord>
        get() = records

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BasePaymentViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.pay_sdk_item_sub_record, parent, false)
        return BasePaymentViewHolder(view).also { holder ->
            view.setOnClickListener {
                val position = holder.bindingAdapterPosition
                if (position in records.indices) {
                    PaySdk.payConfig.uiBridge?.showRefundContact?.invoke(activity, records[position])
                }
            }
        }
    }
}
