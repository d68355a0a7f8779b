/*
 * Acts as the view binding for the verify-input screen. It holds direct references to the screen's
 * views so that other code reaches them without lookups, and it exposes the root through getRoot.
 * It only stores what the constructor receives and neither inflates nor finds views. Other code
 * toggles titleView's enabled state and measures emailContainer's height.
 */
package phonelogin.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.callaren.phonelogin.widget.PlHideBordView;

public final class PlVerifyInputBinding implements ViewBinding {

    public final LinearLayout smsContainer;

    public final AppCompatImageView clearIcon;

    public final PlHideBordView rootView;

    public final AppCompatTextView titleView;

    public final AppCompatEditText phoneEditText;

    public final AppCompatTextView actionView;

    public final LinearLayout emailContainer;

    public final AppCompatTextView hintView;

    public final View dividerView;

    public final AppCompatTextView footerView;

    public final LinearLayout optionsContainer;

    public final PlHideBordView borderView;

    /**
     * Arguments arrive in a different order from the fields: the three LinearLayouts become
     * optionsContainer, emailContainer and smsContainer, in that order. The three trailing text
     * views become hintView, actionView and footerView, and the second PlHideBordView becomes
     * borderView.
     */
    public PlVerifyInputBinding(PlHideBordView plHideBordView, AppCompatTextView appCompatTextView, AppCompatEditText appCompatEditText, AppCompatImageView appCompatImageView, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, PlHideBordView plHideBordView2, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, AppCompatTextView appCompatTextView4, View view) {
        this.rootView = plHideBordView;
        this.titleView = appCompatTextView;
        this.phoneEditText = appCompatEditText;
        this.clearIcon = appCompatImageView;
        this.optionsContainer = linearLayout;
        this.emailContainer = linearLayout2;
        this.smsContainer = linearLayout3;
        this.borderView = plHideBordView2;
        this.hintView = appCompatTextView2;
        this.actionView = appCompatTextView3;
        this.footerView = appCompatTextView4;
        this.dividerView = view;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
