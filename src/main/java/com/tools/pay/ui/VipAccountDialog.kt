package com.tools.pay.ui

import android.app.Dialog
import android.content.Context
import android.view.View

/**
 * The pay SDK's account dialog. Its buttons (SettingsClickListener's and ViewClickHandler's last
 * kinds) close it; nothing in the app opens it.
 */
class VipAccountDialog(context: Context) : Dialog(context) {

    companion object {
        @JvmStatic
        fun onViewClicked(dialog: VipAccountDialog, view: View) {
            dialog.dismiss()
        }

        @JvmStatic
        fun onAccountClick(dialog: VipAccountDialog, view: View) {
            dialog.dismiss()
        }
    }
}
