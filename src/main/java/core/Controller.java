package core;

import android.content.Context;

/**
 * Joins a context with the dispatcher that sends work and the coordinator that tracks it.
 */
public final class Controller {
    /**
     * These fields are final, set only by the constructor, and never checked for null.
     */
    public final Context context;
    public final Dispatcher dispatcher;
    public final Coordinator coordinator;

    public Controller(Context context, Dispatcher dispatcher, Coordinator coordinator) {
        this.context = context;
        this.dispatcher = dispatcher;
        this.coordinator = coordinator;
    }
}
