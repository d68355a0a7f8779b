/*
 * Acts as an InputFilter for text fields and looks only at the inserted source text, not at the
 * text already in the field.
 */
package phonelogin.ui;

import android.text.InputFilter;
import android.text.Spanned;

import kotlin.text.StringsKt;

/* Rejects input that consists only of whitespace. */
public final class BlankCharFilter implements InputFilter {
    @Override // android.text.InputFilter
    public final CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4) {
        boolean z;
        // The whole source is tested, regardless of the start and end bounds, and a null source
        // counts as not blank.
        if (charSequence != null) {
            z = StringsKt.isBlank(charSequence);
        } else {
            z = false;
        }
        // Returning the empty string drops the insertion, while returning null keeps it as typed.
        if (z) {
            return "";
        }
        return null;
    }
}
