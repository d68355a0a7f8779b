/*
 * Checks each touch-down before the children see it. When the focused view is an EditText and the
 * touch falls outside the rectangle from getGlobalVisibleRect, it hides the soft keyboard through
 * InputMethodManager.
 */
package com.callaren.phonelogin.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout

/**
 * Root of the phone and code pages: a touch outside the focused input closes the soft keyboard.
 */
class PlHideBordView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val focused = findFocus()
            if (focused is EditText) {
                val rect = Rect()
                focused.getGlobalVisibleRect(rect)
                if (!rect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(focused.windowToken, 0)
                }
            }
        }
        // Every path passes the event on, so hiding the keyboard never swallows the tap.
        return super.dispatchTouchEvent(ev)
    }
}
