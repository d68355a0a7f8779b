/*
 * Enumerates work categories, each pairing an index with string title, drawable icon and layout
 * resource ids. Each index equals the constant's ordinal, counting from 0 in declaration order.
 */
package app.common;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public enum WorkType {
    /**
     * NONE alone carries 0 as its layout value rather than a resource id.
     */
    NONE(0, 2132017315, 2131231116, 0),
    ATTENDANCE(1, 2132017308, 2131231110, 2131558581),
    ENGINEERING(2, 2132017311, 2131231112, 2131558577),
    DUTY_PATROL(3, 2132017310, 2131231111, 2131558584),
    MEETING(4, 2132017314, 2131231115, 2131558579),
    LIVE(5, 2132017313, 2131231114, 2131558583),
    INNER_EXAM(6, 2132017312, 2131231113, 2131558582),
    CUSTOMER_VISIT(7, 2132017319, 2131231117, 2131558580),
    WORK_REPORT(8, 2132017320, 2131231118, 2131558578);

    public final int index;
    @StringRes
    public final int titleRes;
    @DrawableRes
    public final int iconRes;
    public final int layoutRes;

    WorkType(int index, @StringRes int titleRes, @DrawableRes int iconRes, int layoutRes) {
        this.index = index;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.layoutRes = layoutRes;
    }
}
