package config;

/** The build's own settings, as the Android build writes them: this is a release build. */
public final class BuildConfig {
    public static final boolean DEBUG = false;

    private BuildConfig() {
    }
}
