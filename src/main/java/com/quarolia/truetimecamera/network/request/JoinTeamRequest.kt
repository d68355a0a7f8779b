/*
 * Request body carrying only the code string needed to join a team.
 */
package com.quarolia.truetimecamera.network.request

import androidx.annotation.Keep

@Keep
data class JoinTeamRequest(val code: String)
