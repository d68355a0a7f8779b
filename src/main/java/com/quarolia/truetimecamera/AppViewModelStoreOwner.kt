package com.quarolia.truetimecamera

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * An application-wide store: view models got through [viewModelProvider] live as long as the
 * process, shared by every screen that asks for them.
 */
object AppViewModelStoreOwner : ViewModelStoreOwner {
    override val viewModelStore: ViewModelStore = ViewModelStore()

    val viewModelProvider: ViewModelProvider by lazy { ViewModelProvider(this) }
}
