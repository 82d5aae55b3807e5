// Stand-in for a library-internal type: the shared value cache of a Gservices-like settings provider, read by
// MultiTypeHelper's kind 6. The observer GservicesObserver marks it stale when the provider's values change.
package app.misc.support;

import android.net.Uri;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class GservicesCache {
    /** The provider's content URI. */
    public static final Uri CONTENT_URI = Uri.parse("content://com.google.android.gsf.gservices");
    /** Set when the provider reports a change; the next read drops every cache. */
    public static final AtomicBoolean stale = new AtomicBoolean();
    /** Values by name; a null value means "no value" and is cached too. */
    public static HashMap<String, String> values;
    // Typed caches kept beside the string values; cleared together with them.
    public static final HashMap<String, Boolean> booleans = new HashMap<>();
    public static final HashMap<String, Integer> ints = new HashMap<>();
    public static final HashMap<String, Long> longs = new HashMap<>();
    public static final HashMap<String, Float> floats = new HashMap<>();
    /** The cache generation: a value read under an older token is not stored. */
    public static Object generation;

    /** Caches the value read for name, unless the cache was reset since token was taken. */
    public static synchronized void store(Object token, String name, String value) {
        if (token == generation) {
            values.put(name, value);
        }
    }
}
