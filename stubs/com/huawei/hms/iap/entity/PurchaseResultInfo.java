// STAND-IN for Huawei HMS Core (not on Maven Central), with the members the app calls.
// There is no HMS here: no HUAWEI ID is signed in, no product is on sale, every purchase ends
// cancelled by the user (OrderStatusCode.ORDER_STATE_CANCEL); nothing is ever paid.
package com.huawei.hms.iap.entity;

public class PurchaseResultInfo {
    private final int returnCode;

    public PurchaseResultInfo(int returnCode) {
        this.returnCode = returnCode;
    }

    public int getReturnCode() {
        return returnCode;
    }
}
