/*
 * Polls the /ibu endpoint only when SdkCore.config has isDebug set, and only while
 * ReportPrefs.getIbuConfig() returns null. A reply counts as handled only when its result field is
 * 1. In that case result and iss are cached under key_ibu_config, the InitListener paid-user and
 * anti-fraud hooks run when dataSetting exists, and an xh_is_ibu event is reported.
 */
package app.report2;

import android.util.Log;

import androidx.annotation.NonNull;

import com.base.subscribe.InitListener;
import com.base.subscribe.SubInitManager;

import app.log.util.ReportLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ibu 配置拉取
 */
public final class IbuConfigLoader extends RetryLoader {

    public static final IbuConfigLoader instance = new IbuConfigLoader();

    @Override
    @NonNull
    public final String getRetryKey() {
        return "IbuConfigLoader";
    }

    @Override
    @NonNull
    public final String getEventName() {
        return SdkCore.getBaseUrl() + "/ibu";
    }

    @Override
    public final boolean isEnabled() {
        AppConfig cfg = SdkCore.config;
        if (cfg == null || !cfg.isDebug) {
            return false;
        }
        boolean empty = ReportPrefs.getIbuConfig() == null;
        if (empty) {
            ReportLogger.log("IbuConfigLoader 数据为空，需尝试拉取");
        }
        return empty;
    }

    @Override
    public final boolean handleResponse(@NonNull JSONObject response) {
        // Missing fields read as 0, so a reply without result is not handled and nothing is
        // cached.
        int result = response.optInt("result", 0);
        int iss = response.optInt("iss", 0);
        if (result != 1) {
            return false;
        }

        Log.d("XHReportSdk", "ibu结果拉取成功");
        try {
            JSONObject data = new JSONObject();
            data.put("result", result);
            data.put("iss", iss);
            ReportPrefs.getPrefs().edit().putString("key_ibu_config", data.toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AppConfig cfg = SdkCore.config;
        if (cfg != null && cfg.dataSetting != null) {
            SubInitManager sm = SubInitManager.INSTANCE;
            // The listener is fetched again before each hook, and a null listener skips only that
            // hook.
            InitListener l1 = sm.getInitListener();
            if (l1 != null) l1.onPaidUserIdentified();
            InitListener l2 = sm.getInitListener();
            if (l2 != null) l2.initAntiFraud();
        }

        SdkCore.onEvent("xh_is_ibu", null, false);
        return true;
    }
}
