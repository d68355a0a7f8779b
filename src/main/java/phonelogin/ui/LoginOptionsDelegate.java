/*
 * Wires up the custom view shown inside the gateway auth page, which holds a close button and five
 * alternative login entries. Four entries take their visibility from flags on the shared
 * LoginConfig. The SMS entry is hidden when the login helper reports no SMS login. Each entry gets
 * its own click listener, and the Huawei and SMS listeners receive this delegate so they can reach
 * the config.
 */
package phonelogin.ui;

import android.view.View;

import com.callaren.phonelogin.PhoneLoginHelper;
import com.callaren.phonelogin.R;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

public final class LoginOptionsDelegate extends AbstractPnsViewDelegate {

    public final LoginConfig state;

    public LoginOptionsDelegate(LoginConfig state) {
        this.state = state;
    }

    @Override
    public final void onViewCreated(View view) {
        findViewById(R.id.ivPlClose).setOnClickListener(new InviteDialogBinding(this));
        LoginConfig loginConfig = this.state;
        View findViewById = findViewById(R.id.llPlHonorLogin);
        // Visibility 0 is View.VISIBLE and 8 is View.GONE, so a hidden entry takes no space in the
        // layout.
        findViewById.setVisibility(loginConfig.showHonorLogin ? 0 : 8);
        findViewById.setOnClickListener(new HonorLoginClickListener());
        View findViewById2 = findViewById(R.id.llPlHuaWeiLogin);
        findViewById2.setVisibility(loginConfig.showHuaweiLogin ? 0 : 8);
        findViewById2.setOnClickListener(new HuaweiLoginClickListener(this));
        View findViewById3 = findViewById(R.id.llPlSmsLogin);
        // The SMS entry is inverted compared with the others: a true flag means the entry is
        // hidden.
        findViewById3.setVisibility(PhoneLoginHelper.INSTANCE.getMNoSmsLogin() ? 8 : 0);
        findViewById3.setOnClickListener(new SmsLoginClickListener(this));
        View findViewById4 = findViewById(R.id.llPLAliPayLogin);
        findViewById4.setVisibility(loginConfig.showAliPayLogin ? 0 : 8);
        findViewById4.setOnClickListener(new AliPayLoginClickListener());
        View findViewById5 = findViewById(R.id.llPlWX);
        findViewById5.setVisibility(loginConfig.showWxLogin ? 0 : 8);
        findViewById5.setOnClickListener(new WxLoginClickListener());
    }
}
