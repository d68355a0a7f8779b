/*
 * Fills in SubBaseRenewalManagerActivity with its layout and a one-page pager adapter.
 */
package com.base.subscribe.template

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.base.subscribe.base.SubBaseRenewalManagerActivity

/** The renewal management page with its one page: the auto-renewal of the user (SubDefaultRenewalFragment). */
open class SubDefaultRenewalManagerActivity : SubBaseRenewalManagerActivity() {

    override fun onBindingLayout(): Int = com.base.subscribe.R.layout.activity_sub_renewal_manager

    override fun createFragmentAdapter(): FragmentStateAdapter = object : FragmentStateAdapter(this) {
        // One page only, unlike RenewalManagerActivity's two tabs.
        override fun getItemCount(): Int = 1

        // The page gets the activity's phoneNum; with one item, position is always 0.
        override fun createFragment(position: Int): Fragment =
            SubDefaultRenewalFragment().also { it.phoneNum = phoneNum }
    }
}
