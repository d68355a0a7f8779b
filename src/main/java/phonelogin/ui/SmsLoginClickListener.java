/*
 * Opens the SMS login page from the activity held by the options delegate's config. It ignores
 * clicks that come within 500 ms of the last one.
 */
package phonelogin.ui;

import android.app.Activity;
import android.view.View;

import app.model.PhoneLoginUtils;

public final class SmsLoginClickListener implements View.OnClickListener {

    public final LoginOptionsDelegate delegate;

    public SmsLoginClickListener(LoginOptionsDelegate loginOptionsDelegate) {
        this.delegate = loginOptionsDelegate;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (PhoneLoginUtils.isFastClick(view, 500L)) {
            return;
        }
        Activity activity = this.delegate.state.activity;
        PlNoteLoginNavigator.INSTANCE.startLoginPage(activity, 6);
    }
}
