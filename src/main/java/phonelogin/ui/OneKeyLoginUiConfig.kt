package phonelogin.ui

import android.graphics.drawable.Drawable

/** Texts and drawables of the carrier auth page (OneKeyLoginManager.uiConfig). */
class OneKeyLoginUiConfig(
    val protocolName: String,
    val privacyName: String,
    val loginBtnText: String,
    val switchText: String,
    val switchIcon: Drawable?,
    val privacyAlertTitle: String,
    val privacyAlertConfirmText: String,
    val privacyAlertCancelBg: Drawable?,
    val privacyAlertCancelText: String,
)
