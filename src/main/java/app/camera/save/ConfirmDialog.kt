/*
 * Shows a fixed-width confirmation dialog whose binding.subtitle shows the title argument. A tap
 * on binding.title runs onConfirm, and any other close runs onDismiss. The confirmed flag links
 * the two: ConfirmClickListener sets it, DismissListener reads it and show() clears it.
 */
package app.camera.save

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.base.AppFlags
import app.ui.binding.TextPairBinding
import app.util5.DpUtils

class ConfirmDialog(
    context: Context,
    title: String,
    onConfirm: (() -> Unit)?,
    onDismiss: (() -> Unit)?,
) : Dialog(context, 2132082989) {
    
    /**
     * Inflated on first access. Each required view is checked in order, and the first missing one
     * fails with its resource name.
     */
    private val binding by lazy {
        val view = layoutInflater.inflate(2131558503, null, false)
        // Id of the first required view that is missing, reported in the exception below
        var missingId = 2131361998
        if (ViewBindings.findChildViewById<ImageView>(view, 2131361998) != null) {
            missingId = 2131362211
            val titleView = ViewBindings.findChildViewById<TextView>(view, 2131362211)
            if (titleView != null) {
                missingId = 2131362616
                val subtitleView = ViewBindings.findChildViewById<TextView>(view, 2131362616)
                if (subtitleView != null) {
                    missingId = 2131362617
                    if (ViewBindings.findChildViewById<TextView>(view, 2131362617) != null) {
                        return@lazy TextPairBinding(view as ConstraintLayout, titleView, subtitleView)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
    var confirmed = false
    
    init {
        // Unless screenshots are allowed, the window is marked secure, which keeps its content out
        // of screenshots and non-secure displays.
        if (!AppFlags.allowScreenshot) {
            window?.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE, 
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
        // The content must be set before the width is changed, because a view inflated with a null
        // parent has no layoutParams until setContentView assigns them.
        setContentView(binding.root)
        binding.root.layoutParams.width = DpUtils.dpToPx(context, 266.67f)
        binding.subtitle.text = title
        binding.title.setOnClickListener(ConfirmClickListener(this, onConfirm))
        setOnDismissListener(DismissListener(this, onDismiss))
    }
    
    override fun show() {
        // Cleared on every show, so a confirm from an earlier showing cannot suppress onDismiss.
        confirmed = false
        var host = context
        // Unwraps ContextWrapper layers to reach an Activity. If there is no Activity underneath,
        // the loop ends and the dialog is shown anyway.
        while (host !is Activity && host is ContextWrapper) host = host.baseContext
        if (host is Activity && (
            host.isFinishing || host.isDestroyed
        )) return
        // Adding the window can still fail with BadTokenException once the activity's token is
        // gone. In that case nothing is shown.
        try {
            super.show()
        } catch (ignored: WindowManager.BadTokenException) {
        }
    }
}
