/*
 * Wraps PaySdk login, VIP and renewal queries and caches the current user in app preferences.
 * queryUser and updateUserInfo both turn a User plus a separate subscription check into a
 * UserInfo, publish the user to PaySdk.userFlow and persist it through parseUserInfo.
 * observerUserFlow routes every userFlow value back into updateUserInfo. Callback variants launch
 * on AppScope with the Main dispatcher, so callbacks run on the main thread, and errors report
 * false or null. The forever-VIP and expiry getters only read what parseUserInfo last stored, and
 * a successful logout wipes those preferences.
 */
package com.base.subscribe

import androidx.annotation.Keep
import androidx.core.content.edit
import com.base.subscribe.bean.UserInfo
import com.google.gson.Gson
import com.tools.pay.PaySdk
import com.tools.pay.entity.SubscribeInfo
import com.tools.pay.entity.User
import coroutine.AppScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import util.BaseManager
import util.CoroutineErrorHandler
import app.model.LogUtil

@Keep
object UserManager {

	private const val TAG = "UserManager"

	/**
	 * 是否是VIP
	 * @return true 是VIP
	 */
	fun isVip() = PaySdk.isVip()

	/**
	 * 判断当前是否登录
	 * @return true 已登录
	 */
	fun isLogin() = PaySdk.isLogin()

	/**
	 * 是否是永久VIP
	 * @return true 永久VIP
	 */
	fun isForeverVip(): Boolean {
		// Stays false until parseUserInfo has stored a user, and again after logout clears
		// preferences.
		return BaseManager.appConfig.prefs.getBoolean("key_is_forever_vip", false)
	}

	/**
	 * VIP 到期时间
	 * @return VIP 到期时间
	 */
	fun vipExpireTimeTimestamp(): Long {
		// Returns 0 when no user has been stored yet.
		return BaseManager.appConfig.prefs.getLong("key_vip_finish_at", 0L)
	}

	suspend fun queryRenewalStatus(): SubscribeInfo? = PaySdk.querySubscribeInfo()

	/**
	 * 用户是否开通了自动续费
	 * @param callback 用户是否开通了自动续费，为true表示：用户开通了自动续费，为false表示：用户未开通自动续费
	 */
	fun queryRenewalStatus(callback: ((Boolean) -> Unit)? = null) {
		// If the query throws, the error handler reports false instead of the result.
		AppScope.scope.launch(CoroutineErrorHandler { callback?.invoke(false) } + Dispatchers.Main) {
			// Only renewalStatus 1 counts as renewed; a null SubscribeInfo or any other status
			// yields false.
			callback?.invoke(queryRenewalStatus()?.let { it.renewalStatus == 1 } ?: false)
		}
	}

	/**
	 * Returns null only for a null user; isRenewal comes from the caller's subscription check, not
	 * from User.
	 */
	private fun createUserInfo(userInfo: User?, isSub: Boolean): UserInfo? = userInfo?.let {
		UserInfo().also { info ->
			info.id = it.id
			info.bizId = it.bizId
			info.name = it.name
			info.nickName = it.nickName
			info.avatar = it.avatar
			info.isVip = it.isVip
			info.isForeverVip = it.isForeverVip
			info.vipExpireTimeTimestamp = it.vipExpireTimeTimestamp
			info.paymentThirdPlatformUserId = it.paymentThirdPlatformUserId
			info.isRenewal = isSub
			info.openId = it.openId
			info.phoneNum = it.phoneNum
		}
	}

	suspend fun queryUser(): UserInfo? = let {
		val user = PaySdk.queryUser()
		val isSub = PaySdk.isOnSubscribe()
		LogUtil.info(TAG, "userInfo:$user, isSub:$isSub")
		if (user != null) {
			// Publishing the user lets collectors started by observerUserFlow receive it.
			PaySdk.userFlow.value = user
			createUserInfo(user, isSub)?.also {
				parseUserInfo(it)
			}
		} else {
			null
		}
	}

	/**
	 * 主动拉取用户信息接口
	 * @param onEnd 拉取结果 data 为用户信息实体
	 */
	fun fetchUserInfo(onEnd: ((UserInfo?) -> Unit)? = null) {
		AppScope.scope.launch(CoroutineErrorHandler { onEnd?.invoke(null) } + Dispatchers.Main) {
			val userInfo = queryUser()
			onEnd?.invoke(userInfo)
		}
	}

	/**
	 * 观察用户状态变化，获取用户信息
	 */
	suspend fun observerUserFlow(onEnd: ((UserInfo?) -> Unit)? = null) {
		// Suspends while collecting; each value is handled in a coroutine launched by
		// updateUserInfo, so onEnd runs later on the main thread.
		PaySdk.userFlow.collect(UserFlowCollector(onEnd))
	}

	fun updateUserInfo(user: User?, onEnd: ((UserInfo?) -> Unit)? = null) {
		AppScope.scope.launch(CoroutineErrorHandler { onEnd?.invoke(null) } + Dispatchers.Main) {
			var userInfo: UserInfo? = null
			if (user != null) {
				PaySdk.userFlow.value = user
				val isSub = PaySdk.isOnSubscribe()
				userInfo = createUserInfo(user, isSub)?.also {
					parseUserInfo(it)
				}
			}
			onEnd?.invoke(userInfo)
		}
	}

	/**
	 * 获取本地用户基本信息
	 * @return UserInfo
	 */
	fun getLocalUserInfo(): UserInfo? = BaseManager.appConfig.getUserInfo()

	/**
	 * Each key is written in its own edit and applied asynchronously; a null platform user id is
	 * stored as an empty string.
	 */
	private fun parseUserInfo(userInfo: UserInfo) {
		val json = Gson().toJson(userInfo)
		LogUtil.debug("UserInfoSp", "sp-user:$json")
		BaseManager.appConfig.prefs.edit().run {
			putString("key_user_info", json)
		}.apply()
		BaseManager.appConfig.prefs.edit().run {
			putBoolean("key_vip_state", userInfo.isVip)
		}.apply()
		BaseManager.appConfig.prefs.edit().run {
			putLong("key_vip_finish_at", userInfo.vipExpireTimeTimestamp)
		}.apply()
		BaseManager.appConfig.prefs.edit().run {
			putBoolean("key_is_forever_vip", userInfo.isForeverVip)
		}.apply()
		BaseManager.appConfig.prefs.edit().run {
			putString("paymentThirdPlatformUserId", userInfo.paymentThirdPlatformUserId ?: "")
		}.apply()
	}

	suspend fun logout(): Boolean {
		val logout = PaySdk.logout()
		if (logout) {
			LogUtil.debug(TAG, "logout success")
			// Clearing removes every key, including the cached user and VIP values read above.
			BaseManager.appConfig.prefs.edit {
				clear()
			}
		} else {
			LogUtil.debug(TAG, "logout failed")
		}
		return logout
	}

}
