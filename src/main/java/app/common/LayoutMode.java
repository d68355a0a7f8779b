/*
 * Enumerates layout choices, each with a position index, a string title resource, a drawable icon
 * resource and a count; in every constant the count equals the index plus one.
 */
package app.common;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public enum LayoutMode {
    SINGLE(0, 2132017317, 2131230937, 1),
    DOUBLE(1, 2132017309, 2131230935, 2),
    TRIPLE(2, 2132017318, 2131230938, 3),
    Quadruple(3, 2132017316, 2131230936, 4);

    public final int index;
    @StringRes
    public final int titleRes;
    @DrawableRes
    public final int iconRes;
    public final int count;

    LayoutMode(int index, @StringRes int titleRes, @DrawableRes int iconRes, int count) {
        this.index = index;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.count = count;
    }
}
