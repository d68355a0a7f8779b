/*
 * When run, opens the phone-login web page from the host config's activity, passing the bundle of
 * parameters fixed at construction.
 */
package phonelogin.ui;

import android.os.Bundle;

import com.callaren.phonelogin.web.PhoneLoginWebClientActivity;

import app.model.PhoneLoginUtils;

public final class ShowWebPageRunnable implements Runnable {

    public final LoginConfig host;

    public final Bundle params;

    public ShowWebPageRunnable(LoginConfig host, Bundle params) {
        this.host = host;
        this.params = params;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LoginConfig loginConfig = this.host;
        // Touches the web activity's static state; the value itself is not used
        int launchFlag = PhoneLoginWebClientActivity.launchFlag;
        // The activity is read from the config when the task runs, not when it is constructed.
        PhoneLoginUtils.openPhoneLoginWeb(loginConfig.activity, this.params);
    }
}
