/*
 * Base for a request that is retried with growing delays on a main-thread Handler. Subclasses
 * supply the enable flag, endpoint, retry key and response check. retryLoad sends one attempt, and
 * a failed or rejected answer calls scheduleRetry, which reads the stored attempt count, stops at
 * 100 and otherwise posts the next retryLoad. scheduleWhenReady starts the chain and registers a
 * lifecycle listener that runs pendingTask.
 */
package app.report2;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import app.log.util.ReportLogger;

import org.json.JSONObject;

public abstract class RetryLoader {
    public static boolean retryEnabled;

    public final Handler handler = new Handler(Looper.getMainLooper());

    public Runnable pendingTask = null;

    public final void retryLoad(int retryCount) {
        // The attempt is counted and timestamped in ReportPrefs before the request goes out.
        ReportPrefs.getPrefs().edit().putInt("key_event_count_" + getRetryKey(), retryCount + 1).apply();
        ReportPrefs.setEventTime(getRetryKey(), System.currentTimeMillis());
        // The endpoint gets the count as a query parameter, for example name?retryCount=3, before
        // ReportUrlBuilder completes it.
        String finalUrl = ReportUrlBuilder.buildUrl(SdkCore.application, getEventName() + "?retryCount=" + retryCount);
        new HttpRequest(finalUrl, new JSONObject(), new HttpRequest.HttpCallback() {
            @Override
            public void onSuccess(@NonNull JSONObject ret) {
                int ret1 = ret.optInt("ret");

                if (ret1 == 200) {
                    JSONObject data = ret.optJSONObject("data");
                    if (data != null) {
                        if (handleResponse(data)) {
                            return;
                        }
                    }
                }
                // A non-200 ret, missing data, or handleResponse returning false all lead to
                // another scheduled try.
                scheduleRetry(false);
            }

            @Override
            public void onError(int errorCode) {
                scheduleRetry(false);
            }
        }).sendAsync();
    }

    public void scheduleRetry(boolean now) {
        int retryCount = ReportPrefs.getEventCount(getRetryKey());
        if (retryCount >= 100) {
            ReportLogger.log(getRetryKey() + " retry load：重试次数已经用尽，后续不会再重试");
            return;
        }
        long delay;
        if (now) {
            delay = 0;
        } else {
            // The delay depends on the stored count: under 3 waits 1 s, under 5 waits 3 s, under
            // 10 waits 10 s, under 20 waits 15 s, under 30 waits 60 s, and anything higher waits
            // 120 s. For example, a count of 4 waits 3000 ms.
            if (retryCount < 3) {
                delay = 1000;
            } else if (retryCount < 5) {
                delay = 3000;
            } else if (retryCount < 10) {
                delay = 10000;
            } else if (retryCount < 20) {
                delay = 15000;
            } else if (retryCount < 30) {
                delay = 60000;
            } else {
                delay = 120000;
            }
        }
        int finalRetryCount = retryCount;
        ReportLogger.log(getRetryKey() + " retry load：已重试 " + retryCount + " 次，" + delay / 1000 + " 秒后重试");
        // With now set, retryLoad runs at once on the caller's thread instead of going through the
        // handler.
        if (now) {
            retryLoad(finalRetryCount);
        } else {
            handler.postDelayed(() -> retryLoad(finalRetryCount), delay);
        }
    }

    public final void scheduleWhenReady(long delay) {
        if (isEnabled()) {
            handler.postDelayed(() -> scheduleRetry(true), delay);
            ResultCallback callback = new ResultCallback() {
                @Override
                public void onResult(boolean result) {
                    // Only a true result runs pendingTask; it runs once and is then cleared.
                    if (result) {
                        if (pendingTask != null) {
                            pendingTask.run();
                            pendingTask = null;
                        }
                    }
                }
            };
            AppLifecycleTracker observer = SdkCore.lifecycleTracker;
            // With no lifecycleTracker the listener is not registered, though the first try is
            // still posted.
            if (observer != null) {
                observer.appStatusListeners.add(callback);
            }
        }
    }

    public abstract boolean isEnabled();

    @NonNull
    public abstract String getEventName();

    @NonNull
    public abstract String getRetryKey();

    public abstract boolean handleResponse(@NonNull JSONObject data);

}
