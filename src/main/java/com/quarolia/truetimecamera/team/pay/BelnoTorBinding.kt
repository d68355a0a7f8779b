/*
 * Holds the views of the team pay page, each looked up once when the binding is built.
 * BelnoTorActivity builds it lazily on first use, so a missing id throws at that point rather than
 * on a later click.
 */
package com.quarolia.truetimecamera.team.pay

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quarolia.truetimecamera.R

/**
 * Views of the team pay page (layout activity_team_pay). vipTab is the agreement box: activated
 * means agreed.
 */
class BelnoTorBinding(val root: View) {
    val backIcon: ImageView = root.findViewById(R.id.team_pay_back)
    val avatarImage: ImageView = root.findViewById(R.id.team_pay_avatar)
    val nicknameText: TextView = root.findViewById(R.id.team_pay_nickname)
    val vipStatusText: TextView = root.findViewById(R.id.team_pay_vip_status)
    val loginBtn: TextView = root.findViewById(R.id.team_pay_login)
    val logoutBtn: TextView = root.findViewById(R.id.team_pay_logout)
    val joinTeamBtn: TextView = root.findViewById(R.id.team_pay_join)
    /**
     * Emptied and refilled by showPriceList, with one row per price; each row carries its Sku as
     * its tag.
     */
    val priceContainer: LinearLayout = root.findViewById(R.id.team_pay_prices)
    val vipTab: ImageView = root.findViewById(R.id.team_pay_agree)
    val agreementText: TextView = root.findViewById(R.id.team_pay_agreement)
    val payBtn: TextView = root.findViewById(R.id.team_pay_btn)
}
