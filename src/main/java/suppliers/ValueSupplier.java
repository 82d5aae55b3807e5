package suppliers;

/**
 * Supplies a value each time {@link #get()} is called.
 */
public interface ValueSupplier<T> {
    /**
     * Each implementation decides whether a call makes a new value.
     */
    T get();
}
