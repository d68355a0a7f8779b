/*
 * Shows the watermark group with the normal icon and flips the view's expanded flag, mirroring the
 * hide action.
 */
package com.quarolia.truetimecamera.home.ui

import androidx.core.view.isVisible
import com.quarolia.truetimecamera.R

class WatermarkShowAction(private val view: RecordOptionView) : () -> Unit {

    override fun invoke() {
        view.binding.icon.setImageResource(R.drawable.ic_watermark)
        view.binding.group.isVisible = true
        view.expanded = !view.expanded
    }
}
