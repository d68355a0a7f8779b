/*
 * Shows the permission rationale as a popup along the top of the activity while a permission
 * request is under way. The popup window and its dismiss observer are kept on the interceptor, so
 * the first run builds them and later runs reuse them, only putting in the new title and message.
 * The observer goes onto the activity's lifecycle when the activity is a LifecycleOwner. Each run
 * that shows the popup also sets returnedFromSettings on the interceptor.
 */
package app.inject

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.permission.PopupDismissObserver
import app.permission.PermissionExtInfo
import app.permission.PermissionRationaleInterceptor

/**
 * 显示权限说明弹窗的[Runnable]对象
 * @param helper PermissionRationaleInterceptor
 * @param activity Activity
 * @param info PermissionExtInfo
 */
class NoticeOrPopupRunnable1(private val helper:PermissionRationaleInterceptor,
                             private val activity: Activity,
                             private val info: PermissionExtInfo
): Runnable {
    override fun run() {
        //正在请求权限且Activity没有被销毁，才能显示弹窗
        if (helper.requesting && !activity.isFinishing && !activity.isDestroyed){
            // The decor view serves twice: as the parent the popup layout is inflated against, so
            // its layout params resolve, and as the view the popup is shown over.
            val decorView = activity.window.decorView as ViewGroup

            //刷新popupWindow的内容
            if (helper.popupWindow ==null){
                helper.popupWindow = PopupWindow(activity).apply {
                    val contentView = LayoutInflater.from(activity).inflate(R.layout.permission_popup, decorView, false)
                    this.contentView = contentView
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    animationStyle = android.R.style.Animation_Dialog
                    // A zero colour is fully transparent, so only the layout's own background
                    // shows, and a tap outside the popup can close it.
                    setBackgroundDrawable( ColorDrawable(0) )
                    isTouchable = true
                    isOutsideTouchable = true
                }
            }
            // The title and message are set again on every run, so a reused popup shows the
            // current request's text.
            helper.popupWindow?.apply {
                contentView.findViewById<TextView>(R.id.tv_title).text = info.title //提示标题
                contentView.findViewById<TextView>(R.id.tv_message).text = info.message //提示内容
                //显示到界面
                showAtLocation(decorView, Gravity.TOP, 0,0)
            }

            //添加到对应的Activity生命周期中
            if (helper.dismissObserver == null) {
                helper.dismissObserver = PopupDismissObserver(helper, activity)
            }
            helper.dismissObserver?.let { observer->
                (activity as? LifecycleOwner)?.lifecycle?.addObserver(observer)
            }
            helper.returnedFromSettings = true
        }
    }
}
