/*
 * Runnable that writes one event into report_event on whatever thread runs it, which is the
 * xh_report thread when ReportDispatcher.enqueue posts it. An AdTrackTask built from the same name
 * and extras is passed as the callback, which insertEvent invokes only when storing fails.
 */
package app.report2;

import java.util.Map;

/**
 * 上报事件任务
 */
public final class ReportEventTask implements Runnable {

    public final Map extras;
    public final long timestamp;
    public final String eventName;

    public ReportEventTask(String eventName, long timestamp, Map extras) {
        this.eventName = eventName;
        this.timestamp = timestamp;
        this.extras = extras;
    }

    @Override
    public void run() {
        EventDatabase.getInstance(SdkCore.context)
                .insertEvent("report_event",
                        eventName,
                        timestamp,
                        extras,
                        new AdTrackTask(eventName, extras));
    }
}
