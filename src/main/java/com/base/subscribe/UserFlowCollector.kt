/*
 * Bridges a flow into UserManager: each emitted value is cast to User? and passed to
 * updateUserInfo with onEnd.
 */
package com.base.subscribe

import com.base.subscribe.bean.UserInfo
import com.tools.pay.entity.User
import kotlinx.coroutines.flow.FlowCollector

class UserFlowCollector<T>(private val onEnd: ((UserInfo?) -> Unit)?) : FlowCollector<T> {
	override suspend fun emit(value: T) {
		UserManager.updateUserInfo(value as User?, onEnd)
	}

}
