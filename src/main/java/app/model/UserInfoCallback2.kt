package app.model

import android.widget.Toast
import com.base.subscribe.R
import com.base.subscribe.bean.UserInfo
import com.base.subscribe.module.login.ALiLoginActivity

/** After an Alipay login the user is stored: the login page says so and closes. */
class UserInfoCallback2(private val activity: ALiLoginActivity) : (UserInfo?) -> Unit {
    override fun invoke(userInfo: UserInfo?) {
        Toast.makeText(activity, R.string.vip_login_success, Toast.LENGTH_SHORT).show()
        activity.finish()
    }
}
