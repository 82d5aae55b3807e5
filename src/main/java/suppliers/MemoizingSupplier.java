package suppliers;

/**
 * Asks the delegate once, on the first {@link #get()}, and returns that value afterwards.
 */
public class MemoizingSupplier<T> implements ValueSupplier<T> {
    private volatile ValueSupplier<T> delegate;
    /**
     * Written after value, so a thread that sees true without the lock also sees the value.
     */
    private volatile boolean initialized;
    private T value;

    public MemoizingSupplier(ValueSupplier<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public T get() {
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    // If the delegate throws, nothing is kept and the next get asks it again.
                    T computed = delegate.get();
                    value = computed;
                    initialized = true;
                    // Let the delegate be collected once its value is kept
                    delegate = null;
                    // Returning the local avoids rereading the field on the path that just set it.
                    return computed;
                }
            }
        }
        return value;
    }
}
