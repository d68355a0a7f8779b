// STAND-IN for the carrier one-key login SDK (com.mobile.auth.gatewayauth, Alibaba Cloud number
// authentication), which is shipped as an AAR on no public registry. It keeps the SDK's plain
// contract with the app, with the members the app calls only:
// - checkEnvAvailable / accelerateLoginPage answer whether the device can use one-key login: it can
//   when the SIM reports its own number (TelephonyManager.getLine1Number), as the carrier's gateway
//   knows it; otherwise 600008.
// - getLoginToken opens the auth page (LoginAuthActivity) with the app's AuthUIConfig and
//   AuthRegisterXmlConfig; once shown it reports 600001. Its login button, with the privacy box
//   ticked, obtains the carrier's one-time token for the device's number and hands it to the app's
//   token listener as 600000. Here the carrier is the replacement server in the same process
//   (backend.ReplacementServer.carrierToken), which takes the token as the carrier's word for that
//   number on POST /api/v1/user/login?type=7.
// - quitLoginPage closes the page; a page closed before any result reports 700000 (user cancel).
package com.mobile.auth.gatewayauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.mobile.auth.gatewayauth.model.TokenRet;

public class PhoneNumberAuthHelper {
    static PhoneNumberAuthHelper instance;

    Context appContext;
    TokenResultListener listener;
    AuthUIConfig uiConfig = new AuthUIConfig();
    AuthRegisterXmlConfig xmlConfig;
    AuthUIControlClickListener clickListener;
    boolean userControlCancel;
    LoginAuthActivity page;
    /** A token or a failure was handed on for the page now open. */
    boolean resultDelivered;

    private PhoneNumberAuthHelper(Context context) {
        appContext = context.getApplicationContext();
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) instance = new PhoneNumberAuthHelper(context);
        instance.appContext = context.getApplicationContext();
        instance.listener = listener;
        return instance;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    /** The app's key for the SDK; this stand-in needs none. */
    public void setAuthSDKInfo(String info) {
    }

    public void checkEnvAvailable(int type) {
        if (deviceNumber() == null) failed(TokenRet.json("600008", "移动网络未开启或无本机号码", null));
        else success(TokenRet.json("600024", "终端支持认证", null));
    }

    public void accelerateLoginPage(int timeout, PreLoginResultListener l) {
        if (deviceNumber() == null) l.onTokenFailed("carrier", TokenRet.json("600008", "移动网络未开启或无本机号码", null));
        else l.onTokenSuccess("carrier");
    }

    public void getLoginToken(Context context, int timeout) {
        if (deviceNumber() == null) {
            failed(TokenRet.json("600008", "移动网络未开启或无本机号码", null));
            return;
        }
        resultDelivered = false;
        Intent intent = new Intent(context, LoginAuthActivity.class);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        uiConfig = config;
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        xmlConfig = config;
    }

    public void setUIClickListener(AuthUIControlClickListener l) {
        clickListener = l;
    }

    /** The back button and key only report 700010 / 700011; the app closes the page. */
    public void userControlAuthPageCancel() {
        userControlCancel = true;
    }

    public void hideLoginLoading() {
        if (page != null) page.hideLoading();
    }

    public void quitLoginPage() {
        LoginAuthActivity p = page;
        page = null;
        if (p == null) return;
        p.finish();
        if (!resultDelivered) failed(TokenRet.json("700000", "用户取消登录", null));
    }

    /** The device's own number as the SIM reports it, or null. */
    String deviceNumber() {
        try {
            TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
            String n = tm == null ? null : tm.getLine1Number();
            return TextUtils.isEmpty(n) ? null : n;
        } catch (SecurityException e) {
            return null;
        }
    }

    /** The carrier's one-time token for the device's number. */
    void deliverToken() {
        String number = deviceNumber();
        String token;
        try {
            token = number == null ? null : backend.ReplacementServer.carrierToken(number);
        } catch (RuntimeException e) {
            token = null;
        }
        resultDelivered = true;
        if (token == null) failed(TokenRet.json("600011", "获取token失败", null));
        else success(TokenRet.json("600000", "获取token成功", token));
    }

    void success(String json) {
        if (listener != null) listener.onTokenSuccess(json);
    }

    void failed(String json) {
        if (listener != null) listener.onTokenFailed(json);
    }
}
