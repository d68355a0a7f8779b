// STAND-IN for Huawei HMS Core (not on Maven Central), with the members the app calls.
// There is no HMS here: no HUAWEI ID is signed in, no product is on sale, every purchase ends
// cancelled by the user (OrderStatusCode.ORDER_STATE_CANCEL); nothing is ever paid.
package com.huawei.hms.support.api.client;

import android.app.Activity;

public class Status {
    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    /** HMS has no page to show here. */
    public boolean hasResolution() {
        return false;
    }

    public void startResolutionForResult(Activity activity, int requestCode) {
    }
}
