/*
 * Shows a fixed-width dialog whose views are bound lazily: the first use of binding inflates the
 * layout and looks up six child views, throwing a NullPointerException naming the resource when
 * one is absent. Construction applies window flags, sets the content, fixes the width and attaches
 * click listeners. After that, the setters show or hide individual texts. show proceeds only while
 * the owning activity, if one can be found, is still alive.
 */
package app.team

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewbinding.ViewBindings
import android.app.Dialog
import app.base.AppFlags
import app.ui.action.DialogClickListener
import app.ui.binding.LoadingDialogBinding
import app.ui.click.ActionClickListener
import app.util5.DpUtils

// 2132082989 is the dialog theme resource
class LoadingDialog(context: Context) : Dialog(context, 2132082989) {
    val binding: LoadingDialogBinding by lazy {
        // layout and view ids of the dialog
        val view = LayoutInflater.from(context).inflate(2131558511, null, false)
        val titleText = ViewBindings.findChildViewById<TextView>(view, 2131361999)
            ?: throw missingViewException(view, 2131361999)
        val icon = ViewBindings.findChildViewById<ImageView>(view, 2131362038)
            ?: throw missingViewException(view, 2131362038)
        val subtitleText = ViewBindings.findChildViewById<TextView>(view, 2131362044)
            ?: throw missingViewException(view, 2131362044)
        val container = ViewBindings.findChildViewById<FrameLayout>(view, 2131362114)
            ?: throw missingViewException(view, 2131362114)
        val extraText = ViewBindings.findChildViewById<TextView>(view, 2131362115)
            ?: throw missingViewException(view, 2131362115)
        val buttonText = ViewBindings.findChildViewById<TextView>(view, 2131362118)
            ?: throw missingViewException(view, 2131362118)
        LoadingDialogBinding(view as LinearLayoutCompat, titleText, icon, subtitleText, container, extraText, buttonText)
    }
    init {
        // FLAG_SECURE blocks screenshots and screen recording of this window unless
        // AppFlags.allowScreenshot is set.
        if (!AppFlags.allowScreenshot) {
            window?.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        setContentView(binding.root)
        // The root is inflated with a null parent, so it has layoutParams only after
        // setContentView supplies them; the width is then set to 266.67 dp converted to pixels.
        binding.root.layoutParams.width = DpUtils.dpToPx(context, 266.67f)

        binding.icon.setOnClickListener(DialogClickListener(2, this))

        binding.titleText.setOnClickListener(ActionClickListener(3, this))
    }

    fun setTitleText(text: String?) {
        // A non-null text makes the title visible and sets it; null hides it with GONE, so it
        // takes no space.
        text?.let {
            binding.titleText.visibility = View.VISIBLE
            binding.titleText.text = it
        } ?: run {
            binding.titleText.visibility = View.GONE
        }
    }

    fun setSubtitleText(text: String?) {
        text?.let {
            binding.subtitleText.text = it
            binding.subtitleText.visibility = View.VISIBLE
        } ?: run {
            binding.subtitleText.visibility = View.GONE
        }
    }

    /**
     * Writes to the view bound as buttonText, not to a separate message view; null hides that
     * view.
     */
    fun setMessageText(text: String?) {
        text?.let {
            binding.buttonText.text = it
            binding.buttonText.visibility = View.VISIBLE
        } ?: run {
            binding.buttonText.visibility = View.GONE
        }
    }

    override fun show() {
        var activity = context
        // Unwraps nested ContextWrappers until it finds an Activity or reaches a base that is no
        // longer a wrapper; for a ContextThemeWrapper around an activity this takes one step.
        while (activity !is Activity && activity is ContextWrapper) activity = activity.baseContext
        if (activity is Activity) {
            if (activity.isFinishing || activity.isDestroyed) {
                return
            }
        }
        // A BadTokenException from a window token that is no longer valid is swallowed, so the
        // dialog just does not appear.
        try {
            super.show()
        } catch (e: WindowManager.BadTokenException) {
        }
    }
}

/**
 * getResourceName turns the numeric id into its full resource name for the message.
 */
private fun missingViewException(root: View, id: Int): NullPointerException =
    NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
