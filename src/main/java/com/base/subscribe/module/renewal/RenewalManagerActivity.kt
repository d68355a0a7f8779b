package com.base.subscribe.module.renewal

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import androidx.annotation.StyleRes
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.ui.action.DialogClickListener
import app.ui.action.RenewalRadioListener
import com.base.subscribe.R
import com.base.subscribe.base.SubBaseRenewalManagerActivity
import com.base.subscribe.template.SubDefaultRenewalFragment
import com.tools.pay.SubRecordFragment

/**
 * The VIP page's renewal manager: the user header and two tabs, the auto-renewal (with its
 * cancel) and the record of purchases; the radio buttons switch the tabs (RenewalRadioListener).
 */
class RenewalManagerActivity : SubBaseRenewalManagerActivity() {

    lateinit var mBinding: Binding

    /** The views the tabs and the back button use (layout activity_renewal_manager). */
    class Binding(root: View) {
        val ivBack: ImageView = root.findViewById(R.id.iv_back)
        val ivRenewalTopLeft: ImageView = root.findViewById(R.id.ivRenewalTopLeft)
        val ivRenewalTopRight: ImageView = root.findViewById(R.id.ivRenewalTopRight)
        val rgRenewal: RadioGroup = root.findViewById(R.id.rgRenewal)
        val viewPager: ViewPager2 = root.findViewById(R.id.renewal_view_pager)
    }

    override fun onBindingLayout(): Int = R.layout.activity_renewal_manager

    override fun initView() {
        super.initView()
        mBinding = Binding(window.decorView)
        mBinding.ivBack.setOnClickListener(DialogClickListener(0, this))
        mBinding.rgRenewal.setOnCheckedChangeListener(RenewalRadioListener(this))
        // The tabs are switched by the radio buttons only.
        mBinding.viewPager.isUserInputEnabled = false
    }

    override fun createFragmentAdapter(): FragmentStateAdapter = object : FragmentStateAdapter(this) {
        override fun getItemCount(): Int = 2

        override fun createFragment(position: Int): Fragment =
            if (position == 0) SubDefaultRenewalFragment().also { it.phoneNum = phoneNum } else SubRecordFragment()
    }

    companion object {
        /** The theme the cancel-renewal dialog reads its colours from; 0 for the dialog's own. */
        @StyleRes
        @JvmStatic
        var cancelRenewalDialogTheme: Int = 0

        @JvmStatic
        fun launch(context: Context) {
            context.startActivity(Intent(context, RenewalManagerActivity::class.java).apply {
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
    }
}
