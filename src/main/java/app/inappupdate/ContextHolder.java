package app.inappupdate;

import android.content.Context;

import core.ContextModule;

/**
 * Holds the application context for the update classes and provides it.
 */
public final class ContextHolder extends ContextModule {

    public ContextHolder(Context context) {
        // The superclass stores the context and gives access to it.
        super(context);
    }
}
