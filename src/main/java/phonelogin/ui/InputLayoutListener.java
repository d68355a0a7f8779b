/*
 * Runs once after the verify-input layout has been measured. It sets the fragment's area height to
 * the email container's height plus 20 dp, then asks the fragment to adjust its layout from the
 * binding.
 */
package phonelogin.ui;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag;

import app.model.PhoneLoginUtils;

public final class InputLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final PlVerifyInputBinding binding;

    public final PlVerifyInputFrag fragment;

    public InputLayoutListener(PlVerifyInputFrag fragment, PlVerifyInputBinding binding) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        LinearLayout emailContainer = this.binding.emailContainer;
        // Removing itself first keeps this from running again on every later layout pass, which
        // would repeat the adjustment each time.
        emailContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        PlVerifyInputFrag plVerifyInputFrag = this.fragment;
        // The container's height is only meaningful after layout, which is why this work waits for
        // a global layout callback.
        plVerifyInputFrag.setAreaHeight(this.binding.emailContainer.getHeight() + PhoneLoginUtils.dpToPxFloat(20.0f));
        plVerifyInputFrag.adjustLayoutHeight(this.binding);
    }
}
