/*
 * Shows a dialog holding an editable team name, a code and a share text built from the name, code,
 * another string and a link. Its click listeners either share that text, focus the name field, or
 * pass the dialog to other handlers. When the dialog is dismissed, a non-empty name in the field
 * goes to onResult before it closes. The show method will not open over a finishing or destroyed
 * activity, and it swallows BadTokenException.
 */
package invite

import android.app.Activity
import android.content.ContextWrapper
import android.app.Dialog
import android.view.WindowManager
import app.base.AppFlags
import com.quarolia.truetimecamera.team.mine.MyTeamActivity
import common.DialogClickListener
import app.ui.binding.EditFormBinding
import app.model.ClickDispatcher
import subscribe.ui.DispatchClickListener
import app.report.ReportManager
import app.util5.DpUtils

class InviteDialog(context: MyTeamActivity, teamName: String, code: String, wxName: String, downLink: String, val onResult: ((String) -> Unit)?) :
    Dialog(context, 2132082989) {

	companion object {
    	@JvmField val defaultValue = 0
	}

    val binding by lazy { EditFormBinding.inflate(layoutInflater) }
    init {
        // Keeps the dialog out of screenshots unless the flag is set
        if(!AppFlags.allowScreenshot) window?.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)

        setContentView(binding.root)
        // Placed after setContentView because the root's layoutParams are read here; the width
        // becomes 313.33dp converted to pixels.
        binding.root.layoutParams.apply { width = DpUtils.dpToPx(context, 313.33f) }

        binding.run {
            input.setText(teamName)

            hint.text = code
            hint.setOnClickListener(ClickDispatcher(3, this@InviteDialog))

            // The name is read from the field once, at construction, so later edits to the name
            // never change this shared text.
            subtitle.text = context.getString(2132017509, code, context.getString(2132017446), wxName, input.text, downLink)

            title.setOnClickListener(DialogClickListener(this@InviteDialog, 2))
            caption.setOnClickListener(ShareTeamCodeListener(context, this@InviteDialog))
            icon.setOnClickListener(DispatchClickListener(3, this@InviteDialog))
            thumbnail.setOnClickListener(NameFocusListener(context, this@InviteDialog))
        }
    }

    override fun show() {
        var host = context
        // Walks the ContextWrapper chain until it reaches an Activity or a context that is not a
        // wrapper.
        while (host !is Activity && host is ContextWrapper) host = host.baseContext
        if (host is Activity) {
            val activity = host
            if (activity.isFinishing || activity.isDestroyed) {
                return
            }
        }
        try {
            ReportManager.reportWithParam(2, "show", "dialog", "invite_dialog")
            super.show()
        }catch (e: WindowManager.BadTokenException){
            return
        }
    }

    override fun dismiss() {
        val value = binding.input.text.toString()
        // An empty field skips the callback, so clearing the name reports nothing.
        if (value.isNotEmpty()) onResult?.invoke(value)
        super.dismiss()
    }
}
