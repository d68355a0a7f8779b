package app.log;

import android.util.Log;

/**
 * Logger of the crash and trace-file helpers. Levels: 0 verbose, 1 debug, 2 warning, 3 error,
 * others info.
 */
public final class ReportLogger {

    private static final String TAG = "CrashReport";

    /** Logs the message, formatted with the arguments when there are any. */
    public static void log(int level, String format, Object... args) {
        String msg = args == null || args.length == 0 ? format : String.format(format, args);
        Log.println(priority(level), TAG, msg);
    }

    public static void logError(int level, Throwable throwable) {
        Log.println(priority(level), TAG, Log.getStackTraceString(throwable));
    }

    private static int priority(int level) {
        switch (level) {
            case 0: return Log.VERBOSE;
            case 1: return Log.DEBUG;
            case 2: return Log.WARN;
            case 3: return Log.ERROR;
            default: return Log.INFO;
        }
    }
}
