/*
 * Opens the Alipay login activity under Robolectric. It checks that a login tap without the
 * agreement shows LoginAlterDialog instead of logging in, and that the close button finishes the
 * activity.
 */
package com.base.subscribe.module.login

import android.os.Looper
import app.subscribe.LoginAlterDialog
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The Alipay login page: login asks for the agreement first. */
@RunWith(RobolectricTestRunner::class)
class ALiLoginActivityTest {
    @Test
    fun loginWithoutTheAgreementAsksForItFirst() {
        val activity = Robolectric.buildActivity(ALiLoginActivity::class.java).setup().get()
        activity.binding.loginButton.performClick()
        // Runs the posted main-thread work so the dialog exists before it is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog() is LoginAlterDialog)

        // The dialog is dismissed first so that the close tap reaches the activity.
        ShadowDialog.getLatestDialog().dismiss()
        activity.binding.closeButton.performClick()
        assertTrue(activity.isFinishing)
    }
}
