/*
 * A dialog that cannot be cancelled and asks whether to stop auto renewal, styled from the theme
 * resource RenewalManagerActivity.cancelRenewalDialogTheme. onCreate reads five style attributes
 * into the fields below and then applies them to the header image, the message, the keep button
 * and the cancel-renewal text. Only the cancel-renewal text runs onCancel before dismissing. show
 * refuses to run over a finishing or destroyed activity.
 */
package app.ui.team

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.base.subscribe.R
import com.base.subscribe.module.renewal.RenewalManagerActivity

class CancelRenewalDialog(
    private val ctx: Context,
    val onCancel: (() -> Unit)?,
) : Dialog(ctx, R.style.AppDialog) {

    private var topBackground: Drawable? = null
    @ColorInt
    private var contentColor: Int = Color.BLACK
    private var buttonBackground: Drawable? = null
    @ColorInt
    private var buttonTextColor: Int = Color.BLACK
    @ColorInt
    private var bottomTextColor: Int = Color.BLACK

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_cancel_auto_renewal_layout)
        // The back key and outside taps cannot close it, so one of the two buttons must be used.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        val attrs = context?.theme?.obtainStyledAttributes(
            RenewalManagerActivity.cancelRenewalDialogTheme,
            R.styleable.CancelRenewalDialog
        )
        // Missing attributes fall back: both drawables to solid blue, button text to white, and
        // the other text colours to black.
        attrs?.run {
            topBackground = getDrawable(R.styleable.CancelRenewalDialog_topBackground)
                ?: ColorDrawable(Color.BLUE)
            contentColor = getColor(R.styleable.CancelRenewalDialog_contentColor, Color.BLACK)
            buttonBackground = getDrawable(R.styleable.CancelRenewalDialog_buttonBackground)
                ?: ColorDrawable(Color.BLUE)
            buttonTextColor = getColor(R.styleable.CancelRenewalDialog_buttonTextColor, Color.WHITE)
            bottomTextColor = getColor(R.styleable.CancelRenewalDialog_bottomTextColor, Color.BLACK)
        }
        // The TypedArray is recycled only after every attribute has been read from it.
        attrs?.recycle()

        findViewById<AppCompatImageView>(R.id.top_background).apply {
            setImageDrawable(topBackground)
        }

        findViewById<AppCompatTextView>(R.id.tv_content).apply {
            setTextColor(contentColor)
        }

        findViewById<AppCompatTextView>(R.id.cancel).apply {
            background = buttonBackground
            setTextColor(buttonTextColor)
            // Closes without calling onCancel, so renewal is left as it is.
            setOnClickListener { dismiss() }
        }

        findViewById<AppCompatTextView>(R.id.renewal_cancel).apply {
            setTextColor(bottomTextColor)
            setOnClickListener {
                onCancel?.invoke()
                dismiss()
            }
        }

    }

    override fun show() {
        // Skips showing when the activity is finishing or destroyed, because adding a window to it
        // would fail.
        if (ctx is Activity) {
            val activity = ctx
            if (activity.isFinishing || activity.isDestroyed) return
        }
        // A BadTokenException from a window token that is no longer valid is swallowed, so the
        // dialog simply does not appear.
        try {
            super.show()
        } catch (e: WindowManager.BadTokenException) {
        }
    }
}
