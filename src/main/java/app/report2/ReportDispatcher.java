/*
 * Serialises event storage and upload triggers on one lazily started xh_report background thread.
 * enqueue posts an insert task and, when reporting is on, pushes flushTask back to one second
 * later, so a burst of events ends in a single flush. flush posts flushTask at once.
 */
package app.report2;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.Map;

/**
 * 上报调度器
 * <p>
 * 在 xh_report 线程上把事件写入 SQLite，并触发上报。
 */
public final class ReportDispatcher {

    /**
     * Created by whichever of enqueue or flush runs first.
     */
    public static Handler handler;

    public static final AdReportTask flushTask = new AdReportTask();
    public static final AdReportTask retryTask = new AdReportTask();

    /**
     * Cleared by ReportCallbackImpl on both success and failure of an upload.
     */
    public static boolean retryPending = false;

    /**
     * 入队一个事件到 SQLite，上报开启时 1 秒后触发 flush。
     */
    public static void enqueue(String eventName, long timestamp, Map<String, Object> extras) {
        if (handler == null) {
            HandlerThread worker = new HandlerThread("xh_report");
            worker.start();
            handler = new Handler(worker.getLooper());
        }
        handler.post(new ReportEventTask(eventName, timestamp, extras));
        // 延后 1 秒触发上报（事件入库后再上报）
        if (SdkCore.reportEnabled) {
            // Removing before reposting debounces the flush: for example, events 0.3 s apart keep
            // pushing it back, and it fires 1 s after the last one.
            handler.removeCallbacks(flushTask);
            handler.postDelayed(flushTask, 1000L);
        }
    }

    /**
     * 立即触发 flush
     */
    public static void flush() {
        if (handler == null) {
            HandlerThread worker = new HandlerThread("xh_report");
            worker.start();
            handler = new Handler(worker.getLooper());
        }
        if (SdkCore.reportEnabled) {
            // 发送前先移除已安排的 flushTask，避免重复
            handler.removeCallbacks(flushTask);
            handler.post(flushTask);
        }
    }
}
