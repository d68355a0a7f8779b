/*
 * Routes one click to a screen action chosen by the integer type and runs it on target, which is
 * cast to the class that type expects. The listener keeps only the two constructor values, so each
 * attached instance is fixed to one type and one target. Case 0 handles logged-out users only: a
 * VIP gets an account-binding dialog, anyone else is sent to the login activity. Case 4 shows a
 * confirmation dialog only when the preference store has no location. The other cases each make
 * one call on target.
 */
package subscribe.ui

import android.content.Intent
import android.view.View
import app.prefs.PreferenceStore
import app.subscribe.ui.BindAccountDialog
import app.ui3.ConfirmDialog
import app.model.BindAccountListener
import com.base.subscribe.UserManager
import com.base.subscribe.module.login.ALiLoginActivity
import com.base.subscribe.module.product.SubFeatureFragment
import com.common.pay.push.MessageListActivity
import com.quarolia.truetimecamera.home.ui.TakePhotoOptionView
import com.quarolia.truetimecamera.team.pay.BelnoTorActivity
import com.tools.pay.ui.SubInfoActivity
import invite.InviteDialog

/**
 * 按 type 分发到不同页面的点击监听。
 */
public class DispatchClickListener(val type: Int, val target: Any) : View.OnClickListener {
    /**
     * type fixes both the action and the class target must be: 0 is SubFeatureFragment, 1
     * MessageListActivity, 2 TakePhotoOptionView, 3 InviteDialog, 4 BelnoTorActivity, others
     * SubInfoActivity. A mismatch throws ClassCastException.
     */
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val fragment = target as SubFeatureFragment
                // A logged-in user gets no action from this branch.
                if (!UserManager.isLogin()) {
                    // Both paths go through fragment.context, so a fragment without a context
                    // opens nothing.
                    if (UserManager.isVip()) {
                        // 已是会员但未登录，提示绑定账号
                        fragment.context?.let {
                            BindAccountDialog(it, BindAccountListener(fragment)).show()
                        }
                    } else {
                        fragment.context?.let {
                            it.startActivity(Intent(it, ALiLoginActivity::class.java))
                        }
                    }
                }
            }

            1 -> (target as MessageListActivity).finish()

            // optionListener may be null, in which case the click does nothing.
            2 -> (target as TakePhotoOptionView).optionListener?.onRefreshTime()

            3 -> (target as InviteDialog).dismiss()

            4 -> {
                val activity = target as BelnoTorActivity
                // If a location is already stored, the click does nothing.
                if (!PreferenceStore.holder.getInstance(activity).hasLocation()) {
                    val confirmDialog = ConfirmDialog(activity)
                    confirmDialog.setMessageText(2132017697)
                    confirmDialog.setConfirmText(2132017695)
                    // The confirm button reports back to this same activity through its
                    // ConfirmClickListener.
                    confirmDialog.confirmListener = BelnoTorActivity.ConfirmClickListener(activity)
                    confirmDialog.show()
                }
            }

            else -> (target as SubInfoActivity).onBackPressed()
        }
    }
}
