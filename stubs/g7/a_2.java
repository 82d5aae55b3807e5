// Stand-in for a library-internal type: the billing library's logger, for MultiTypeHelper's kind 0.
package g7;

import android.util.Log;

public final class a_2 {
    /** Logs a warning where the tag's log level allows it. */
    public static void f(String tag, String msg) {
        if (Log.isLoggable(tag, Log.WARN)) {
            Log.w(tag, msg);
        }
    }
}
