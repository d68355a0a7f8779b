// STAND-IN for the carrier one-key login SDK (com.mobile.auth.gatewayauth): its auth page. It shows
// the device's number masked, the login button and the privacy checkbox with the app's two
// agreements (AuthUIConfig), and the app's own layout (AuthRegisterXmlConfig); taps on its controls
// go to the app's AuthUIControlClickListener (codes in that file), the token to its
// TokenResultListener (see PhoneNumberAuthHelper).
package com.mobile.auth.gatewayauth;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.auth.gatewayauth.model.TokenRet;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginAuthActivity extends Activity {
    private PhoneNumberAuthHelper helper;
    private CheckBox privacyBox;
    private ProgressBar loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = PhoneNumberAuthHelper.instance;
        if (helper == null) {
            finish();
            return;
        }
        helper.page = this;
        AuthUIConfig ui = helper.uiConfig;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        TextView back = new TextView(this);
        back.setText("返回");
        back.setOnClickListener(v -> cancel("700010"));
        root.addView(back);

        TextView number = new TextView(this);
        String n = helper.deviceNumber();
        number.setText(n != null && n.length() >= 7 ? n.substring(0, 3) + "****" + n.substring(n.length() - 4) : n);
        number.setTextSize(24);
        root.addView(number);

        Button login = new Button(this);
        login.setText(ui.logBtnText);
        login.setOnClickListener(v -> onLoginClick());
        root.addView(login);

        LinearLayout privacyRow = new LinearLayout(this);
        privacyBox = new CheckBox(this);
        privacyBox.setOnCheckedChangeListener((b, checked) -> click("700003", json("isChecked", checked)));
        privacyRow.addView(privacyBox);
        TextView privacyText = new TextView(this);
        privacyText.setText(privacyText("同意", "700004"));
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        privacyRow.addView(privacyText);
        root.addView(privacyRow);

        loading = new ProgressBar(this);
        loading.setVisibility(View.GONE);
        root.addView(loading);

        AuthRegisterXmlConfig xml = helper.xmlConfig;
        if (xml != null && xml.layoutId != 0) {
            View custom = LayoutInflater.from(this).inflate(xml.layoutId, root, false);
            root.addView(custom);
            if (xml.delegate != null) xml.delegate.attach(custom);
        }
        setContentView(root);
        helper.success(TokenRet.json("600001", "唤起授权页成功", null));
    }

    @Override
    public void onBackPressed() {
        cancel("700011");
    }

    @Override
    protected void onDestroy() {
        if (helper != null && helper.page == this) helper.page = null;
        super.onDestroy();
    }

    void hideLoading() {
        loading.setVisibility(View.GONE);
    }

    private void cancel(String controlledCode) {
        if (helper.userControlCancel) {
            click(controlledCode, null);
        } else {
            click("700000", null);
            helper.quitLoginPage();
        }
    }

    private void onLoginClick() {
        boolean checked = privacyBox.isChecked();
        click("700002", json("isChecked", checked));
        if (checked) {
            obtainToken();
        } else if (helper.uiConfig.privacyAlertIsNeedShow) {
            AuthUIConfig ui = helper.uiConfig;
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle(ui.privacyAlertTitle)
                    .setMessage(privacyText("", "700009"))
                    .setPositiveButton(ui.privacyAlertConfirmText, (d, w) -> {
                        privacyBox.setChecked(true);
                        obtainToken();
                    })
                    .setNegativeButton(ui.privacyAlertCancelText, null)
                    .show();
            TextView message = dialog.findViewById(android.R.id.message);
            if (message != null) message.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            Toast.makeText(this, "请先阅读并同意服务条款", Toast.LENGTH_SHORT).show();
        }
    }

    private void obtainToken() {
        loading.setVisibility(View.VISIBLE);
        helper.deliverToken();
    }

    private CharSequence privacyText(String prefix, String code) {
        AuthUIConfig ui = helper.uiConfig;
        SpannableStringBuilder sb = new SpannableStringBuilder(prefix);
        appendLink(sb, ui.privacyOneName, ui.privacyOneUrl, code);
        if (ui.privacyTwoName != null) {
            sb.append("和");
            appendLink(sb, ui.privacyTwoName, ui.privacyTwoUrl, code);
        }
        return sb;
    }

    private void appendLink(SpannableStringBuilder sb, String name, String url, String code) {
        if (name == null) return;
        int start = sb.length();
        sb.append("《").append(name).append("》");
        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                JSONObject o = new JSONObject();
                try {
                    o.put("name", name);
                    o.put("url", url);
                } catch (JSONException ignored) {
                }
                click(code, o.toString());
            }
        }, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void click(String code, String json) {
        if (helper.clickListener != null) helper.clickListener.onClick(code, this, json);
    }

    private static String json(String key, boolean value) {
        JSONObject o = new JSONObject();
        try {
            o.put(key, value);
        } catch (JSONException ignored) {
        }
        return o.toString();
    }
}
