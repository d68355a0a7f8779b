/*
 * Replaces the activity adapter's items with fresh subscription records and shows the empty view
 * when the query returns none or null.
 */
package com.tools.pay

import android.view.View
import com.tools.pay.ui.SubRecordActivity

suspend fun SubRecordLoadAction(activity: SubRecordActivity) {
    val list = PaySdk.querySubscribeRecord() ?: emptyList()
    activity.adapter.apply { 
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }
    activity.findViewById<View>(R.id.empty).visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
}
