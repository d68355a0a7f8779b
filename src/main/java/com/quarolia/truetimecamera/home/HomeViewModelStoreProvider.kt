/*
 * Hands out the activity's view model store, so view models kept in it share the activity's
 * lifetime.
 */
package com.quarolia.truetimecamera.home

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class HomeViewModelStoreProvider(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
