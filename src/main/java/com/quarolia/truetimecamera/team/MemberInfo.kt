/*
 * Holds a team nickname and an avatar string, both empty by default.
 */
package com.quarolia.truetimecamera.team

import androidx.annotation.Keep

@Keep
data class MemberInfo(
    var teamNickname: String = "",
    var avatar: String = ""
)
