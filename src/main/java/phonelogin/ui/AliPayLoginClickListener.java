/*
 * Forwards a tap on the Alipay login option to the phone-login callback, tagged as one_key_login.
 */
package phonelogin.ui;

import android.view.View;

import com.callaren.phonelogin.PhoneLoginHelper;

import app.model.PhoneLoginUtils;

public final class AliPayLoginClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Repeated clicks within 500 ms are ignored.
        if (PhoneLoginUtils.isFastClick(view, 500L)) {
            return;
        }
        PhoneLoginHelper phoneLoginHelper = PhoneLoginHelper.INSTANCE;
        // With no callback registered, the tap does nothing.
        if (phoneLoginHelper.getMPlCallback() != null) {
            phoneLoginHelper.getMPlCallback().onAliLogin("one_key_login");
        }
    }
}
