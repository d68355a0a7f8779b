/*
 * Adapts an HttpRequest callback to two ReportCallbacks for one AppLog event. A network error adds
 * the event type to params and passes them to the failure callback. A response reaches the success
 * callback only as its data object, and only when ret is 200.
 */
package app.report2;

import androidx.annotation.NonNull;

import app.log.util.ReportLogger;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppLogSendCallback implements HttpRequest.HttpCallback {
    public final ReportCallback onEventSuccess;
    public final JSONObject params;
    public final Integer eventType;
    public final ReportCallback onEventFailure;

    public AppLogSendCallback(ReportCallback onEventSuccess, JSONObject params, Integer eventType,
            ReportCallback onEventFailure) {
        this.onEventSuccess = onEventSuccess;
        this.params = params;
        this.eventType = eventType;
        this.onEventFailure = onEventFailure;
    }

    @Override
    public final void onError(int i) {
        ReportLogger.warn("AppLogReporter", "sendEvent fail, errorCode=", Integer.valueOf(i));
        try {
            // A null eventType is stored as type 1.
            this.params.put("type", this.eventType != null ? this.eventType.intValue() : 1);
        } catch (JSONException e) {
        }
        this.onEventFailure.onResult(this.params);
    }

    @Override
    public final void onSuccess(@NonNull JSONObject jSONObject) {
        try {
            // Any other ret runs neither callback; a missing ret or data is only logged.
            if (jSONObject.getInt("ret") == 200) {
                this.onEventSuccess.onResult(jSONObject.getJSONObject("data"));
            }
        } catch (Exception e) {
            ReportLogger.warn("AppLogReporter", "sendEvent success, but parse result fail");
        }
    }
}
