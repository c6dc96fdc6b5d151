// Stand-in for Timber (an AAR, not usable here): tagged log lines through android.util.Log.
package timber.log;

import android.util.Log;

public final class Timber {

    private static final ThreadLocal<String> TAG = new ThreadLocal<>();

    private Timber() {
    }

    /** The tag of the next line on this thread. */
    public static void tag(String tag) {
        TAG.set(tag);
    }

    /** An info line. */
    public static void i(String message, Object... args) {
        Log.i(takeTag(), args.length == 0 ? message : String.format(message, args));
    }

    /** An error line. */
    public static void e(String message, Object... args) {
        Log.e(takeTag(), args.length == 0 ? message : String.format(message, args));
    }

    private static String takeTag() {
        String tag = TAG.get();
        TAG.remove();
        return tag != null ? tag : "Timber";
    }
}
