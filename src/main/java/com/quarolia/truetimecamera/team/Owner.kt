/*
 * Holds an owner's nickname and team nickname, both empty by default.
 */
package com.quarolia.truetimecamera.team

import androidx.annotation.Keep

@Keep
data class Owner(
    var nickname: String = "",
    var teamNickname: String = ""
)
