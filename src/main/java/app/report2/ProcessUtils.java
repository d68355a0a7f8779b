/*
 * Static helpers about the running process and device. They check whether the current process is
 * the main one or a named sub-process, read a byte stream into a string, read a system property
 * through reflection, and look for su binaries at fixed paths. The process name is cached in
 * currentProcessName after the first non-empty lookup.
 */
package app.report2;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 进程工具类
 */
public final class ProcessUtils {

    public static Boolean cachedBool = null;

    public static String currentProcessName = null;

    /**
     * Returns true when the name is empty or does not start with the package name. Otherwise a
     * null suffix needs the name to equal the package name, and a suffix such as remote needs it
     * to equal pkg:remote.
     */
    public static boolean isMainProcess(Application application, String processNameSuffix) {
        if (TextUtils.isEmpty(currentProcessName)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                currentProcessName = Application.getProcessName();
            } else {
                try {
                    // Before Android P, ActivityThread.currentProcessName is called through
                    // reflection. If that fails, the package name is assumed, so a null-suffix
                    // check passes.
                    Class atClass = Class.forName("android.app.ActivityThread");
                    currentProcessName = (String) atClass.getDeclaredMethod(
                            "currentProcessName").invoke(null);
                } catch (Exception e) {
                    currentProcessName = application.getPackageName();
                }
            }
        }

        String current = currentProcessName;
        String packageName = application.getPackageName();

        if (TextUtils.isEmpty(current) || !current.startsWith(packageName)) {
            return true;
        }
        if (processNameSuffix == null) {
            return packageName.equals(current);
        }
        return (packageName + ":" + processNameSuffix).equals(current);
    }

    /**
     * Reads 512-byte chunks until end of stream, e.g. 700 bytes arrive as 512 and then 188, and
     * decodes the collected bytes once at the end.
     */
    public static String readStream(BufferedInputStream inputStream) {
        byte[] bytes = new byte[512];
        ByteArrayOutputStream response = new ByteArrayOutputStream();
        try {
            int count;
            do {
                count = inputStream.read(bytes);
                if (count > 0) {
                    response.write(bytes, 0, count);
                }
            } while (count != -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // ByteArrayOutputStream.toString decodes with the platform default charset; bytes read
        // before an exception are still returned.
        return response.toString();
    }

    @SuppressLint("PrivateApi")
    public static String getSystemProperty(String key) {
        String result = null;
        try {
            Object object = Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class)
                    .invoke(null, key);
            if (object != null) {
                result = (String) object;
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Returns true as soon as any listed path exists; only file presence is checked.
     */
    public static boolean isRooted() {
        String[] paths = {
                "/sbin/su",
                "/system/bin/su",
                "/system/xbin/su",
                "/data/local/xbin/su",
                "/data/local/bin/su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su"
        };
        for (String path : paths) {
            if (new File(path).exists()) return true;
        }
        return false;
    }
}
