// Stand-in for a library-internal type: the shared value cache of a Gservices-like settings provider, read by
// MultiTypeHelper's kind 6. The observer b4_2 marks it stale when the provider's values change.
package f7;

import android.net.Uri;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class c4_2 {
    /** The provider's content URI. */
    public static final Uri a = Uri.parse("content://com.google.android.gsf.gservices");
    /** Set when the provider reports a change; the next read drops every cache. */
    public static final AtomicBoolean d = new AtomicBoolean();
    /** Values by name; a null value means "no value" and is cached too. */
    public static HashMap<String, String> e;
    // Typed caches kept beside the string values; cleared together with them.
    public static final HashMap<String, Boolean> f = new HashMap<>();
    public static final HashMap<String, Integer> g = new HashMap<>();
    public static final HashMap<String, Long> h = new HashMap<>();
    public static final HashMap<String, Float> i = new HashMap<>();
    /** The cache generation: a value read under an older token is not stored. */
    public static Object j;
    /** Name prefixes whose values are loaded in bulk (none). */
    public static final String[] k = new String[0];

    /** Caches the value read for name, unless the cache was reset since token was taken. */
    public static synchronized void a(Object token, String name, String value) {
        if (token == j) {
            e.put(name, value);
        }
    }
}
