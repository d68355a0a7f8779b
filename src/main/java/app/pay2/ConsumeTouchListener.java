package app.pay2;

import android.view.MotionEvent;
import android.view.View;

import com.common.pay.ui.SubMultiProductsFragment;

/**
 * Always returns true, so every touch on the attached view is consumed and goes no further.
 */
public final class ConsumeTouchListener implements View.OnTouchListener {
    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent event) {
        // Touches the fragment's static state; the value itself is not used
        int defaultIndex = SubMultiProductsFragment.defaultIndex;
        return true;
    }
}
