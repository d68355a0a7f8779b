/*
 * Login request of type TEST, carrying default debug credentials unless others are given.
 */
package com.quarolia.truetimecamera.network.request

import androidx.annotation.Keep

@Keep
data class DebugLoginRequest(override val credentials: DebugCredentials = DebugCredentials()) : LoginRequest("TEST", credentials)
