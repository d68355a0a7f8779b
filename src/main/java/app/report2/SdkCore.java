package app.report2;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Core of the report SDK: its configuration, its threads and its one event call. The host sets
 * context, application and config (SubInitManager.initFunReport), then calls start() once the
 * oaid is known.
 */
public final class SdkCore {

    public static Context context;
    public static Application application;
    public static AppConfig config;
    public static String oaid;

    /** True once start() has run. */
    public static boolean inited = false;
    /** Uploads of stored events run only while this is set (config.enabled, from start()). */
    public static boolean reportEnabled = false;

    /** HTTP results are delivered here, on the main thread. */
    public static final Handler handler = new Handler(Looper.getMainLooper());
    /** HTTP requests run here. */
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    public static AppLifecycleTracker lifecycleTracker;

    /** Region of the SDK. currencyMapping[0] is its currency: 1 CNY, 2 USD. */
    public static final class Region {
        public static final int[] currencyMapping = {1};
    }

    /**
     * Starts the SDK: reporting on as configured, the events stored so far are uploaded, and the
     * AppLog config poll begins.
     */
    public static void start() {
        inited = true;
        reportEnabled = config != null && config.enabled;
        if (lifecycleTracker == null && application != null) {
            lifecycleTracker = new AppLifecycleTracker();
            application.registerActivityLifecycleCallbacks(lifecycleTracker);
        }
        ReportDispatcher.flush();
        AppLogLoader.instance.scheduleWhenReady(0L);
    }

    /**
     * Stores an event for upload. An event sent with once set is stored only the first time.
     */
    public static void onEvent(String key, Map<String, Object> extras, boolean once) {
        if (once && ReportPrefs.getEventCount(key) > 0) {
            return;
        }
        ReportDispatcher.enqueue(key, System.currentTimeMillis(), extras);
        markSent(key);
    }

    /** Counts one more event of this key. */
    public static void markSent(String key) {
        ReportPrefs.getPrefs().edit().putInt("key_event_count_" + key, ReportPrefs.getEventCount(key) + 1).apply();
    }

    /** Base URL of the report server: config.reportUrl, or the default host. */
    public static String getBaseUrl() {
        String url = config != null ? config.reportUrl : null;
        return TextUtils.isEmpty(url) ? "https://report.example" : url;
    }

    public static String getChannel() {
        return config != null ? config.channel : null;
    }

    public static boolean isDebug() {
        return config != null && config.isDebug;
    }

    /** Suffix of the process the SDK runs in (null: the main process). */
    public static String processName() {
        return config != null ? config.processName : null;
    }
}
