/*
 * Supplies the activity's default view model creation extras, reading them from the activity each
 * time it is invoked.
 */
package com.quarolia.truetimecamera.home

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class HomeCreationExtrasProvider(
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return activity.defaultViewModelCreationExtras
    }
}
