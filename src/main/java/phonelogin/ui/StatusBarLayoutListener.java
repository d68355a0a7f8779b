/*
 * Resizes the activity's root view when the visible window area changes. On each layout pass it
 * compares the visible frame height with the last height seen. When they differ, it works out how
 * much of the screen-plus-status-bar height is hidden. If that hidden part exceeds a quarter of
 * the full height, the root's layout params shrink by that amount; otherwise they go back to the
 * full height. It then requests layout and stores the new visible height in AppConfig.
 */
package phonelogin.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import app.model.SubUtils;

public final class StatusBarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AppConfig helper;
    public final Activity activity;

    public StatusBarLayoutListener(AppConfig appConfig, Activity activity) {
        this.helper = appConfig;
        this.activity = activity;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        AppConfig appConfig = this.helper;
        Rect rect = new Rect();
        View rootView = appConfig.rootView;
        rootView.getWindowVisibleDisplayFrame(rect);
        int height = rect.height();
        // Without this check, every layout pass would set the height and request layout again, and
        // the requested layout would cause yet another pass.
        if (height != appConfig.lastVisibleHeight) {
            Activity activity = this.activity;
            int screenHeight = SubUtils.getScreenHeight(activity);
            int identifier = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int dimensionPixelSize = identifier > 0 ? activity.getResources().getDimensionPixelSize(identifier) : 0;
            // The full height is the screen height plus the status bar height; the status bar part
            // is 0 when the platform dimension resource is missing.
            int i = screenHeight + dimensionPixelSize;
            Activity activity2 = this.activity;
            int identifier2 = activity2.getResources().getIdentifier("status_bar_height", "dimen", "android");
            // The hidden part is the full height minus the visible height minus the status bar.
            // For example, a screen of 2000 with a status bar of 80 gives 2080; a visible height
            // of 1200 gives 2080 − 1200 − 80 = 800, which exceeds 520, so the height becomes 1280.
            int dimensionPixelSize2 = i - height - (identifier2 > 0 ? activity2.getResources().getDimensionPixelSize(identifier2) : 0);
            FrameLayout.LayoutParams layoutParams = appConfig.layoutParams;
            // Only treat the hidden part as a keyboard when it covers more than a quarter of the screen
            if (dimensionPixelSize2 > i / 4) {
                layoutParams.height = i - dimensionPixelSize2;
            } else {
                layoutParams.height = i;
            }
            rootView.requestLayout();
            // Storing the height only after applying it means the next pass reacts only to a new
            // visible height.
            appConfig.lastVisibleHeight = height;
        }
    }
}
