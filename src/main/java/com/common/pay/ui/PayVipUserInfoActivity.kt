/*
 * Shows the signed-in user's VIP profile (avatar, nickname, VIP badge and an expiry or status
 * line), a four-column feature grid and an auto-looping product banner with a dots indicator.
 * onCreate inflates the binding and fills the profile through setUserInfo. Only when that finds a
 * user does it query the subscription state and wire the grid and banner. The isSubscribed flag is
 * written by coroutines in onCreate and onResume and read by the renewal button's click listener,
 * which opens SubRenewalManagerActivity only while the flag is true. A user sync through
 * SubscribePricing runs on every creation and pushes any result into UserManager.
 */
package com.common.pay.ui

import app.pay.product.BannerPagerAdapter
import app.pay.product.VipFeatureAdapter
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.ui3.BaseSubActivity
import com.base.subscribe.UserManager
import com.media.picker.widget.StatusBar
import com.bumptech.glide.Glide
import com.common.pay.R
import com.common.pay.sub.SubRenewalManagerActivity
import com.google.android.material.imageview.ShapeableImageView
import com.lib.banner.BannerAdapter
import com.lib.banner.BannerDriver
import com.lib.banner.HandlerCallback
import com.lib.banner.indictor.BannerIndicator
import com.lib.banner.indictor.IndicatorPager
import com.tools.pay.PaySdk
import config.PaySettings
import databinding.PayBinding
import dots.DotsListener
import dots.DotsObserver
import kotlinx.coroutines.launch
import app.pay.subscribe.SubscribePricing
import app.pay3.UserStore
import util.DateFormats
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 用户 Vip 信息
 */
class PayVipUserInfoActivity : BaseSubActivity() {

    /**
     * Null until onCreate inflates it, so every view use goes through safe calls.
     */
    var binding: PayBinding? = null

    /**
     * Written by getVipStatus and by onResume's coroutine and read by the renewal click handler
     * when it runs, so a click before either check finishes sees false and does nothing.
     */
    var isSubscribed = false

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // inflateBinding throws a NullPointerException naming the first missing view, so a broken
        // layout fails here on create instead of later.
        binding = inflateBinding()
        setContentView(binding?.root)
        binding?.apply {
            ivTopBg?.let {
                Glide.with(it.context)
                    .load(R.drawable.ic_pay_img_top_bg)
                    .into(it)
            }

            ivBack?.setOnClickListener { finish() }
        }

        // The rest of the page is only set up when a user is present.
        if (setUserInfo()) {
            // Runs on the lifecycle scope, so the check is cancelled if the activity is destroyed
            // first.
            lifecycleScope.launch {
                getVipStatus()
            }

            binding?.apply {
                rvVipFeature?.let {
                    // The grid has four columns of vertically scrolling feature items built from
                    // PaySettings.userInfoActivitySub.
                    it.layoutManager =
                        GridLayoutManager(it.context, 4, RecyclerView.VERTICAL, false)
                    val adapter = VipFeatureAdapter(PaySettings.userInfoActivitySub)
                    it.adapter = adapter
                }
            }

            binding?.apply {
                // The adapter is set on the pager first because the dots indicator below reads it
                // back from viewPager.adapter.
                vp2Good?.let { pager ->
                    pager.adapter = BannerPagerAdapter(PaySettings.userInfoActivityBanner)
                    val driver = BannerDriver(pager)
                    val indicator = goodIndicator
                    val viewPager = driver.viewPager
                    // The indicator is optional. When present, it must not already be attached and
                    // the pager adapter must be a BannerAdapter, or an IllegalStateException is
                    // thrown.
                    if (indicator != null) {
                        check(!indicator.isAttached) { "Indicator is already attached" }
                        val dotsAdapter = viewPager.adapter as? BannerAdapter
                            ?: throw IllegalStateException("Please set an adapter to the view pager (1 or 2) or the recycler before initializing the dots indicator")
                        dotsAdapter.registerAdapterDataObserver(DotsObserver(DotsListener(indicator)))
                        indicator.pager = IndicatorPager(viewPager, dotsAdapter)
                        indicator.refreshDots()
                        // Marked attached only after its observer and pager are in place, so an
                        // exception above leaves it unattached.
                        indicator.isAttached = true
                    }
                    driver.bindLifecycle(this@PayVipUserInfoActivity)
                    // Throws if this driver was already attached, so the callback and observer
                    // registrations below cannot run twice for it.
                    check(!driver.isAttached) { "BannerMediator is already attached" }
                    val bannerAdapter = driver.adapter
                        ?: throw IllegalStateException("BannerMediator attached before ViewPager2 has an adapter")
                    driver.isAttached = true
                    // sideCount is capped at the adapter's extraCount(). For example, sideCount 3
                    // with extraCount 2 becomes 2, and a page callback that already exists gets
                    // the same cap.
                    val extraCount = bannerAdapter.extraCount()
                    if (driver.sideCount > extraCount) {
                        driver.sideCount = extraCount
                        driver.adapter?.let {
                            val count = it.extraCount()
                            if (driver.sideCount > count) {
                                driver.sideCount = count
                            }
                        }
                        driver.pageCallback?.sideCount = driver.sideCount
                    }
                    // The handler is created before the page callback because the callback takes
                    // driver.handler when it is built. An existing handler or callback is reused
                    // rather than replaced.
                    if (driver.handler == null) {
                        driver.handler = Handler(Looper.getMainLooper(), HandlerCallback(driver, bannerAdapter))
                    }
                    if (driver.pageCallback == null) {
                        val callback = BannerDriver.PageChangeCallback(bannerAdapter, driver.handler)
                        callback.isAutoLoop = driver.isAutoLoop
                        callback.loopInterval = driver.loopInterval
                        callback.sideCount = driver.sideCount
                        driver.pageCallback = callback
                    }
                    driver.pageCallback?.let { viewPager.registerOnPageChangeCallback(it) }
                    if (driver.dataObserver == null) {
                        driver.dataObserver = driver.DataObserver()
                    }
                    driver.dataObserver?.let { bannerAdapter.registerAdapterDataObserver(it) }
                    // Picks the start page. With no items it stays -1. When extraCount is 1, it is
                    // 1 for three or more items and -1 for fewer. Any other extraCount is used as
                    // is, so extraCount 2 with 7 items starts at 2.
                    var position = -1
                    driver.adapter?.let {
                        val extra = it.extraCount()
                        val itemCount = it.itemCount
                        if (itemCount > 0) {
                            position = if (extra == 1) {
                                if (itemCount < 3) -1 else 1
                            } else {
                                extra
                            }
                        }
                    }
                    // The start page is set without smooth scrolling, and the loop is started only
                    // after it.
                    viewPager.setCurrentItem(position, false)
                    driver.startLoop()
                }
            }
        }

        // Runs whether or not a user was found. A non-null sync result updates UserManager, but
        // the views filled above are not refreshed here.
        lifecycleScope.launch {
            SubscribePricing.syncUser(null)?.let {
                UserManager.updateUserInfo(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The subscription is rechecked on every resume, and the click listener is set only after
        // that check returns, replacing the previous one.
        lifecycleScope.launch {
            isSubscribed = PaySdk.isOnSubscribe()
            binding?.tvRenewalManager?.setOnClickListener {
                if (isSubscribed) {
                    startActivity(Intent(this@PayVipUserInfoActivity, SubRenewalManagerActivity::class.java))
                }
            }
        }
    }

    /**
     * Inflated without a parent, so the root's own layout params are not applied. The root must be
     * a ConstraintLayout, or the cast at the end fails.
     */
    private fun inflateBinding(): PayBinding {
        val view = layoutInflater.inflate(R.layout.activity_pay_vip_user_info, null, false)
        // The first missing view is reported by its resource name.
        fun <T : View> requireView(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val expireDate = requireView<AppCompatTextView>(R.id.vipInfoExpireDate)
        val goodIndicator = requireView<BannerIndicator>(R.id.vipInfoGoodIndicator)
        val ivBack = requireView<ImageView>(R.id.vipInfoIvBack)
        val ivHeader = requireView<ShapeableImageView>(R.id.vipInfoIvHeader)
        val ivLogo = requireView<AppCompatImageView>(R.id.vipInfoIvLogo)
        val ivTopBg = requireView<ImageView>(R.id.vipInfoIvTopBg)
        val name = requireView<AppCompatTextView>(R.id.vipInfoName)
        val rvVipFeature = requireView<RecyclerView>(R.id.vipInfoRvVipFeature)
        // The status bar and toolbar are only checked for presence; the binding does not keep
        // them.
        requireView<StatusBar>(R.id.vipInfoStatusBar)
        requireView<ConstraintLayout>(R.id.vipInfoToolbar)
        val tvRenewalManager = requireView<TextView>(R.id.vipInfoTvRenewalManager)
        val vp2Good = requireView<ViewPager2>(R.id.vipInfoVp2Good)
        return PayBinding(
            view as ConstraintLayout, expireDate, goodIndicator, ivBack, ivHeader, ivLogo,
            ivTopBg, name, rvVipFeature, tvRenewalManager, vp2Good
        )
    }

    private suspend fun getVipStatus() {
        isSubscribed = PaySdk.isOnSubscribe()
    }

    /**
     * Returns false and touches no views when UserStore has no user. Otherwise it fills the
     * avatar, name, badge and expiry line and returns true.
     */
    private fun setUserInfo(): Boolean {
        val user = UserStore.user() ?: return false
        binding?.apply {
            ivHeader?.let {
                // The default head image is shown while the avatar loads and stays if loading
                // fails.
                Glide.with(it.context)
                    .load(user.avatar)
                    .placeholder(R.drawable.ic_pay_user_head_img)
                    .error(R.drawable.ic_pay_user_head_img)
                    .into(it)
            }
            name?.text = user.nickName
            ivLogo?.isVisible = user.isVip
            // VIP users see either the forever text or an expiry date. Other users get one of two
            // status strings chosen by SubscribePricing.isVip(), which is checked separately from
            // user.isVip.
            expireDate?.text = if (user.isVip) {
                if (user.isForeverVip) {
                    getString(R.string.v_s_u_f)
                } else {
                    // One SimpleDateFormat per pattern is kept in the map from formatCache,
                    // created on first use and reused afterwards.
                    val formats = DateFormats.formatCache.get()
                    var format: SimpleDateFormat? = formats["yyyy-MM-dd"]
                    if (format == null) {
                        format = SimpleDateFormat("yyyy-MM-dd")
                        formats["yyyy-MM-dd"] = format
                    }
                    // Date reads vipExpireTimeTimestamp as epoch milliseconds, and it is printed
                    // as year-month-day in the default time zone.
                    getString(R.string.v_f_t, format.format(Date(user.vipExpireTimeTimestamp)))
                }
            } else {
                if (SubscribePricing.isVip()) {
                    getString(R.string.str_pay_vip_vip)
                } else {
                    getString(R.string.pay_str_not_vip)
                }
            }
        }
        return true
    }

}
