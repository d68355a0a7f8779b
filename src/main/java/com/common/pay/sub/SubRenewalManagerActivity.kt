/*
 * Points the inherited renewal-management screen at this module's own layout and keeps the base
 * class's user-info behaviour unchanged.
 */
package com.common.pay.sub

import com.base.subscribe.template.SubDefaultRenewalManagerActivity
import com.common.pay.R

class SubRenewalManagerActivity : SubDefaultRenewalManagerActivity() {

    override fun onBindingLayout(): Int {
        return R.layout.activity_sub_renewal_manager
    }

    override fun setUserInfo() {
        super.setUserInfo()
    }

}
