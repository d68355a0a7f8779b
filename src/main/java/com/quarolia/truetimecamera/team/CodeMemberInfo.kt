/*
 * Member entry with a name, a code, an integer owner flag and optional nested owner details.
 */
package com.quarolia.truetimecamera.team

import androidx.annotation.Keep

@Keep
data class CodeMemberInfo(
    var name: String = "",
    var code: String = "",
    var isOwner: Int = 0,
    var owner: Owner? = null
)
