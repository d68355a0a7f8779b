// Waits here, outside the test sources, until ALiLoginActivity is in the build: its listeners
// (app.subscribe LoginClickListener, RouterClickListener, ActionClickListener) and LoginAlterDialog
// need app.model's CloseClickListener, LoginAlterBinding, PrivacyClickSpan and UserInfoCallback2,
// the media picker's members of RouterClickListener(2)/ActionClickListener(3) and
// HomeActivity.ZoomCallback. Move it to src/test/java once they compile.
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
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog() is LoginAlterDialog)

        ShadowDialog.getLatestDialog().dismiss()
        activity.binding.closeButton.performClick()
        assertTrue(activity.isFinishing)
    }
}
