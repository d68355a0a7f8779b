/*
 * Handles the system back press on the phone-input screen. If a shared login callback is
 * registered, it reports a cancelled SMS login to it; either way it finishes the hosting activity.
 */
package phonelogin.ui;

import androidx.activity.OnBackPressedCallback;

import app.login.PhoneLoginCallback;

import com.callaren.phonelogin.PhoneLoginHelper;
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag;

public final class BackPressCallback extends OnBackPressedCallback {

    public final PlPhoneInputFrag fragment;

    public BackPressCallback(PlPhoneInputFrag fragment) {
        // Passing true creates the callback enabled, so it intercepts back presses as soon as it
        // is added to a dispatcher.
        super(true);
        this.fragment = fragment;
    }

    @Override // androidx.activity.OnBackPressedCallback
    public final void handleOnBackPressed() {
        LogHelper.log("PhoneLoginHelper", "inputPhone - handleOnBackPressed");
        PhoneLoginCallback plCallback = PhoneLoginHelper.INSTANCE.getMPlCallback();
        if (plCallback != null) {
            plCallback.onLoginCancel("sms_login");
        }
        this.fragment.requireActivity().finish();
    }
}
