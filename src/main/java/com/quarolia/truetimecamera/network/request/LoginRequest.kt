/*
 * Base login request that pairs a type tag with credentials of any shape; subclasses fix the tag
 * and narrow the credentials.
 */
package com.quarolia.truetimecamera.network.request

import androidx.annotation.Keep

@Keep
open class LoginRequest(open val type: String, open val credentials: Any)
