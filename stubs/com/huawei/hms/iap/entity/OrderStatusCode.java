// STAND-IN for Huawei HMS Core (not on Maven Central), with the members the app calls.
// There is no HMS here: no HUAWEI ID is signed in, no product is on sale, every purchase ends
// cancelled by the user (OrderStatusCode.ORDER_STATE_CANCEL); nothing is ever paid.
package com.huawei.hms.iap.entity;

public final class OrderStatusCode {
    public static final int ORDER_STATE_SUCCESS = 0;
    public static final int ORDER_STATE_CANCEL = 60000;
    public static final int ORDER_HWID_NOT_LOGIN = 60050;
    public static final int ORDER_PRODUCT_OWNED = 60051;
}
