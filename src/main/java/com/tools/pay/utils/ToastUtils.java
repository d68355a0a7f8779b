/*
 * Shows long, centered toasts with a custom layout and keeps one at a time. Each show cancels the
 * toast held in the shared static field before creating the next one. Calls made off the main
 * thread are posted to the main handler, so the toast is built and shown on the main looper's
 * thread.
 */
package com.tools.pay.utils;

import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tools.pay.MainHandler;
import com.tools.pay.PaySdk;
import com.tools.pay.R;

public class ToastUtils {
    /**
     * Holds the most recent toast. It is replaced on each show but never reset to null.
     */
    private static Toast toast;

    public static void showToast(int textId) {
        showToast(PaySdk.INSTANCE.getContext().getString(textId));
    }

    public static void showToast(CharSequence text) {
        // Main-thread callers show the toast synchronously; other threads defer it through the
        // handler.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            showToastInternal(text);
        } else {
            MainHandler.handler.post(() -> showToastInternal(text));
        }
    }

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
        }
    }

    private static void showToastInternal(CharSequence text) {
        cancel();
        Context context = PaySdk.INSTANCE.getContext();
        toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        View inflate = LayoutInflater.from(context).inflate(R.layout.pay_sdk_view_toast, null);
        ((TextView) inflate.findViewById(R.id.toast_content)).setText(text);
        // The inflated view replaces the default one, so its TextView is what displays the text.
        toast.setView(inflate);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
