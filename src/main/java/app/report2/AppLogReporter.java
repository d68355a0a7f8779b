/*
 * Handles two AppLog paths. handleEventResult reads a server answer made of status plus data{key,
 * value}. Status 1 forwards the event to AppLog when AppLogLoader allows it, and any parsed answer
 * with a non-empty key is also queued to ReportDispatcher, tagged success or fail, and marked sent
 * in SdkCore. retryPendingEvents resends events saved in the applog_event table through
 * HttpRequest and AppLogSendCallback. A successful send deletes the row and feeds the answer into
 * handleEventResult, while a failure only logs and leaves the row for the next call.
 */
package app.report2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import app.log.util.ReportLogger;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppLogReporter {
    /**
     * 解析AppLog的上报结果
     */
    public static void handleEventResult(JSONObject response, Integer eventType) {
        int status;
        JSONObject resultData;
        try {
            status = response.getInt("status");
            resultData = response.getJSONObject("data");
            String eventKey = resultData.getString("key");
            final JSONObject resultValue = resultData.getJSONObject("value");
            String type = "fail";
            if (status == 1) {
                ReportLogger.warn("AppLogReporter", "handleEvent success, status=1, call AppLog.onEventV3. eventKey=", eventKey, "resultValue=", resultValue, "eventType=", eventType);
                if (AppLogLoader.canStartAppLog("AppLogReporter.parseResult#onEventV3")) {
                    // A null eventType is sent to AppLog as type 1.
                    AppLog.onEventV3(eventKey, resultValue, eventType != null ? eventType.intValue() : 1);
                }
                type = "success";
            } else {
                ReportLogger.warn("AppLogReporter", "handleEvent success, status=0, ignore");
            }
            // The queued map copies the top-level entries of resultValue and adds jevent =
            // "success" or "fail".
            HashMap<String, Object> report2 = new HashMap<>(DeviceInfo.jsonToMap(resultValue));
            report2.put("jevent", type);
            final boolean isDebug = SdkCore.inited;
            // An empty key skips queueing and markSent, although a status-1 event has already
            // reached AppLog by this point.
            if (!TextUtils.isEmpty(eventKey)) {
                ReportDispatcher.enqueue(eventKey, System.currentTimeMillis(), report2);
                SdkCore.markSent(eventKey);
            }
        } catch (JSONException e) {
            ReportLogger.warn("AppLogReporter", "handleEvent success, parse result fail, ignore");
        }
    }

    /**
     * 重试本地保存的AppLog事件
     */
    public static void retryPendingEvents() {
        EventDatabase eventDatabase = EventDatabase.getInstance(SdkCore.application);
        ArrayList<AppLogEvent> appLogEvents = new ArrayList<>();
        SQLiteDatabase database = eventDatabase.getDatabase();
        if (database != null) {
            // The last query argument limits a pass to at most five rows, and try-with-resources
            // closes the cursor.
            try (Cursor cursor = database.query("applog_event", null, null, null, null, null, null, "5")) {
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        long rowId = cursor.getLong(cursor.getColumnIndex("_id"));
                        String extra = cursor.getString(cursor.getColumnIndex("event_extra_events"));
                        AppLogEvent appLogEvent = new AppLogEvent();
                        try {
                            // A row whose extra JSON cannot be parsed is skipped and left in the
                            // table.
                            JSONObject object = new JSONObject(extra);
                            appLogEvent.key = object.getString("key");
                            appLogEvent.value = object.getJSONObject("value");
                            appLogEvent.type = object.optInt("type", 1);
                            appLogEvent.rowId = rowId;
                            appLogEvents.add(appLogEvent);
                        } catch (JSONException ignored) {
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception ignored) {
            }
        }
        if (appLogEvents.isEmpty()) {
            ReportLogger.warn("AppLogReporter", "retry handle AppLog events, no events");
            return;
        }
        for (AppLogEvent event : appLogEvents) {
            ReportLogger.warn("AppLogReporter", "retry send AppLog event,", event);
            String eventKey = event.key;
            JSONObject eventValue = event.value;
            Integer eventType = event.type;
            // 上报成功时的回调
            ReportCallback onEventSuccess = result -> {
                // The row is deleted before the answer is parsed, so it is gone even if
                // handleEventResult then ignores the answer.
                EventDatabase.getInstance(SdkCore.application).deleteEvents("applog_event", Collections.singletonList(event.rowId));
                handleEventResult((JSONObject) result, event.type);
            };
            // 上报失败时的回调
            ReportCallback onEventFailure = result -> {
                ReportLogger.warn("AppLogReporter", "retry fail,", result);
            };

            // The body carries only key and value; the type stays in eventType for the callbacks.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("key", eventKey);
                jsonObject.put("value", eventValue);
            } catch (JSONException ignored) {
            }
            String baseUrl = SdkCore.getBaseUrl() + "/jevent";
            String finalUrl = ReportUrlBuilder.buildUrl(SdkCore.application, baseUrl);
            HttpRequest request = new HttpRequest(
                    finalUrl,
                    jsonObject,
                    new AppLogSendCallback(onEventSuccess, jsonObject, eventType, onEventFailure)
            );
            request.sendAsync();
        }
    }

    public static final class AppLogEvent {
        /**
         * Stays -1 until it is filled from the cursor's _id column.
         */
        public long rowId = -1;
        public String key;
        public JSONObject value;
        // 事件类型
        public int type;

        @Override
        public final String toString() {
            return "AppLogEvent{" +
                    "rowId=" + rowId +
                    ", key='" + key + '\'' +
                    ", value=" + value +
                    ", type=" + type +
                    '}';
        }
    }
}
