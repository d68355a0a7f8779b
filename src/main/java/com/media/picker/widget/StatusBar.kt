/*
 * A view that measures itself to the status bar height, whatever height the parent asks for, while
 * the width uses the default measurement. The height is read once at construction. From Android R
 * onward, it comes from the current window metrics' status bar insets, ignoring visibility. On
 * older versions, it comes from the system "status_bar_height" dimension.
 */
package com.media.picker.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Insets
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import com.media.picker.R

class StatusBar(context: Context, attrs: AttributeSet?) : View(context, attrs){

    // 取不到状态栏高度时使用默认高度
    private val statusBarHeight =
        getStatusBarHeight().takeIf {
            // A zero height falls back to the status_bar_default_height dimension, truncated to
            // whole pixels.
            return@takeIf it != 0
        } ?: resources.getDimension(R.dimen.status_bar_default_height).toInt()

    @Suppress("DEPRECATION")
    private fun getStatusBarHeight(): Int {
        var statusBarHeight = 0
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val insets: Insets = windowManager.currentWindowMetrics
                .windowInsets
                .getInsetsIgnoringVisibility(WindowInsets.Type.statusBars())
            statusBarHeight = insets.top
        }else {
            val res = Resources.getSystem()
            val resourceId: Int =
                res.getIdentifier("status_bar_height", "dimen", "android")
            // getIdentifier returns 0 when no such resource exists, which leaves the height at 0.
            if (resourceId > 0) {
                statusBarHeight = res.getDimensionPixelSize(resourceId)
            }
        }
        return statusBarHeight
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // An EXACTLY spec makes getDefaultSize return statusBarHeight, ignoring the parent's
        // height constraint.
        val newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(statusBarHeight, MeasureSpec.EXACTLY)
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            getDefaultSize(statusBarHeight, newHeightMeasureSpec)
        )
    }
}
