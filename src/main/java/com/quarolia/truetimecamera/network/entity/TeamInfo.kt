package com.quarolia.truetimecamera.network.entity

import androidx.annotation.Keep

/**
 * Team record holding its owner and members; isOwner is an Int, and every field may be null.
 */
@Keep
data class TeamInfo(
    var code: String? = null,
    var isOwner: Int? = null,
    var maxMembers: Int? = null,
    var members: List<Member>? = null,
    var name: String? = null,
    var owner: Owner? = null
)
