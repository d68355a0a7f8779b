/*
 * Shared RecyclerView adapter for subscription payment records. It owns the record list, and each
 * row is filled by a view holder that writes the record's preformatted strings into optional
 * TextViews, then calls an extension hook. Subclasses create the holders and may override onBind
 * or externalBind to change or add bindings.
 */
package com.base.subscribe.base.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.base.subscribe.R
import com.tools.pay.entity.SubscribeRecord

abstract class SubBasePaymentRecordAdapter :
    RecyclerView.Adapter<SubBasePaymentRecordAdapter.BasePaymentViewHolder>() {

    val records = mutableListOf<SubscribeRecord>()

    /**
     * Replaces the list contents without notifying the adapter, so the caller must trigger a
     * notify call for the RecyclerView to redraw.
     */
    fun setData(data: List<SubscribeRecord>) {
        records.clear()
        records.addAll(data)
    }

    override fun onBindViewHolder(holder: BasePaymentViewHolder, position: Int) {
        // The standard fields are bound first, so externalBind can overwrite any of them.
        holder.onBind(records[position])
        holder.externalBind(records[position], position)
    }

    override fun getItemCount(): Int {
        return records.size
    }

    open class BasePaymentViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        var tvEffectiveDate: TextView? = null
        var tvExpireDate: TextView? = null
        var tvVipName: TextView? = null
        var tvPayChannel: TextView? = null
        var tvPayDate: TextView? = null
        var tvOrderNumber: TextView? = null

        /**
         * A view id missing from the row layout leaves its field null, and onBind then skips that
         * value.
         */
        init {
            tvEffectiveDate = view.findViewById(R.id.record_effective_date)
            tvExpireDate = view.findViewById(R.id.record_expire_date)
            tvVipName = view.findViewById(R.id.record_vip_name)
            tvPayChannel = view.findViewById(R.id.record_pay_channel)
            tvPayDate = view.findViewById(R.id.record_pay_date)
            tvOrderNumber = view.findViewById(R.id.record_order_number)
        }

        open fun onBind(record: SubscribeRecord) {
            tvEffectiveDate?.text = record.vipStartTimeStr
            tvExpireDate?.text = record.vipEndTimeStr
            tvVipName?.text = record.appName
            tvPayChannel?.text = record.channelStr
            tvPayDate?.text = record.payTimeStr
            tvOrderNumber?.text = record.transactionId
        }


        // Hook for subclasses to bind extra views
        open fun externalBind(record: SubscribeRecord, position: Int) {

        }
    }
}
