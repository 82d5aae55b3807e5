package core;

/**
 * Gives access to one state store.
 */
public final class StoreAccessor {
    /**
     * Set once in the constructor. The store passed in is exposed unchanged.
     */
    public final StateStore store;

    public StoreAccessor(StateStore store) {
        this.store = store;
    }
}
