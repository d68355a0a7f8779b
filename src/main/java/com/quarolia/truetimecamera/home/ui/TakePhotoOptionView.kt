package com.quarolia.truetimecamera.home.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import com.quarolia.truetimecamera.R
import app.ui.binding.ViewGroupIconBinding
import kotlin.jvm.internal.Ref
import app.util5.DebouncedClickListener
import app.util5.bindGroupClick
import app.util5.bindClick

/**
 * Row of capture options and the shutter; every click is forwarded to optionListener.
 */
class TakePhotoOptionView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    /**
     * Stays null until assigned, and clicks before that do nothing.
     */
    var optionListener: capture.TakePhotoOptionListener? = null
    val binding: ViewGroupIconBinding

    fun getIvShutter(): View {
        return binding.ivShutter
    }

    init {
        View.inflate(context, R.layout.view_option_take_photo, this)
        binding = run bind@{
            // Every child is required; the id that was looked up last is reported when one is missing.
            var missingId = R.id.group_filter
            run views@{
                val groupFilter = ViewBindings.findChildViewById<Group>(this, missingId) ?: return@views
                missingId = R.id.group_mode
                val groupMode = ViewBindings.findChildViewById<Group>(this, missingId) ?: return@views
                missingId = R.id.group_photo_album
                val groupPhotoAlbum = ViewBindings.findChildViewById<Group>(this, missingId) ?: return@views
                missingId = R.id.group_team
                val groupTeam = ViewBindings.findChildViewById<Group>(this, missingId) ?: return@views
                missingId = R.id.group_watermark
                val groupWatermark = ViewBindings.findChildViewById<Group>(this, missingId) ?: return@views
                missingId = R.id.iv_filter
                // Looked up only to require the view; the binding keeps just the groups and the
                // shutter.
                ViewBindings.findChildViewById<AppCompatImageView>(this, missingId) ?: return@views
                missingId = R.id.iv_photo_album
                ViewBindings.findChildViewById<AppCompatImageView>(this, missingId) ?: return@views
                missingId = R.id.iv_shutter
                val ivShutter = ViewBindings.findChildViewById<AppCompatImageView>(this, missingId) ?: return@views
                missingId = R.id.iv_team
                ViewBindings.findChildViewById<AppCompatImageView>(this, missingId) ?: return@views
                missingId = R.id.iv_watermark
                ViewBindings.findChildViewById<AppCompatImageView>(this, missingId) ?: return@views
                missingId = R.id.tv_filter
                ViewBindings.findChildViewById<AppCompatTextView>(this, missingId) ?: return@views
                missingId = R.id.tv_photo_album
                ViewBindings.findChildViewById<AppCompatTextView>(this, missingId) ?: return@views
                missingId = R.id.tv_team
                ViewBindings.findChildViewById<AppCompatTextView>(this, missingId) ?: return@views
                missingId = R.id.tv_watermark
                ViewBindings.findChildViewById<AppCompatTextView>(this, missingId) ?: return@views
                return@bind ViewGroupIconBinding(
                    this,
                    groupFilter,
                    groupMode,
                    groupPhotoAlbum,
                    groupTeam,
                    groupWatermark,
                    ivShutter
                )
            }
            // Reached only when a lookup returned null; missingId is the id of that view.
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
        }

        // Clicks are bound on the Group, so the handler covers all of that group's views.
        binding.groupWatermark.bindClick {
            optionListener?.onWatermarkClick()
        }

        val onShutterClick: (View) -> Unit = {
            optionListener?.onTakePhoto()
        }
        // The last-click time lives in this LongRef, so only this shutter shares it; 2000L is the
        // throttle window handed to DebouncedClickListener.
        val lastClickTime = Ref.LongRef()
        binding.ivShutter.setOnClickListener(DebouncedClickListener(lastClickTime, 2000L, onShutterClick))

        binding.groupFilter.bindClick {
            optionListener?.onFilterClick()
        }

        // The team group starts hidden, but its click handler is still bound, so showing it later
        // makes it clickable with no extra setup.
        binding.groupTeam.isVisible = false
        binding.groupTeam.bindGroupClick {
            optionListener?.onTeamClick()
        }

        binding.groupPhotoAlbum.bindClick {
            optionListener?.onAlbumClick()
        }
    }

}
