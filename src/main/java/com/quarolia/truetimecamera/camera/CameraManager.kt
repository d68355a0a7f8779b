package com.quarolia.truetimecamera.camera

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 相机管理类，实现了 [DefaultLifecycleObserver] 接口，用于监听相机的生命周期事件；并根据生命周期事件来执行相应的操作。
 *
 */
class CameraManager : DefaultLifecycleObserver {
    /**
     * Only assigned in onCreate. Reading it before ON_CREATE throws
     * UninitializedPropertyAccessException.
     */
    lateinit var owner: LifecycleOwner  // 相机的生命周期拥有者

    /**
     * 当拥有者的生命周期进入 ON_CREATE 事件时调用。
     *
     * @param owner 相机的生命周期拥有者
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // This keeps the most recent owner if the observer is registered again.
        this.owner = owner  // 初始化相机的生命周期拥有者
    }

    /**
     * 当拥有者的生命周期进入 ON_START 事件时调用。
     *
     * @param owner 相机的生命周期拥有者
     */
    override fun onStart(owner: LifecycleOwner) {
    }

    /**
     * 当拥有者的生命周期进入 ON_RESUME 事件时调用。
     *
     * @param owner 相机的生命周期拥有者
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    /**
     * 当拥有者的生命周期进入 ON_PAUSE 事件时调用。
     *
     * @param owner 相机的生命周期拥有者
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    /**
     * 当拥有者的生命周期进入 ON_STOP 事件时调用。
     *
     * @param owner 相机的生命周期拥有者
     */
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    /**
     * 当拥有者的生命周期进入 ON_DESTROY 事件时调用。
     *
     * @param owner 相机的生命周期拥有者
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }
}
