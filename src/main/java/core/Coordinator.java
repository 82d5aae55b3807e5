package core;

import work.TaskExecutor;

/**
 * Joins the state store, the registry and the executor that runs the work.
 */
public final class Coordinator {
    /**
     * The parts are taken as given. None is checked for null.
     */
    public final StateStore store;
    public final Registry registry;
    public final TaskExecutor executor;

    public Coordinator(StateStore store, Registry registry, TaskExecutor executor) {
        this.store = store;
        this.registry = registry;
        this.executor = executor;
    }
}
