/*
 * Holds payment request fields that Gson fills by their serialized JSON keys, and derives two
 * values from them: the parameter string to pass onward and whether signType equals the string
 * "0".
 */
package com.tools.pay.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class CommonPayReq {
    @SerializedName("appId")
    public String appId;
    @SerializedName("miniprogramUsername")
    public String miniprogramUsername;
    @SerializedName("miniprogramPath")
    public String miniprogramPath;
    @SerializedName("partnerId")
    public String partnerId;
    @SerializedName("prepayId")
    public String prepayId;
    @SerializedName("signType")
    public String signType = "";
    @SerializedName("nonceStr")
    public String nonceStr;
    @SerializedName("timeStamp")
    public String timeStamp;
    /**
     * The JSON key extPackage maps to packageValue, so the key and the field name differ.
     */
    @SerializedName("extPackage")
    public String packageValue;
    @SerializedName("sign")
    public String sign;
    @SerializedName("orderStr")
    public String orderStr;
    @SerializedName("payOrderId")
    public String payOrderId;

    /**
     * Returns orderStr when it is non-empty; otherwise falls back to sign, which may itself be
     * null.
     */
    public String getAliPayParams() {
        if (!TextUtils.isEmpty(orderStr))
            return orderStr;
        return sign;
    }

    /**
     * Compares against the string "0". With the default empty signType, or a null one, this
     * returns false.
     */
    public boolean isOnlySign() {
        return TextUtils.equals(signType, String.valueOf(0));
    }
}
