/*
 * Returns the preference store from its holder for the application instance, looking it up on
 * every call.
 */
package com.quarolia.truetimecamera.home

import app.prefs.PreferenceStore
import com.quarolia.truetimecamera.App

internal val PreferenceStoreProvider: () -> PreferenceStore = { PreferenceStore.holder.getInstance(App.application) }
