/*
 * Inflates the record-option layout into this ConstraintLayout, checks that each required child
 * exists, and wraps the watermark group, shutter icon and duration text in a GroupIconBinding. A
 * tap on the watermark group goes to onRecordOptionListener.onWatermarkClick. A shutter tap starts
 * or stops recording depending on expanded. Until a caller sets the listener, taps do nothing.
 */
package com.quarolia.truetimecamera.home.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBindings
import app.camera2.CaptureControl
import app.ui.binding.GroupIconBinding
import app.util5.bindClick
import app.util5.bindGroupClick
import com.quarolia.truetimecamera.R
import pay.ui.ClickHandler

class RecordOptionView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    val binding: GroupIconBinding
    /**
     * Holds the same view passed into binding, so callers can reach the duration text directly.
     */
    var tvDuration: TextView? = null
    /**
     * This class only reads it. While false, the next shutter tap calls onStartRecord; while true,
     * it calls onStopRecord.
     */
    var expanded = false
    var onRecordOptionListener: CaptureControl? = null

    init {

        inflate(context, R.layout.view_camera_record_option, this)

        // Each lookup throws a NullPointerException naming the missing ID, so a layout without a
        // required view fails while the view is being constructed.
        val groupWatermark = ViewBindings.findChildViewById<Group>(this, R.id.group_watermark)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.group_watermark)))
        val ivShutter = ViewBindings.findChildViewById<AppCompatImageView>(this, R.id.iv_shutter)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.iv_shutter)))
        // Required by the layout, not referenced afterwards
        ViewBindings.findChildViewById<AppCompatImageView>(this, R.id.iv_schedule)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.iv_schedule)))
        val tvDuration = ViewBindings.findChildViewById<TextView>(this, R.id.tv_record_duration)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.tv_record_duration)))
        ViewBindings.findChildViewById<AppCompatTextView>(this, R.id.record_time)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.record_time)))
        binding = GroupIconBinding(this, groupWatermark, ivShutter, tvDuration)
        this.tvDuration = tvDuration

        binding.group.bindGroupClick { onRecordOptionListener?.onWatermarkClick() }
        binding.icon.bindClick {
            if (!expanded) {
                onRecordOptionListener?.onStartRecord(WatermarkHideAction(this))

                // Ends the lambda here so the stop call below runs only when expanded is true.
                return@bindClick
            }
            onRecordOptionListener?.onStopRecord(WatermarkShowAction(this))
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
