// STAND-IN for the Alipay SDK's AuthTask (com.alipay.sdk.app, not on Maven Central): Alipay
// account authorisation. There is no Alipay here: the user cancels (resultStatus "6001") and no
// auth code is given.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Map;

public class AuthTask {
    public AuthTask(Activity activity) {
    }

    /** resultStatus "9000" with "auth_code" in "result" when granted; "6001" cancelled. */
    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        return PayTask.result("6001", "用户中途取消");
    }
}
