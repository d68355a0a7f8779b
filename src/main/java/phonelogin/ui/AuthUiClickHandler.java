/*
 * Handles click events raised by the gateway auth login page. Each event carries a code string and
 * a JSON payload. The handler parses the payload, maps the code to a case number, and then logs
 * and acts on that case. Cases 0, 6 and 7 quit the login page through the host config's auth
 * helper. Case 2 forwards to the shared login callback. Case 3 stores the checkbox state on the
 * login helper, and cases 4 and 5 open an agreement through the host.
 */
package phonelogin.ui;

import android.content.Context;
import android.text.TextUtils;

import com.callaren.phonelogin.PhoneLoginHelper;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;

import kotlin.Lazy;

import org.json.JSONException;
import org.json.JSONObject;

public final class AuthUiClickHandler implements AuthUIControlClickListener {

    public final LoginConfig host;

    public AuthUiClickHandler(LoginConfig host) {
        this.host = host;
    }

    @Override // com.mobile.auth.gatewayauth.AuthUIControlClickListener
    public final void onClick(String code, Context context, String jsonString) {
        JSONObject jsonObject;
        int i;
        try {
            // Empty text and malformed JSON both give an empty object, so opt calls
            // on the empty object return defaults.
            if (!TextUtils.isEmpty(jsonString)) {
                jsonObject = new JSONObject(jsonString);
            } else {
                jsonObject = new JSONObject();
            }
        } catch (JSONException e) {
            jsonObject = new JSONObject();
        }
        // Dispatch runs in two stages: the code string picks an index from 0 to 7, and any unknown
        // code gets -1 and falls through to the default branch, which logs the code together with
        // the payload. For example, "700009" maps to 5 and "700005" maps to -1.
        switch (code) {
            case "700000":
                i = 0;
                break;
            case "700001":
                i = 1;
                break;
            case "700002":
                i = 2;
                break;
            case "700003":
                i = 3;
                break;
            case "700004":
                i = 4;
                break;
            case "700009":
                i = 5;
                break;
            case "700010":
                i = 6;
                break;
            case "700011":
                i = 7;
                break;
            default:
                i = -1;
                break;
        }
        LoginConfig loginConfig = this.host;
        switch (i) {
            case 0:
                LogHelper.log("DialogBottomConfig", "点击了授权页默认返回按钮");
                loginConfig.authHelper.quitLoginPage();
                return;
            case 1:
                LogHelper.log("DialogBottomConfig", "点击了授权页默认切换其他登录方式");
                return;
            case 2:
                PhoneLoginHelper phoneLoginHelper = PhoneLoginHelper.INSTANCE;
                // The click is dropped if no callback is registered, or if isChecked is missing or
                // false in the payload.
                if (phoneLoginHelper.getMPlCallback() != null && jsonObject.optBoolean("isChecked")) {
                    phoneLoginHelper.getMPlCallback().onOneKeyLoginClick();
                    return;
                }
                return;
            case 3:
                // A missing isChecked key reads as false, so the stored privacy state is cleared.
                boolean checked = jsonObject != null ? jsonObject.optBoolean("isChecked") : false;
                PhoneLoginHelper.INSTANCE.setOneKeyPrivacyState(checked);
                Lazy lazy = LogHelper.lazyLogger;
                LogHelper.log("DialogBottomConfig", "checkbox状态变为" + jsonObject.optBoolean("isChecked"));
                return;
            case 4:
                // Missing name or url keys come back as empty strings; openAgreement takes the url
                // first and the name second.
                String optString = jsonObject.optString("name");
                String optString2 = jsonObject.optString("url");
                Lazy lazy2 = LogHelper.lazyLogger;
                LogHelper.log("DialogBottomConfig", "点击协议，name: " + optString + ", url: " + optString2);
                loginConfig.openAgreement(optString2, optString);
                return;
            case 5:
                // Runs the same agreement path as case 4 and differs only in its log text.
                String optString3 = jsonObject.optString("name");
                String optString4 = jsonObject.optString("url");
                Lazy lazy3 = LogHelper.lazyLogger;
                LogHelper.log("DialogBottomConfig", "二次弹窗点击协议，name: " + optString3 + ", url: " + optString4);
                loginConfig.openAgreement(optString4, optString3);
                return;
            case 6:
                LogHelper.log("DialogBottomConfig", "用户调用userControlAuthPageCancel后使用左上角返回按钮返回交由sdk接入方控制");
                loginConfig.authHelper.quitLoginPage();
                return;
            case 7:
                LogHelper.log("DialogBottomConfig", "用户调用userControlAuthPageCancel后使用物理返回键返回交由sdk接入方控制");
                loginConfig.authHelper.quitLoginPage();
                return;
            default:
                Lazy lazy4 = LogHelper.lazyLogger;
                LogHelper.log("DialogBottomConfig", "code " + code + "jsonObj = " + jsonObject.toString());
                return;
        }
    }
}
