package com.tools.pay

import android.content.res.Resources

/** Sizes of the pay SDK's sheets. */
object PostLoginCoroutine {
    /** The bank-card form's height: two thirds of the screen. */
    fun height(): Int = Resources.getSystem().displayMetrics.heightPixels * 2 / 3
}
