/*
 * Builds one of four objects, chosen by switchId, from three wrapped providers. Each call to get
 * for cases 0 to 2 constructs a new instance. Those are an AppUpdateManagerImpl, a Controller or a
 * Coordinator. The default case returns one of two service bindings, depending on whether a lookup
 * on the context finds something. The field names match only case 0; in the other cases the same
 * fields hold providers of different types, which get casts as needed.
 */
package app.inappupdate;

import android.content.Context;

import core.ContextChecks;
import core.ContextModule;
import core.Controller;
import core.Coordinator;
import core.Dispatcher;
import core.Registry;
import core.ServiceBinding;
import core.StateStore;

import inject.Lazies;
import inject.LazyValue;
import inject.ValueProvider;

import java.util.Objects;

import work.TaskExecutor;

/**
 * Builds the object selected by {@link #switchId} from the three wrapped providers.
 */
public final class ModuleProviderFactory implements ValueProvider {
    public final int switchId;
    public final ValueProvider<UpdateService> managerProvider;
    public final ValueProvider<UpdateDataSource> dataProvider;
    public final ValueProvider<Context> contextProvider;

    /**
     * Every branch stores the same three providers, so switchId only matters when get runs.
     */
    public ModuleProviderFactory(ValueProvider managerProvider,
            ValueProvider dataProvider, ValueProvider contextProvider, int switchId) {
        this.switchId = switchId;
        switch (switchId) {
            case 0: {
                this.managerProvider = managerProvider;
                this.dataProvider = dataProvider;
                this.contextProvider = contextProvider;
                break;
            }
            case 1: {
                this.managerProvider = managerProvider;
                this.dataProvider = dataProvider;
                this.contextProvider = contextProvider;
                break;
            }

            case 2: {
                this.managerProvider = managerProvider;
                this.dataProvider = dataProvider;
                this.contextProvider = contextProvider;
                break;
            }
            default: {
                this.managerProvider = managerProvider;
                this.dataProvider = dataProvider;
                this.contextProvider = contextProvider;
            }
        }

    }

    @Override
    public final Object get() {
        switch (switchId) {
            case 0: {
                // The context comes from casting the context provider itself to ContextHolder
                // rather than from calling its get.
                return new AppUpdateManagerImpl(
                        this.managerProvider.get(),
                        this.dataProvider.get(), ((ContextHolder) this.contextProvider).getContext());
            }
            case 1: {
                // Here the first provider is cast to ContextModule and supplies only the context,
                // while the other two supply the Dispatcher and the Coordinator.
                return new Controller(((ContextModule) (Object) this.managerProvider).getContext(),
                        (Dispatcher) (Object) this.dataProvider.get(),
                        (Coordinator) (Object) this.contextProvider.get());
            }
            case 2: {
                return new Coordinator((StateStore) (Object) this.managerProvider.get(),
                        (Registry) (Object) this.dataProvider.get(),
                        (TaskExecutor) this.contextProvider.get());
            }
            default: {
                Context context = ((ContextModule) (Object) this.managerProvider).getContext();
                // Both providers are wrapped, but only the one chosen by the lookup has its get
                // called here.
                LazyValue fallbackBinding = Lazies.lazy(this.dataProvider);
                LazyValue primaryBinding = Lazies.lazy(this.contextProvider);
                // The first binding is used when the context lookup finds nothing
                ServiceBinding binding = (ServiceBinding) (ContextChecks.lookup(context) == null
                        ? fallbackBinding.get()
                        : primaryBinding.get());
                // A null binding throws NullPointerException with this message instead of being
                // returned.
                Objects.requireNonNull(binding, "Cannot return null from a non-@Nullable @Provides method");
                return binding;
            }
        }
    }
}
