/*
 * Handles the reply to a batch upload of report_event rows. On success it deletes those rows by
 * _id and flushes again for the next batch; on failure it schedules ReportDispatcher.retryTask 30
 * seconds later. Both paths clear ReportDispatcher.retryPending.
 */
package app.report2;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class ReportCallbackImpl implements HttpRequest.HttpCallback {

    /**
     * The _id values of the batch, passed unchanged to deleteEvents.
     */
    public final List events;

    public ReportCallbackImpl(ArrayList events) {
        this.events = events;
    }

    @Override
    public void onSuccess(@NonNull JSONObject jsonObject) {
        ReportDispatcher.retryPending = false;
        // 成功发送后，移除表中这批事件
        EventDatabase.getInstance(SdkCore.context)
                .deleteEvents("report_event", events);
        ReportDispatcher.flush();
    }

    @Override
    public void onError(int responseCode) {
        ReportDispatcher.retryPending = false;
        // 发送失败，30 秒后再尝试
        ReportDispatcher.handler.postDelayed(ReportDispatcher.retryTask, 30_000);
    }
}
