/*
 * Counts started activities. The first start tells listeners true, meaning foreground. The stop
 * that brings the count back to zero tells them false. Only starts and stops matter here; the
 * other lifecycle callbacks do nothing.
 */
package app.report2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners true when the app comes to the foreground and false when it leaves it.
 */
public final class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    public final List<ResultCallback> appStatusListeners = new ArrayList<>();

    private int started = 0;

    @Override
    public void onActivityStarted(Activity activity) {
        if (++started == 1) {
            notifyListeners(true);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The count never drops below zero, so a stop with no matching start is ignored.
        if (started > 0 && --started == 0) {
            notifyListeners(false);
        }
    }

    private void notifyListeners(boolean foreground) {
        // Iterates over a copy, so a listener can add or remove listeners while being notified
        // without a ConcurrentModificationException.
        for (ResultCallback listener : new ArrayList<>(appStatusListeners)) {
            listener.onResult(foreground);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
