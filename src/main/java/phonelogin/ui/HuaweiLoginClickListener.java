/*
 * Handles a click on the Huawei login entry of the login options view. After a 500 ms repeat-click
 * guard and a check that a login callback exists, it forwards the click at once in two cases: when
 * the config needs no privacy confirmation, or when the privacy box is already ticked. Otherwise
 * it shows an agreement dialog on the top activity, with OneKeyLoginCallback forwarding the same
 * click. When no top activity is available, it shows a toast about reading the privacy terms
 * instead.
 */
package phonelogin.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.callaren.phonelogin.PhoneLoginHelper;
import com.callaren.phonelogin.R;

import app.model.PhoneLoginUtils;

import java.lang.ref.WeakReference;

public final class HuaweiLoginClickListener implements View.OnClickListener {

    public final LoginOptionsDelegate delegate;

    public HuaweiLoginClickListener(LoginOptionsDelegate loginOptionsDelegate) {
        this.delegate = loginOptionsDelegate;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (PhoneLoginUtils.isFastClick(view, 500L)) {
            return;
        }
        PhoneLoginHelper phoneLoginHelper = PhoneLoginHelper.INSTANCE;
        if (phoneLoginHelper.getMPlCallback() != null) {
            if (this.delegate.state.needPrivacyConfirm) {
                boolean oneKeyPrivacyState = phoneLoginHelper.getOneKeyPrivacyState();
                PhoneLoginHelper phoneLoginHelper2 = PhoneLoginHelper.INSTANCE;
                if (oneKeyPrivacyState) {
                    phoneLoginHelper2.getMPlCallback().onHuaweiLoginClick("one_key_login");
                    return;
                }
                // The top activity is held only weakly and may already be gone; because the dialog
                // needs a live activity, the fallback toast uses the application context.
                WeakReference<Activity> topRef = phoneLoginHelper2.getTopActivity();
                Activity topActivity = topRef != null ? topRef.get() : null;
                if (topActivity == null) {
                    Toast.makeText(PhoneLoginHelper.application, R.string.pl_str_login_before_read_privacy, 0).show();
                    return;
                } else {
                    new AgreementDialog(topActivity, new OneKeyLoginCallback()).show();
                    return;
                }
            }
            phoneLoginHelper.getMPlCallback().onHuaweiLoginClick("one_key_login");
        }
    }
}
