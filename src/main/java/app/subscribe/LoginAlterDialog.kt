/*
 * Shows a dialog that asks the user to accept the user agreement and privacy policy before logging
 * in, with both titles in its message as tappable links. onCreate builds the view, reads the app
 * name and both URLs from the subscribe theme, and wires the buttons. Cancel only dismisses, while
 * agree runs confirmCallback and then dismisses. show will not display the dialog over a host that
 * is finishing or destroyed.
 */
package app.subscribe

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.text.toSpannable
import androidx.viewbinding.ViewBindings
import com.base.subscribe.R
import com.base.subscribe.SubInitManager
import com.base.subscribe.module.login.ALiLoginActivity
import app.model.LoginAlterBinding
import app.model.PrivacyClickSpan
import app.model.ProtocolClickListener

class LoginAlterDialog(context: ALiLoginActivity) :
    Dialog(context, R.style.CustomDialog) {
    /**
     * Assigned only in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: LoginAlterBinding
    /**
     * These three stay empty until onCreate reads them from the theme, and stay empty if an
     * attribute is absent.
     */
    var appName: String = ""
    var privacyUrl: String = ""
    var userProtocolUrl: String = ""
    /**
     * Kept as an Activity so show can check whether the host is finishing or destroyed.
     */
    private val hostActivity: Activity = context

    /**
     * Runs when the user taps agree, before the dialog is dismissed; if it is null, agree only
     * closes the dialog.
     */
    var confirmCallback: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = layoutInflater.inflate(R.layout.dialog_login_alter, null, false)
        // missingId is updated before each lookup, so if one fails, the exception at the end names
        // the resource of the view that was not found.
        var missingId = R.id.tv_agree_login
        val tvAgreeLogin = ViewBindings.findChildViewById<AppCompatTextView>(rootView, missingId)
        if (tvAgreeLogin != null) {
            missingId = R.id.tv_cancel
            val tvCancel = ViewBindings.findChildViewById<AppCompatTextView>(rootView, missingId)
            if (tvCancel != null) {
                missingId = R.id.tv_login_dialog_info
                val tvLoginDialogInfo = ViewBindings.findChildViewById<AppCompatTextView>(rootView, missingId)
                if (tvLoginDialogInfo != null) {
                    // The layout's root must be a FrameLayout, or this cast fails.
                    viewBinding = LoginAlterBinding(rootView as FrameLayout, tvAgreeLogin, tvCancel, tvLoginDialogInfo)
                    setContentView(viewBinding.root)
                    // Attributes come from the theme named in the subscribe config, not from the
                    // dialog's own style.
                    val a = context.theme.obtainStyledAttributes(
                        SubInitManager.subConfig.themeRes,
                        R.styleable.SubscribeTheme
                    )
                    appName = a.getString(R.styleable.SubscribeTheme_appName) ?: ""
                    privacyUrl = a.getString(R.styleable.SubscribeTheme_userPrivacyUrl) ?: ""
                    userProtocolUrl = a.getString(R.styleable.SubscribeTheme_userProtocolUrl) ?: ""
                    // The TypedArray must be recycled once all three values are read.
                    a.recycle()

                    // Touching outside does not close the dialog, so the user must choose cancel
                    // or agree.
                    setCanceledOnTouchOutside(false)

                    // Wrapping both titles in 《》 gives exact text to search for in the formatted
                    // message.
                    val privacyPolicy = "《${context.getString(R.string.str_privacy_policy)}》"
                    val userProtocol = "《${context.getString(R.string.str_user_protocol)}》"

                    // The format arguments go in order: app name, user protocol title, privacy
                    // policy title.
                    val alertText = context.getString(
                        R.string.str_login_dialog_info, appName,
                        userProtocol,
                        privacyPolicy
                    ).toSpannable()
                    // Each index is the first match of the bracketed title; for example, a title
                    // found at 10 with length 6 gets its span over 10 to 16.
                    val privacyPolicyStart = alertText.indexOf(privacyPolicy, ignoreCase = false)
                    val userProtocolStart = alertText.indexOf(userProtocol, ignoreCase = false)

                    val privacyClickListener = PrivacyClickSpan(this)
                    val userProtocolClickListener = ProtocolClickListener(this)

                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted
                    // at its edges.
                    alertText.setSpan(
                        privacyClickListener,
                        privacyPolicyStart,
                        privacyPolicyStart + privacyPolicy.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    alertText.setSpan(
                        userProtocolClickListener,
                        userProtocolStart,
                        userProtocolStart + userProtocol.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    // A transparent highlight hides the tint that would otherwise show while a
                    // link is pressed.
                    viewBinding.tvLoginDialogInfo.highlightColor =
                        ContextCompat.getColor(context, R.color.transparent)
                    viewBinding.tvLoginDialogInfo.text = alertText
                    // The click spans only receive taps with LinkMovementMethod set.
                    viewBinding.tvLoginDialogInfo.movementMethod = LinkMovementMethod.getInstance()

                    viewBinding.tvCancel.setOnClickListener(DialogClickListener(0, this))
                    viewBinding.tvAgreeLogin.setOnClickListener(SelectClickListener(this, 0))
                    return
                }
            }
        }
        // This is reached only when one of the three views is absent from the layout.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun show() {
        // The dialog is not shown at all when its host activity can no longer hold a window.
        if (hostActivity.isFinishing || hostActivity.isDestroyed) return

        try {
            super.show()
        } catch (e: WindowManager.BadTokenException) {
            // The window token may already be gone; skip showing
        }
    }
}
