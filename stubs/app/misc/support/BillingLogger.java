// Stand-in for a library-internal type: the billing library's logger, for MultiTypeHelper's kind 0.
package app.misc.support;

import android.util.Log;

public final class BillingLogger {
    /** Logs a warning where the tag's log level allows it. */
    public static void warn(String tag, String msg) {
        if (Log.isLoggable(tag, Log.WARN)) {
            Log.w(tag, msg);
        }
    }
}
