// STAND-IN for the Alipay SDK's PayTask (com.alipay.sdk.app, not on Maven Central), with the
// members the app calls. It stands for the Alipay app's cashier: there is no Alipay here, so every
// payment ends as cancelled by the user (resultStatus "6001"); nothing is paid. What the user does
// in the cashier is the static hook `cashier`; only a test may replace it (with code among the
// tests) to play another answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** The user's answer in the cashier, from the order text: a result map as payV2 gives it. */
    public interface Cashier {
        Map<String, String> pay(String orderInfo);
    }

    public static final Cashier CANCELLED_BY_USER = orderInfo -> result("6001", "用户中途取消");

    public static Cashier cashier = CANCELLED_BY_USER;

    public PayTask(Activity activity) {
    }

    /** Alipay's payment: resultStatus "9000" paid, "6001" cancelled by the user, others failed. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        return cashier.pay(orderInfo);
    }

    static Map<String, String> result(String status, String memo) {
        Map<String, String> m = new HashMap<>();
        m.put("resultStatus", status);
        m.put("memo", memo);
        m.put("result", "");
        return m;
    }
}
