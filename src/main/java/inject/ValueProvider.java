package inject;

/**
 * Supplies a value each time {@link #get()} is called.
 */
public interface ValueProvider<T> {
    /**
     * Each implementation decides whether a call builds a new value. Lazies.lazy makes the call
     * happen once.
     */
    T get();
}
