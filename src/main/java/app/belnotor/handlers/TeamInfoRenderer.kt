/*
 * Fills the activity's profile header from a team user info result: nickname, VIP status line,
 * avatar through Glide, and the join button's visibility. A failure caused by LogoutException
 * instead opens TeamIntroActivity and posts TokenExpiredEvent, while other failures and a null
 * success payload change nothing on screen.
 */
package app.belnotor.handlers

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import app.event.TokenExpiredEvent
import app.util5.ApiResult
import app.util5.LogoutException
import com.bumptech.glide.Glide
import com.quarolia.truetimecamera.R
import com.quarolia.truetimecamera.network.entity.TeamUserInfo
import com.quarolia.truetimecamera.team.TeamIntroActivity
import com.quarolia.truetimecamera.team.pay.BelnoTorActivity
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.Date

class TeamInfoRenderer(private val value: ApiResult<*>,
                       private val activity: BelnoTorActivity
) {

    fun render() {
        val dvl = value
        if (dvl is ApiResult.Success) {
            // The nullable cast lets null data through; data of any other type throws.
            val belnoTorConfig = dvl.data as TeamUserInfo?
            if (belnoTorConfig != null) {
                val userInfo = belnoTorConfig.userInfo
                activity.binding.nicknameText.text = userInfo?.teamNickname
                // With no userInfo the status text is cleared to null, and the nickname is cleared
                // too.
                activity.binding.vipStatusText.text = if (userInfo != null) {
                    when {
                        // Only -1 and 0 get fixed strings; every other value, negative ones
                        // included, is read as epoch milliseconds.
                        userInfo.teamVipExpireTime == -1L -> {
                            activity.getString(R.string.mzsyxj_app_a_j_t)
                        }

                        userInfo.teamVipExpireTime == 0L -> {
                            activity.getString(R.string.mzsyxj_app_n_j_t)
                        }

                        else -> {
                            // With no locale or time zone given, SimpleDateFormat formats in the
                            // device defaults, so the same expiry can show a different day in
                            // another time zone.
                            val vipEndFormatted = SimpleDateFormat("yyyy/MM/dd").format(
                                Date(userInfo.teamVipExpireTime)
                            )
                            val text = activity.getString(R.string.app_t_v_t, vipEndFormatted)
                            SpannableString(text).apply {
                                val colorSpan = ForegroundColorSpan(
                                    ContextCompat.getColor(activity, R.color.theme_color)
                                )
                                // The app_t_v_t string must contain its formatted argument, or
                                // indexOf returns -1 and setSpan throws; the color runs from the
                                // date to the end of the text.
                                val start = text.indexOf(vipEndFormatted)
                                setSpan(colorSpan, start, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                        }
                    }
                } else null

                // The placeholder shows while the avatar loads.
                Glide.with(activity)
                    .load(userInfo?.avatar)
                    .placeholder(R.drawable.icon_me_default_no_login)
                    .into(activity.binding.avatarImage)

                // The join button is only offered while the user has no team
                activity.binding.joinTeamBtn.visibility = if (belnoTorConfig.teamInfo == null) View.VISIBLE else View.GONE
            }
        } else if (dvl is ApiResult.Failure && dvl.error is LogoutException) {
            // The intro screen is opened before TokenExpiredEvent is posted.
            TeamIntroActivity.start(activity)
            EventBus.getDefault().post(TokenExpiredEvent())
        }
    }
}
