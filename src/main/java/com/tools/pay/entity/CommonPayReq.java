package com.tools.pay.entity;

import android.text.TextUtils;

import w4.b_2;

public class CommonPayReq {
    @b_2("appId")
    public String appId;
    @b_2("miniprogramUsername")
    public String miniprogramUsername;
    @b_2("miniprogramPath")
    public String miniprogramPath;
    @b_2("partnerId")
    public String partnerId;
    @b_2("prepayId")
    public String prepayId;
    @b_2("signType")
    public String signType = "";
    @b_2("nonceStr")
    public String nonceStr;
    @b_2("timeStamp")
    public String timeStamp;
    @b_2("extPackage")
    public String packageValue;
    @b_2("sign")
    public String sign;
    @b_2("orderStr")
    public String orderStr;
    @b_2("payOrderId")
    public String payOrderId;

    /**
     * Returns orderStr when it is non-empty, otherwise falls back to sign, which may itself be
     * null.
     */
    public String getAliPayParams() {
        if (!TextUtils.isEmpty(orderStr))
            return orderStr;
        return sign;
    }

    /**
     * True only when signType is exactly "0"; the default empty string gives false.
     */
    public boolean isOnlySign() {
        return TextUtils.equals(signType, String.valueOf(0));
    }
}
