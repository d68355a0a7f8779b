package app.report2;

import java.util.List;
import java.util.Map;

/**
 * Configuration of the report SDK, filled in by the host (SubInitManager.initFunReport).
 */
public final class AppConfig {
    public String token;
    /** Process suffix the SDK runs in; null for the main process. */
    public String processName;
    public ConfigOptions callback;
    public List<String> debugActivities;
    public boolean isDebug;
    /** Uploads stored events. */
    public boolean enabled;
    /** Clears the stored report prefs at init. */
    public boolean clearCache;
    public String channel;
    public String userId;
    public IdProvider2 privacyProvider;
    public Map<String, Object> extras;
    public boolean autoReport;
    public String oaid;
    /** Base URL of the report server; empty for the default host. */
    public String reportUrl;
    /**
     * Lets the SDK start AppLog when the server hands out a key. On unless the host turns it off:
     * the app ships AppLog and SubInitManager leaves this as it is.
     */
    public boolean behaviorEnabled = true;
    public Object dataSetting;
}
