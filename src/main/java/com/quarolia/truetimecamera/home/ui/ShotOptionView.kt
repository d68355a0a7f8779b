/*
 * Inflates the shot-options layout, checks that every required child exists, and bundles three
 * groups, the shutter icon and the grid on/off text into a GroupedIconBinding. A shutter tap goes
 * straight to onShotOptionsListener.onShot. Taps on the watermark, photo-template and restore
 * groups go to handler objects built once in init, each from this view and its own integer. Until
 * a caller sets onShotOptionsListener, shutter taps do nothing.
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
import app.flags.AutoScrollTouchListener
import app.camera2.ShotOptionListener
import app.model.ClickDispatcher
import app.ui.binding.GroupedIconBinding
import app.util5.bindClick
import app.util5.bindGroupClick
import com.product.base.ui.FontTextView
import com.quarolia.truetimecamera.R
import subscribe.ui.SwitchClickListener

class ShotOptionView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    val binding: GroupedIconBinding
    var onShotOptionsListener: ShotOptionListener? = null
    /**
     * Holds the tv_grid_on_off view, which is the same object passed into binding as its last
     * argument.
     */
    var tvExternal: TextView? = null

    init {

        inflate(context, R.layout.view_camera_shot_options, this)

        // Each lookup throws a NullPointerException naming the missing ID. A layout without any of
        // these views therefore fails during construction, including the views that are only
        // checked and then dropped.
        val groupPhotoTemplate = ViewBindings.findChildViewById<Group>(this, R.id.group_photo_template)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.group_photo_template)))
        val groupRestore = ViewBindings.findChildViewById<Group>(this, R.id.group_restore)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.group_restore)))
        val groupWatermark = ViewBindings.findChildViewById<Group>(this, R.id.group_watermark)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.group_watermark)))
        // Required by the layout, not referenced afterwards
        ViewBindings.findChildViewById<AppCompatImageView>(this, R.id.iv_main_switch_box)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.iv_main_switch_box)))
        ViewBindings.findChildViewById<AppCompatImageView>(this, R.id.iv_main_switch_icn)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.iv_main_switch_icn)))
        val ivShutter = ViewBindings.findChildViewById<AppCompatImageView>(this, R.id.iv_shutter)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.iv_shutter)))
        ViewBindings.findChildViewById<AppCompatImageView>(this, R.id.iv_schedule)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.iv_schedule)))
        val tvExternal = ViewBindings.findChildViewById<FontTextView>(this, R.id.tv_grid_on_off)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.tv_grid_on_off)))
        ViewBindings.findChildViewById<AppCompatTextView>(this, R.id.tv_timer_on_off)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.tv_timer_on_off)))
        ViewBindings.findChildViewById<AppCompatTextView>(this, R.id.tv_count_down_label)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.tv_count_down_label)))
        ViewBindings.findChildViewById<AppCompatTextView>(this, R.id.record_time)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.record_time)))
        // The arguments are positional: the root, then the photo-template, restore and watermark
        // groups, then the shutter icon and the grid text. Swapping two groups would wire clicks
        // to the wrong handler.
        binding = GroupedIconBinding(
            this,
            groupPhotoTemplate,
            groupRestore,
            groupWatermark,
            ivShutter,
            tvExternal
        )
        this.tvExternal = tvExternal

        // The watermark and photo-template groups receive a bound onClick reference. The restore
        // group receives the handler object itself. Each handler gets this view and a distinct
        // integer: 3, 2 or 1.
        binding.groupWatermark.bindGroupClick(SwitchClickListener(3, this)::onClick)
        binding.groupPhotoTemplate.bindGroupClick(ClickDispatcher(2, this)::onClick)
        binding.ivShutter.bindClick {
            onShotOptionsListener?.onShot()
        }
        binding.groupRestore.bindGroupClick(AutoScrollTouchListener(this, 1))
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
