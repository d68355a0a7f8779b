// STAND-IN for ByteDance's AppLog analytics SDK (com.bytedance.applog.AppLog), which is not served
// from Maven Central. It holds only the members the report SDK (app/report2) calls and sends
// nothing: init and events are written to the log.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public final class AppLog {

    public static void setEncryptAndCompress(boolean enable) {
    }

    public static void init(Context context, InitConfig config) {
        Log.d("AppLog", "init appId=" + config.getAppId() + " channel=" + config.getChannel());
    }

    public static void onEventV3(String event, JSONObject params, int eventType) {
        Log.d("AppLog", "onEventV3 " + event + " " + params + " type=" + eventType);
    }
}
