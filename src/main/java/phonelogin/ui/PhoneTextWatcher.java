/*
 * Keeps the binding's title view enabled only while the watched text contains a non-whitespace
 * character, so it is off for empty or whitespace-only input. Only afterTextChanged does any work;
 * the other two callbacks are empty.
 */
package phonelogin.ui;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.widget.AppCompatTextView;

import kotlin.text.StringsKt;

public final class PhoneTextWatcher implements TextWatcher {

    public final PlVerifyInputBinding binding;

    public PhoneTextWatcher(PlVerifyInputBinding binding) {
        this.binding = binding;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        String obj;
        PlVerifyInputBinding plVerifyInputBinding = this.binding;
        // A null editable disables the view just as empty text would.
        if (editable == null || (obj = editable.toString()) == null) {
            plVerifyInputBinding.titleView.setEnabled(false);
            return;
        }
        AppCompatTextView appCompatTextView = plVerifyInputBinding.titleView;
        boolean z = true;
        // For example, "  " leaves the view disabled, while " 1" enables it.
        if (StringsKt.isBlank(obj)) {
            z = false;
        }
        appCompatTextView.setEnabled(z);
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
