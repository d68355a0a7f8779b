// STAND-IN for Honor's in-app purchase SDK (Honor IAP, not on Maven Central), with the members
// the app calls. There is no Honor account or cashier here: set-up reports that no Honor account
// service is present, and every purchase ends cancelled by the user (ORDER_STATE_CANCEL); nothing
// is ever paid.
package com.hihonor.iap;

import android.app.Activity;
import android.content.Context;

public final class HonorIap {
    public static final int ORDER_STATE_SUCCESS = 0;
    public static final int ORDER_STATE_CANCEL = 60000;
    public static final int SERVICE_MISSING = 1;

    public interface Callback {
        void onResult(int code, String message);
    }

    private static boolean sandbox;

    /** Honor's account service is absent. */
    public static void init(Context context, String appId, String cpId, Callback callback) {
        callback.onResult(SERVICE_MISSING, "Honor account service not present");
    }

    public static void setSandboxTest(boolean enable) {
        sandbox = enable;
    }

    /** The user cancels in the cashier. */
    public static void purchase(Activity activity, String productId, int priceType, String developerPayload, Callback callback) {
        callback.onResult(ORDER_STATE_CANCEL, "cancelled by the user");
    }
}
