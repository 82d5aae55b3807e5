package storage;

import android.content.Context;

/**
 * Storage tied to the application context, so it does not keep an activity alive.
 */
public final class ContextStore {
    public final Context context;

    public ContextStore(Context context) {
        // If getApplicationContext returns null, the given context is kept.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
