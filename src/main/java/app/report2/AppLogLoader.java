/*
 * Decides from a cached server answer whether to start the AppLog SDK, and otherwise keeps polling
 * the /jinit endpoint with growing delays. isEnabled reads the answer cached under
 * key_applog_config: no answer or code 2 keeps polling, code 1 starts AppLog, and any other code
 * stops. handleResponse caches each fresh answer in the same shape and returns false only for code
 * 2. scheduleRetry picks a delay from a stored event count and gives up after 200 tries or when
 * the last xh_alive time is more than 48 hours away. The constructor, run when the static instance
 * is created, records whether the AppLog and BDConvert classes can be loaded.
 */
package app.report2;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;

import app.log.util.ReportLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AppLog 初始化拉取
 */
public final class AppLogLoader extends RetryLoader {

    /**
     * Set by the constructor; canStartAppLog refuses to start AppLog while it is false.
     */
    public static boolean appLogAvailable = false;
    /**
     * Set by the constructor from whether BDConvert.INSTANCE could be touched without a Throwable.
     */
    public static boolean bdConvertAvailable = false;
    /**
     * Must stay below the two flags: static initializers run top to bottom, so if this line came
     * first, the later "= false" initializers would overwrite what the constructor set.
     */
    public static final AppLogLoader instance = new AppLogLoader();

    @Override
    @NonNull
    public final String getRetryKey() {
        return "AppLogLoader";
    }

    @Override
    @NonNull
    public final String getEventName() {
        // The /jinit path is appended to whatever base URL SdkCore returns at call time.
        return SdkCore.getBaseUrl() + "/jinit";
    }

    @Override
    public final boolean isEnabled() {
        SharedPreferences prefs = ReportPrefs.getPrefs();
        String json = prefs.getString("key_applog_config", null);
        // A missing, empty or unparseable cached string leaves config null, which counts as no
        // answer yet and keeps polling.
        AppLogConfig config = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                config = AppLogConfig.parse(new JSONObject(json));
            } catch (JSONException ignored) {
            }
        }
        if (config == null) {
            ReportLogger.log("AppLogLoader 数据为空，需尝试拉取");
        } else if (config.code == 0) {
            ReportLogger.log("AppLogLoader code=0，无需初始化AppLog，无需轮询");
            return false;
        } else if (config.code == 1) {
            ReportLogger.log("AppLogLoader code=1，开始初始化AppLog");
            // Starting AppLog here and returning false ends polling.
            startAppLog(config.appKey);
            return false;
        } else if (config.code == 2) {
            ReportLogger.log("AppLogLoader code=2，继续轮询");
        } else {
            // Any other code also stops polling without starting AppLog. This includes -1 from a
            // cached answer that lacks a code.
            return false;
        }
        return true;
    }

    @Override
    public final boolean handleResponse(@NonNull JSONObject response) {
        AppLogConfig config = AppLogConfig.parse(response);
        try {
            JSONObject reportData = new JSONObject();
            // Cached with the same jappkey and code fields that parse reads, so isEnabled can
            // rebuild the config. A null appKey makes put drop the jappkey key, which parse reads
            // back as null.
            reportData.put("jappkey", config.appKey);
            reportData.put("code", config.code);
            ReportPrefs.getPrefs().edit().putString("key_applog_config", reportData.toString()).apply();
        } catch (Exception ignored) {
        }

        // Only code 2 returns false; every other code returns true, even one that is only logged
        // as not handled.
        if (config.code == 2) {
            ReportLogger.log("AppLogLoader code=2，继续轮询");
            return false;
        }

        if (config.code == 1) {
            ReportLogger.log("AppLogLoader code=1，开始初始化AppLog");
            startAppLog(config.appKey);
        } else {
            ReportLogger.log("AppLogLoader code=" + config.code + " 不处理");
        }

        return true;
    }

    @Override
    public final void scheduleRetry(boolean clearRetry) {
        SharedPreferences prefs = ReportPrefs.getPrefs();
        long lastLoaderTime = prefs.getLong("key_event_time_AppLogLoader", 0L);
        long lastAliveTime = ReportPrefs.getPrefs().getLong("key_event_time_xh_alive", 0L);

        // Gives up when both times have been recorded and the last xh_alive time is more than
        // 172800000 ms (48 hours) away in either direction. A zero for either time skips this
        // check.
        if (lastLoaderTime > 0 && lastAliveTime > 0 &&
                Math.abs(System.currentTimeMillis() - lastAliveTime) > 172800000L) {
            ReportLogger.log("AppLogLoader retry load：距离xh_alive超过48小时，后续不会再重试");
            return;
        }

        int count = ReportPrefs.getEventCount("AppLogLoader");
        // Delay by prior count: for example, count 4 waits 3 s and count 25 waits 60 s. Counts
        // from 30 up to 199 wait 120 s, and clearRetry means no delay.
        if (count < 200) {
            long retryInterval;
            if (clearRetry) {
                retryInterval = 0;
            } else if (count < 3) {
                retryInterval = 1000L;
            } else if (count < 5) {
                retryInterval = 3000L;
            } else if (count < 10) {
                retryInterval = 10000L;
            } else if (count < 20) {
                retryInterval = 15000L;
            } else if (count < 30) {
                retryInterval = 60000L;
            } else {
                retryInterval = 120000L;
            }

            ReportLogger.log("AppLogLoader retry load：已重试 " + count + " 次，" + (retryInterval / 1000L) + " 秒后重试");
            if (clearRetry) {
                // With clearRetry, retryLoad is called directly rather than posting a RetryTask to
                // the handler.
                retryLoad(count);
            } else {
                handler.postDelayed(new RetryTask(this, count), retryInterval);
            }
        } else {
            ReportLogger.log("AppLogLoader retry load：重试次数已经用尽，后续不会再重试");
        }
    }

    public void startAppLog(String appId) {
        // Pending AppLog events are retried on SdkCore's handler even when the checks below stop
        // the start.
        SdkCore.handler.post(AppLogReporter::retryPendingEvents);
        if (!canStartAppLog("AppLogLoader.startAppLog")) {
            return;
        }
        if (TextUtils.isEmpty(appId)) {
            ReportLogger.log("AppLogLoader appId为空，初始化失败");
            return;
        }

        // The SdkCore channel wins; the channel from DeviceInfo is the fallback only when it is
        // empty.
        String channel = SdkCore.getChannel();
        if (TextUtils.isEmpty(channel)) {
            channel = DeviceInfo.getChannel(SdkCore.context);
        }

        InitConfig config = new InitConfig(appId, channel);
        config.setUriConfig(0);
        config.setImeiEnable(false);
        config.setMacEnable(false);
        config.setIccIdEnabled(true);
        config.setSerialNumberEnable(true);
        config.setGaidEnabled(false);
        config.setOperatorInfoEnabled(true);
        config.setAutoTrackEnabled(false);
        config.enableDeferredALink();
        config.setLogEnable(SdkCore.isDebug());
        config.setEnablePlay(true);

        // Encryption and compression are set on AppLog before init, and an applog_init event is
        // reported after it.
        AppLog.setEncryptAndCompress(true);
        AppLog.init(SdkCore.context, config);
        SdkCore.onEvent("applog_init", null, false);
        Log.d("XHReportSdk", "AppLogLoader AppLog初始化完成");
    }

    /**
     * Logs each failing condition separately, so both messages can appear. Returns true only when
     * AppLog is present and SdkCore.config exists with behaviorEnabled set.
     */
    public static boolean canStartAppLog(String methodName) {
        boolean available = appLogAvailable;
        if (!available) {
            ReportLogger.log(methodName, "AppLog not implementation. ignore");
        }
        AppConfig cfg = SdkCore.config;
        boolean enabled = cfg != null && cfg.behaviorEnabled;
        if (!enabled) {
            ReportLogger.log(methodName, "AppLog not enable. ignore");
        }
        return available && enabled;
    }

    public static final class AppLogConfig {
        public int code = -1;
        public String appKey;

        /**
         * A missing code becomes -1. A missing or JSON-null jappkey becomes null, while any other
         * value is turned into its string form.
         */
        public static AppLogConfig parse(JSONObject json) {
            AppLogConfig result = new AppLogConfig();
            result.code = json.optInt("code", -1);
            result.appKey = json.isNull("jappkey") ? null : json.optString("jappkey");
            return result;
        }
    }

    public AppLogLoader() {
        try {
            // Looking the class up by name throws when the library is absent. Any Throwable, not
            // only ClassNotFoundException, counts as absent.
            Class.forName("com.bytedance.applog.AppLog");
            appLogAvailable = true;
        } catch (Throwable e) {
            Log.d("XHReportSdk", "AppLog not implementation.");
            appLogAvailable = false;
        }

        try {
            // Reading BDConvert.INSTANCE forces the class to load, so a missing library shows up
            // as a Throwable here.
            BDConvert convert = BDConvert.INSTANCE;
            bdConvertAvailable = true;
        } catch (Throwable e) {
            Log.d("XHReportSdk", "BDConvert not implementation.\n" + Log.getStackTraceString(e));
            bdConvertAvailable = false;
        }
    }
}
