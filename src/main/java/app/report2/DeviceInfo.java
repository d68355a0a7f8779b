/*
 * Static device and app lookups for the reporting code: a cached channel name read from manifest
 * meta-data, the phone's data network type, and a copy of a JSON object into a map.
 */
package app.report2;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;

import app.log.util.ReportLogger;

import org.json.JSONObject;

public final class DeviceInfo {

    public static String deviceId;
    public static String channel = "";
    public static Boolean emulatorFlag;

    public static long lastTime = -1;

    public static Boolean debugEnabled;

    /**
     * 获取渠道号
     */
    public static String getChannel(Context context) {
        // The cached channel is reused once set. If the app has no meta-data bundle, it stays
        // empty, so the lookup runs again on the next call.
        if (TextUtils.isEmpty(channel)) {
            try {
                // 尝试从 AndroidManifest.xml 配置文件中获取渠道号。
                String pkgName = context.getPackageName();
                Bundle data = context.getPackageManager().getApplicationInfo(
                        pkgName, PackageManager.GET_META_DATA).metaData;
                if (data != null) {
                    // A bundle without the key gives "unknown", which is then cached like a real
                    // channel.
                    channel = data.getString("app.build.channel", "unknown");
                    ReportLogger.log("appBuildChannel = " + channel);
                }
            } catch (PackageManager.NameNotFoundException e) {
                channel = "unknown";
            }
        }
        return channel;
    }

    /**
     * 获取网络类型
     */
    public static int getNetworkType(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) (context.getSystemService(Context.TELEPHONY_SERVICE));
        if (telephonyManager != null) {
            // Without READ_PHONE_STATE, or with no TelephonyManager, the result is 0, which equals
            // TelephonyManager.NETWORK_TYPE_UNKNOWN.
            boolean isPermitted = context.checkPermission(Manifest.permission.READ_PHONE_STATE, Process.myPid(), Process.myUid())
                    == PackageManager.PERMISSION_GRANTED;
            if (isPermitted) {
                // From API 24 getDataNetworkType is used; older versions fall back to
                // getNetworkType.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    return telephonyManager.getDataNetworkType();
                } else {
                    return telephonyManager.getNetworkType();
                }
            }
        }
        return 0;
    }

    public static HashMap<String, Object> jsonToMap(final JSONObject jsonObject) {
        final HashMap<String, Object> result = new HashMap<>();
        final Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            final String key = keys.next();
            // A shallow copy: nested objects and arrays stay as org.json values, and a JSON null
            // stays JSONObject.NULL instead of becoming a Java null.
            result.put(key, jsonObject.opt(key));
        }
        return result;
    }

}
