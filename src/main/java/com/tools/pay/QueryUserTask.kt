/*
 * Waits half a second without blocking the thread, then calls PaySdk.queryUser.
 */
package com.tools.pay

import kotlinx.coroutines.delay

suspend fun queryUserTask() {
    delay(500)
    PaySdk.queryUser()
}
