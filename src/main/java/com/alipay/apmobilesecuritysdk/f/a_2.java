/*
 * Reads and writes encrypted string values under a file name and key, through two stores: Android
 * shared preferences when a Context is given, and a JSON object read through SystemConfigReader
 * when not. The readers return null on blank arguments, a missing or blank value, or any thrown
 * error, and the writers swallow all errors. Values are encrypted and decrypted with CryptoUtil
 * using the key from CryptoUtil.getKey(). The methods without a Context lock on the class, so a
 * read cannot interleave with the clearing steps of a write.
 */
package com.alipay.apmobilesecuritysdk.f;

import app.pay.CryptoUtil;

import app.log.CodecUtils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import config.SystemConfigReader;
import app.util4.AppUtils;
import app.util4.PrefsWriter;

public class a_2 {
    public static String a(Context context, String fileName, String key) {
        String str = null;
        if (!(context == null || CodecUtils.isBlank(fileName) || CodecUtils.isBlank(key))) {
            try {
                // Mode 0 is private mode. A missing key yields the empty string, which the blank
                // check below turns into a null result.
                String _value = context.getSharedPreferences(fileName, 0).getString(key, "");
                if (!CodecUtils.isBlank(_value)) {
                    str = CryptoUtil.decrypt(CryptoUtil.getKey(), _value);
                }
            } catch (Throwable ignored) {
            }
        }
        return str;
    }

    public static String a(String fileName, String key) {
        synchronized (a_2.class) {
            if (!(CodecUtils.isBlank(fileName) || CodecUtils.isBlank(key))) {
                String str = null;
                try {
                    String content = SystemConfigReader.read(fileName);
                    if (!CodecUtils.isBlank(content)) {
                        // getString throws when the key is absent, and the catch then makes the
                        // method return null, the same as for a blank value.
                        String _value = new JSONObject(content).getString(key);
                        if (!CodecUtils.isBlank(_value)) {
                            str = CryptoUtil.decrypt(CryptoUtil.getKey(), _value);
                        }
                    }
                    return str;
                } catch (Throwable ignored) {
                }
            }
        }
        return null;
    }

    public static void a(Context context, String fileName, String key, String value) {

        if (!(CodecUtils.isBlank(fileName) || CodecUtils.isBlank(key) || context == null)) {
            try {
                String _value = CryptoUtil.encrypt(CryptoUtil.getKey(), value);
                Map<String, String> map = new HashMap<>();
                map.put(key, _value);


                // The single-entry map carries only the encrypted value, stored under key in the
                // preferences named by fileName.
                PrefsWriter.write(context, fileName, map);

            } catch (Throwable ignored) {
            }
        }
    }

    public static void a(String fileName, String key, String value) {
        synchronized (a_2.class) {
            if (!(CodecUtils.isBlank(fileName) || CodecUtils.isBlank(key))) {
                try {
                    JSONObject jsonObject;
                    String content = SystemConfigReader.read(fileName);
                    if (CodecUtils.isNotBlank(content)) {
                        try {
                            // Content that does not parse as JSON falls back to an empty object
                            // instead of ending the write.
                            jsonObject = new JSONObject(content);
                        } catch (Exception e) {
                            jsonObject = new JSONObject();
                        }
                    } else {
                        jsonObject = new JSONObject();
                    }
                    // The encoded JSON is built but not stored; only the old copies are cleared below.
                    jsonObject.put(key, CryptoUtil.encrypt(CryptoUtil.getKey(), value));
                    jsonObject.toString();
                    try {
                        // Removes the JVM system property named by fileName. A failure here is
                        // caught on its own, so the file deletion below still runs.
                        System.clearProperty(fileName);
                    } catch (Throwable ignored) {
                    }
                    String str;
                    if (AppUtils.isExternalStorageAvailable()) {
                        // Builds a path relative to the external storage root, for example
                        // fileName "x" gives ".SystemConfig/x".
                        StringBuilder stringBuilder = new StringBuilder(".SystemConfig");
                        stringBuilder.append(File.separator);
                        stringBuilder.append(fileName);
                        str = stringBuilder.toString();
                        try {
                            if (AppUtils.isExternalStorageAvailable()) {
                                File file = new File(Environment.getExternalStorageDirectory(), str);
                                // Only a regular file is deleted, so a directory with that name is
                                // left in place.
                                if (file.exists() && file.isFile()) {
                                    file.delete();
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
