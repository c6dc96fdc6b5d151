// Stand-in for Timber (an AAR, not usable here): tagged log lines through android.util.Log.
package g.a;

import android.util.Log;

public final class b_2 {

    private static final ThreadLocal<String> TAG = new ThreadLocal<>();

    private b_2() {
    }

    /** tag: the tag of the next line on this thread. */
    public static void q(String tag) {
        TAG.set(tag);
    }

    /** i: an info line. */
    public static void i(String message, Object... args) {
        Log.i(takeTag(), args.length == 0 ? message : String.format(message, args));
    }

    /** e: an error line. */
    public static void e(String message, Object... args) {
        Log.e(takeTag(), args.length == 0 ? message : String.format(message, args));
    }

    private static String takeTag() {
        String tag = TAG.get();
        TAG.remove();
        return tag != null ? tag : "Timber";
    }
}
