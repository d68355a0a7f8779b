package phonelogin.ui;

import android.view.View;

/** The close icon of the auth page's login-options row: closes the auth page. */
public final class InviteDialogBinding implements View.OnClickListener {

    public final LoginOptionsDelegate delegate;

    public InviteDialogBinding(LoginOptionsDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onClick(View view) {
        this.delegate.state.authHelper.quitLoginPage();
    }
}
