/*
 * Routes several library callbacks to static helpers through one object holding an int selector
 * and an untyped target, and handles OAID results with a persisted, delayed retry. Each method
 * casts the target without checking, so the target must match the method used: an OaidRequest for
 * a, an Operation for onCancel, a drag handle view for perform.
 */
package androidx.camera.camera2.internal.compat.workaround;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.camera.core.impl.CameraRepository;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.os.CancellationSignal;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.fragment.app.SpecialEffectsController;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

import java.util.concurrent.TimeUnit;

import appinfo.OaidCallback;
import appinfo.OaidManager;
import appinfo.OaidRequest;
import appinfo.OaidThreads;

public final class b_2 implements CallbackToFutureAdapter.Resolver, CancellationSignal.OnCancelListener,
        AccessibilityViewCommand, OaidManager.Listener {
    /**
     * Read only by attachCompleter: 0 picks WaitForRepeatingRequestStart, and any other value
     * picks CameraRepository.
     */
    public final int a;
    public final Object b;

    @Override
    public final void a(boolean retry, String oaid) {
        OaidRequest request = (OaidRequest) b;
        boolean empty = TextUtils.isEmpty(oaid);
        OaidCallback callback = request.callback;
        // Other cases hand the id to the callback if there is one; the id may be empty when retry
        // is false.
        if (empty && retry) {
            Context context = request.context;
            // The count lives in shared preferences and only grows here, so once it reaches 3
            // every empty result reports null to any callback at once. Example: count 1 sleeps 4
            // seconds on this thread, stores 2, then resubmits the request.
            int retryCount = context.getSharedPreferences("openid_sdk_oaid_spf", 0).getInt("key_retry_count", 0);
            // Waits 2, 4, then 6 seconds before the first three retries
            int delaySeconds = 2;
            if (retryCount != 0) {
                delaySeconds = retryCount == 1 ? 4 : retryCount == 2 ? 6 : 0;
            }
            if (retryCount < 3) {
                try {
                    TimeUnit.SECONDS.sleep(delaySeconds);
                    context.getSharedPreferences("openid_sdk_oaid_spf", 0).edit().putInt("key_retry_count", retryCount + 1).apply();
                    OaidThreads.executor.execute(request);
                    return;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    if (callback == null) {
                        return;
                    }
                }
            } else if (callback == null) {
                return;
            }
            callback.onGetOaid(null);
        } else if (callback != null) {
            callback.onGetOaid(oaid);
        }
    }

    public b_2(int kind, Object target) {
        a = kind;
        b = target;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        int kind = a;
        Object target = b;
        switch (kind) {
            case 0:
                return WaitForRepeatingRequestStart.a((WaitForRepeatingRequestStart) target, completer);
            default:
                return CameraRepository.a((CameraRepository) target, completer);
        }
    }

    @Override
    public final void onCancel() {
        SpecialEffectsController.Operation.a((SpecialEffectsController.Operation) b);
    }

    @Override
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        return BottomSheetDragHandleView.a((BottomSheetDragHandleView) b, view, arguments);
    }
}
