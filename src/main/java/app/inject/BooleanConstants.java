package app.inject;

public final class BooleanConstants {
    public static final Boolean defaultValue;
    public static final Boolean falseValue = false;
    public static final Boolean trueValue = true;
    /** Debug switch for layout borders; off, so screens that block capture do block it. */
    public static final boolean DEBUG_LAYOUT_BORDER = false;

    static {
        // defaultValue refers to the same Boolean object as falseValue.
        defaultValue = falseValue;
    }

}
