/*
 * Maps raw sensor angles from the platform's orientation events onto the watermark view's three
 * orientations. Each angle band updates the view only when the orientation actually changes. It
 * stores the new value, turns on continuous drawing, reapplies the orientation, redraws, notifies
 * any registered listener and finally records the rotation in degrees.
 */
package app.watermark.edit;

import android.content.Context;
import android.view.OrientationEventListener;

import com.quarolia.truetimecamera.watermark.ui.WaterMarkShowAreaView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class OrientationListener extends OrientationEventListener {

    public final WaterMarkShowAreaView view;

    public OrientationListener(Context context, WaterMarkShowAreaView view) {
        super(context);
        this.view = view;
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        // Events that arrive before the view reports itself initialized are dropped, so nothing
        // changes until then.
        if (!this.view.getInitialized()) {
            return;
        }
        // Angles from 80 to 100 inclusive count as landscape right. Angles between the bands, such
        // as 45 or 150, change nothing, so the view keeps its last orientation.
        if (80 <= orientation && orientation < 101) {
            WaterMarkShowAreaView view = this.view;
            Orientation orientation2 = view.getOrientation();
            Orientation landscapeRight = Orientation.LANDSCAPE_RIGHT;
            // Returning early avoids repeating the redraw and callback on every event inside the
            // same band.
            if (orientation2 == landscapeRight) {
                return;
            }
            view.setOrientation(landscapeRight);
            view.setContinuousDraw(true);
            view.applyOrientation();
            view.invalidate();
            Function1<? super Orientation, Unit> orientationChangedListener = view.getOrientationChangedListener();
            if (orientationChangedListener != null) {
                orientationChangedListener.invoke(view.getOrientation());
            }
            // Degrees are set after the callback, so the listener runs before this value is
            // updated.
            view.setDegrees(90.0f);
        } else {
            // Angles from 260 to 280 inclusive are landscape left, recorded as 270 degrees.
            if (260 <= orientation && orientation < 281) {
                WaterMarkShowAreaView view = this.view;
                Orientation orientation2 = view.getOrientation();
                Orientation landscapeLeft = Orientation.LANDSCAPE_LEFT;
                if (orientation2 == landscapeLeft) {
                    return;
                }
                view.setOrientation(landscapeLeft);
                view.setContinuousDraw(true);
                view.applyOrientation();
                view.invalidate();
                Function1<? super Orientation, Unit> orientationChangedListener = view.getOrientationChangedListener();
                if (orientationChangedListener != null) {
                    orientationChangedListener.invoke(view.getOrientation());
                }
                view.setDegrees(270.0f);
            } else {
                // Portrait covers both sides of zero, 350 to 360 and 0 to 10, so 355 and 5 both
                // land here; a negative angle matches no band.
                if (350 <= orientation && orientation < 361 || (orientation >= 0 && orientation < 11)) {
                    WaterMarkShowAreaView view = this.view;
                    Orientation orientation2 = view.getOrientation();
                    Orientation portrait = Orientation.PORTRAIT;
                    if (orientation2 == portrait) {
                        return;
                    }
                    view.setOrientation(portrait);
                    view.setContinuousDraw(true);
                    view.applyOrientation();
                    view.invalidate();
                    Function1<? super Orientation, Unit> orientationChangedListener = view.getOrientationChangedListener();
                    if (orientationChangedListener != null) {
                        orientationChangedListener.invoke(view.getOrientation());
                    }
                    view.setDegrees(0.0f);
                }
            }
        }
    }
}
