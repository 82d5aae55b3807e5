package core;

import android.content.Context;

import inject.ValueProvider;

/**
 * Holds the context that the built objects need, and provides it.
 */
public class ContextModule implements ValueProvider<Context> {
    /**
     * getContext and get both return this context, which is never replaced.
     */
    private final Context context;

    public ContextModule(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public Context get() {
        return context;
    }
}
