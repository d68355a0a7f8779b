/*
 * Shows the user's subscription page. The header shows the ID, avatar, VIP badge and expiry text,
 * and it follows PaySdk.userFlow. Below it, a tabbed pager holds an auto-renew page and, unless
 * the SHOW_RECORD extra is false, a subscription record page. onCreate styles the status bar,
 * inflates the layout and calls init, which wires the back button, the pager and the user
 * collector. Each onResume queries the user again and swaps the pager for the empty view when that
 * user is not VIP. The companion helpers take the activity as a parameter, so they can read its
 * private lazy fields.
 */
package com.tools.pay.ui

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.tools.pay.AutoRenewFragment
import com.tools.pay.PaySdk
import com.tools.pay.R
import com.tools.pay.SubRecordFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SubInfoActivity : AppCompatActivity() {
    private companion object {
        /**
         * Toggles the empty placeholder against the tab strip and pager. The tab strip appears
         * only when showRecord is true, because with a single page there is nothing to switch
         * between.
         */
        fun updateVisibility(scope: SubInfoActivity, isEmpty: Boolean) {
            val subTabLayout = scope.findViewById<View>(R.id.sub_tab_layout)
            val subViewPager = scope.findViewById<View>(R.id.sub_view_pager)

            if (isEmpty) {
                val emptyView = scope.findViewById<View>(R.id.empty)
                emptyView.visibility = View.VISIBLE

                subTabLayout.visibility = View.GONE
                subViewPager.visibility = View.GONE
            } else {
                val emptyView = scope.findViewById<View>(R.id.empty)
                emptyView.visibility = View.GONE

                if (scope.showRecord) {
                    subTabLayout.visibility = View.VISIBLE
                } else {
                    subTabLayout.visibility = View.GONE
                }
                subViewPager.visibility = View.VISIBLE
            }
        }

        fun goBack(scope: SubInfoActivity, v: View) {
            scope.onBackPressed()
        }

        /**
         * TabLayoutMediator calls this once per page, and position indexes tabTitles directly. The
         * adapter must therefore never report more pages than tabTitles has entries, which is two.
         */
        fun bindTabTitle(scope: SubInfoActivity, tab: TabLayout.Tab, position: Int) {
            tab.text = scope.tabTitles[position]
        }
    }

    /**
     * Stays true both when the extra is absent and when intent is null, so only an explicit false
     * hides the record page.
     */
    private val showRecord by lazy {
        intent?.getBooleanExtra("SHOW_RECORD", true) ?: true
    }

    private val tabTitles by lazy {
        arrayOf(getString(R.string.pay_sdk_tab_auto_renew), getString(R.string.pay_sdk_sub_list))
    }

    private fun setupViewPager() {
        val tabLayout = findViewById<TabLayout>(R.id.sub_tab_layout)
        val viewPager = findViewById<ViewPager2>(R.id.sub_view_pager)

        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                // With showRecord false, the count is 1, so only position 0 exists and only
                // AutoRenewFragment is ever created.
                return if (showRecord) tabTitles.size else 1
            }

            override fun createFragment(position: Int): Fragment {
                return if (position == 0) AutoRenewFragment() else SubRecordFragment()
            }
        }

        // This must come after the adapter assignment above, because attach needs the pager to
        // already have an adapter.
        TabLayoutMediator(
            tabLayout,
            viewPager,
            { tab, position -> bindTabTitle(this, tab, position) },
        ).attach()
    }

    private fun init() {
        findViewById<View>(R.id.back).setOnClickListener {
            SubInfoActivity.goBack(this@SubInfoActivity, it)
        }

        setupViewPager()

        // The safe call lets a layout without this view pass without a crash.
        findViewById<TextView>(R.id.manage_bank)?.visibility = View.GONE

        val nameTextView = findViewById<TextView>(R.id.name)
        val expireTimeTextView = findViewById<TextView>(R.id.date)
        val avatarView = findViewById<ImageView>(R.id.avatar)
        val vipBadgeView = findViewById<ImageView>(R.id.vip_badge)
        // The collector lives as long as lifecycleScope. collectLatest drops the handling of an
        // older user as soon as a newer one arrives.
        lifecycleScope.launch {
            PaySdk.userFlow.collectLatest { userBean ->
                if (userBean != null) {
                    val bizId = userBean.bizId
                    // Prefers bizId and falls back to id when bizId is null or empty. For example,
                    // bizId "" with id 42 shows "ID：42".
                    nameTextView.text = "ID：${if (bizId.isNullOrEmpty()) userBean.id else bizId}"
                    PaySdk.payConfig.uiBridge?.run {
                        loadAvatar?.invoke(avatarView)
                    }
                } else {
                    // A null user gets the fixed guest label, but the avatar is still loaded
                    // through the same bridge call.
                    nameTextView.text = "游客"
                    PaySdk.payConfig.uiBridge?.run {
                        loadAvatar?.invoke(avatarView)
                    }
                }
                // A null user also lands in the else branch, which hides the badge and shows the
                // not-VIP text.
                if (userBean?.isVip == true) {
                    if (vipBadgeView.visibility != View.VISIBLE)
                        vipBadgeView.visibility = View.VISIBLE
                    if (userBean.isForeverVip) {
                        expireTimeTextView.text = getString(R.string.pay_sdk_whole_life_vip)
                        expireTimeTextView.setTextColor(ColorStateList.valueOf(Color.parseColor("#FF6275")))
                    } else {
                        val left = getString(R.string.pay_sdk_expire_date)
                        // The span starts at left.length, so it colours the two spaces and the
                        // expiry time but not the label. For example, a 7-character label colours
                        // every character from index 7 to the end.
                        val text = SpannableString("$left  ${userBean.expireTime}").apply {
                            setSpan(
                                ForegroundColorSpan(Color.parseColor("#FF6275")),
                                left.length,
                                length,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE
                            )
                        }
                        expireTimeTextView.text = text
                    }
                } else {
                    if (vipBadgeView.visibility != View.GONE)
                        vipBadgeView.visibility = View.GONE
                    expireTimeTextView.setText(R.string.pay_sdk_not_vip)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = ContextCompat.getColor(this, R.color.pay_page_bg)
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        setContentView(R.layout.pay_sdk_sub_info)

        init()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the empty state is recomputed each time the activity returns to
        // the foreground.
        lifecycleScope.launch {
            val userBean = PaySdk.queryUser()
            // Only an explicit false shows the empty view. A null result from queryUser keeps the
            // pager visible.
            if (userBean?.isVip == false) {
                updateVisibility(this@SubInfoActivity, true)
            } else {
                updateVisibility(this@SubInfoActivity, false)
            }
        }
    }
}
