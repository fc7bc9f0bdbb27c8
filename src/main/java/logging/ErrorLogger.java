package logging;

import android.util.Log;

/**
 * The one place caught errors go: each is written to the log with its stack trace, and the caller
 * goes on.
 */
public class ErrorLogger {

    private static final String TAG = "ErrorLogger";

    public static void log(Throwable e) {
        if (e != null) {
            Log.e(TAG, e.toString(), e);
        }
    }

    public static void error(Throwable e) {
        log(e);
    }

    public static void logError(Throwable e) {
        log(e);
    }

    public static void logException(Throwable e) {
        log(e);
    }

    public static void report(Throwable e) {
        log(e);
    }

    /**
     * Attaches a second error (e.g. from a close) to the first, so that the first keeps both.
     */
    public static void addSuppressed(Throwable primary, Throwable suppressed) {
        if (primary != null && suppressed != null && primary != suppressed) {
            primary.addSuppressed(suppressed);
        }
    }
}
