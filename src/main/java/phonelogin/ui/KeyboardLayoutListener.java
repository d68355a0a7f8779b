/*
 * Watches a window on every layout pass and reports its decor view's invisible height to the
 * listener only when that height differs from the last reported value. The last value lives in a
 * one-element array supplied by the caller, so the caller can share it or read it.
 */
package phonelogin.ui;

import android.view.ViewTreeObserver;
import android.view.Window;

import app.model.PhoneLoginUtils;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int[] lastHeights;
    public final KeyboardHeightListener listener;
    public final Window window;

    public KeyboardLayoutListener(Window window, int[] lastHeights, KeyboardHeightListener listener) {
        this.window = window;
        this.lastHeights = lastHeights;
        this.listener = listener;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        int decorViewInvisibleHeight;
        Window window = this.window;
        decorViewInvisibleHeight = PhoneLoginUtils.getDecorViewInvisibleHeight(window);
        int[] iArr = this.lastHeights;
        // The first comparison uses whatever the caller stored in slot 0. For example, with 0
        // stored and 800 measured, the listener gets 800 and 800 is stored, so a later 800 is not
        // reported again.
        if (iArr[0] != decorViewInvisibleHeight) {
            this.listener.onHeightChanged(decorViewInvisibleHeight);
            iArr[0] = decorViewInvisibleHeight;
        }
    }
}
