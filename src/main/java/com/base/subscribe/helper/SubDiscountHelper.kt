package com.base.subscribe.helper

import android.view.View

/**
 * Holds the subscription-discount offer's click action; [postOnUiDelay] runs it [delayMillis]
 * after the click, on the UI thread of the view that was tapped.
 */
class SubDiscountHelper(private val delayMillis: Long, private val onClick: (View) -> Unit) {

    companion object {
        @JvmStatic
        fun postOnUiDelay(owner: View, helper: SubDiscountHelper, clickView: View) {
            owner.postDelayed({ helper.onClick(clickView) }, helper.delayMillis)
        }
    }
}
