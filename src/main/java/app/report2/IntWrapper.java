package app.report2;

/**
 * Result of one device check: 0 unknown, 1 emulator, 2 real device.
 */
public final class IntWrapper {
    public final int value;

    public IntWrapper(int value) {
        this.value = value;
    }
}
