// STAND-IN for the tracking SDK that the report SDK's set-up starts (not part of this tree, not on
// Maven Central), with the member called. It starts nothing: no tracking SDK is present.
package tracker;

public final class TrackerInit {
    private TrackerInit() {
    }

    public static void start() {
    }
}
