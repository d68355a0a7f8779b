/*
 * The pay server's status answer for one order, named by payOrderId.
 */
package com.tools.pay.entity;

public class PayOrderStatus {
    public String payOrderId;
    public boolean paySuccess;

    public boolean isPaySuccess() {
        return paySuccess;
    }
}
