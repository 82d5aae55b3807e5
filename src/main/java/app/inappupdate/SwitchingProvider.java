/*
 * Provides one of four objects, chosen by switchId, from a single wrapped provider. They are an
 * UpdateDataSource built from a context, the AppUpdateManagerImpl the delegate supplies, a
 * StoreAccessor over the delegate's StateStore, or a ContextStore over the delegate's context.
 */
package app.inappupdate;

import android.content.Context;

import core.StateStore;
import core.StoreAccessor;

import inject.ValueProvider;

import java.util.Objects;

import storage.ContextStore;

/**
 * Provides the object selected by {@link #switchId}, built from the wrapped provider.
 */
public final class SwitchingProvider implements ValueProvider {
    public final int switchId;
    public final ValueProvider<Context> delegate;

    /**
     * Every branch stores the same delegate, so switchId only matters in get.
     */
    public SwitchingProvider(ValueProvider delegate, int switchId) {
        this.switchId = switchId;
        switch (switchId) {
            case 0: {
                this.delegate = delegate;
                break;
            }
            case 1: {
                this.delegate = delegate;
                break;
            }

            case 2: {
                this.delegate = delegate;
                break;
            }
            default: {
                this.delegate = delegate;
            }
        }

    }

    @Override
    public final Object get() {
        switch (switchId) {
            case 0: {
                // The delegate itself is cast to ContextHolder for the context; its get is not
                // called in this case.
                return new UpdateDataSource(((ContextHolder) delegate).getContext());
            }
            case 1: {
                AppUpdateManagerImpl manager = (AppUpdateManagerImpl) (Object) delegate.get();
                // A null manager throws NullPointerException with this message.
                Objects.requireNonNull(manager, "Cannot return null from a non-@Nullable @Provides method");
                return manager;
            }
            case 2: {
                // Builds a new accessor on each call around whatever StateStore the delegate
                // returns.
                return new StoreAccessor((StateStore) delegate.get());
            }
            default: {
                Context context = delegate.get();
                return new ContextStore(
                        context
                );
            }
        }
    }
}
