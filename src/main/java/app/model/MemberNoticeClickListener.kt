/*
 * On click, opens MemberNoticeActivity from the BindAccountDialog's context with no extras and a
 * null options bundle.
 */
package app.model

import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import com.base.subscribe.module.notice.MemberNoticeActivity
import app.subscribe.ui.BindAccountDialog

class MemberNoticeClickListener(private val holder: BindAccountDialog) : BaseClickListener() {
    override fun onClick(v: View) {
        ContextCompat.startActivity(
            holder.context,
            Intent(holder.context, MemberNoticeActivity::class.java),
            null,
        )
    }
}
