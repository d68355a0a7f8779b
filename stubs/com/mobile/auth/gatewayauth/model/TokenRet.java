// STAND-IN for the carrier one-key login SDK (com.mobile.auth.gatewayauth): a result of the SDK
// ({"code","msg","token"}), handed to the app as JSON text.
package com.mobile.auth.gatewayauth.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenRet {
    private String code;
    private String msg;
    private String token;

    public String getCode() { return code; }

    public String getMsg() { return msg; }

    public String getToken() { return token; }

    /** Null for text that is no JSON object. */
    public static TokenRet fromJson(String json) {
        try {
            JSONObject o = new JSONObject(json);
            TokenRet r = new TokenRet();
            r.code = o.optString("code", null);
            r.msg = o.optString("msg", null);
            r.token = o.optString("token", null);
            return r;
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    public static String json(String code, String msg, String token) {
        JSONObject o = new JSONObject();
        try {
            o.put("code", code);
            o.put("msg", msg);
            if (token != null) o.put("token", token);
        } catch (JSONException ignored) {
        }
        return o.toString();
    }
}
