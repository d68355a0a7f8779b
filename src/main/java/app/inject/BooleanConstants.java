package app.inject;

public final class BooleanConstants {
    public static final Boolean defaultValue;
    public static final Boolean falseValue = false;
    public static final Boolean trueValue = true;

    static {
        // defaultValue refers to the same Boolean object as falseValue.
        defaultValue = falseValue;
    }

}
