/*
 * Base screen for managing a subscription renewal. Subclasses supply the layout and the ViewPager2
 * fragment adapter, and this class wires up the header views, the refund button and the user's
 * subscription summary. onCreate fixes the order: inflate the layout, read the phone number extra,
 * look up views in initView, fill them in setUserInfo, then attach the adapter in initViewPager.
 * setUserInfo and initViewPager use only the view fields that initView sets, so an override of
 * initView that skips super leaves them null and those steps quietly do nothing.
 */
package com.base.subscribe.base

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.base.subscribe.R
import com.base.subscribe.UserManager
import com.base.subscribe.base.dialog.SubRefundDialog
import com.bumptech.glide.Glide
import util.TimeFormatUtils
import app.util5.bindClick

abstract class SubBaseRenewalManagerActivity : AppCompatActivity() {

    /**
     * Typed as View, not ImageView; setUserInfo loads the avatar only when the found view really
     * is an ImageView.
     */
    var ivAvatar: View? = null
    var tvNickName: TextView? = null
    var ivSubBadge: View? = null
    var tvExpireDate: TextView? = null

    var mViewPager: ViewPager2? = null
    /**
     * Set in onCreate from the KEY_PHONE_NUM extra, or empty when that extra is absent; the refund
     * click reads it when tapped, not when the listener is bound.
     */
    var phoneNum = ""

    var actRenewalRefundBtn: View? = null

    open fun initView() {
        ivAvatar = findViewById(R.id.renewal_avatar)
        tvNickName = findViewById(R.id.renewal_nick_name)
        ivSubBadge = findViewById(R.id.renewal_vip_badge)
        tvExpireDate = findViewById(R.id.renewal_expire_date)
        mViewPager = findViewById(R.id.renewal_view_pager)

        actRenewalRefundBtn = findViewById(R.id.actRenewalRefundBtn)
        // The refund button is optional in subclass layouts; if it is missing, no click handler is
        // attached.
        actRenewalRefundBtn?.let {
            it.bindClick {
                val context = it.getContext()
                SubRefundDialog(context, phoneNum).show()
            }
        }
    }

    open fun initViewPager() {
        mViewPager?.apply {
            // A null adapter from createFragmentAdapter leaves the pager with no pages.
            adapter = createFragmentAdapter()
            currentItem = 0
        }
    }

    abstract fun createFragmentAdapter(): FragmentStateAdapter?
    abstract fun onBindingLayout(): Int
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(onBindingLayout())
        phoneNum = intent.getStringExtra(KEY_PHONE_NUM) ?: ""
        initView()
        setUserInfo()
        initViewPager()
    }

    open fun setUserInfo() {
        val localUserInfo = UserManager.getLocalUserInfo()
        localUserInfo?.let { userInfo ->
            ivAvatar?.let { badgeImg ->
                if (badgeImg is ImageView) {
                    Glide.with(this)
                        .load(userInfo.avatar)
                        .placeholder(R.drawable.icon_default_user).error(R.drawable.icon_default_user)
                        .into(badgeImg)
                }
            }

            if (userInfo.nickName.isNullOrBlank()) {
                // Without a nickname, show the user label followed by the last six characters of the id
                if (userInfo.id.length > 6) {
                    tvNickName?.text = String.format(
                        "%s_%s",
                        getString(R.string.text_user),
                        userInfo.id.substring(userInfo.id.length - 6)
                    )
                } else {
                    // Ids of six characters or fewer are shown whole, so "12345" becomes the user
                    // label, an underscore, then "12345".
                    tvNickName?.text = String.format(
                        "%s_%s",
                        getString(R.string.text_user),
                        userInfo.id
                    )
                }
            } else {
                tvNickName?.text = userInfo.nickName
            }

            ivSubBadge?.visibility = if (userInfo.isVip) View.VISIBLE else View.GONE

            // Lifetime subscribers get a fixed label. Other subscribers get the expiry timestamp,
            // formatted with the str_expire_date_format pattern and placed into
            // str_vip_finish_time_info. Non-subscribers get the not-yet text.
            tvExpireDate?.text = if (userInfo.isVip) {
                if (userInfo.isForeverVip) {
                    getString(R.string.str_vip_forever)
                } else {
                    getString(
                        R.string.str_vip_finish_time_info,
                        TimeFormatUtils.formatTimestamp(
                            getString(R.string.str_expire_date_format),
                            userInfo.vipExpireTimeTimestamp
                        )
                    )
                }
            } else {
                getString(R.string.string_not_yet_vip)
            }

        } ?: run {
            // With no local user, the badge and the expiry line are hidden rather than emptied,
            // and the avatar keeps whatever the layout shows.
            tvNickName?.text = getString(R.string.str_not_login)
            ivSubBadge?.visibility = View.GONE
            tvExpireDate?.visibility = View.GONE
        }
    }

    companion object {
        const val KEY_PHONE_NUM = "RenewalManagerPhoneNum"
    }

}
