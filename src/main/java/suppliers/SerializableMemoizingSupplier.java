package suppliers;

import java.io.Serializable;

/**
 * Like {@link MemoizingSupplier}, but serializable. Only the delegate is written; the kept value
 * is not, so a deserialized copy asks its delegate again.
 */
public class SerializableMemoizingSupplier<T> implements ValueSupplier<T>, Serializable {
    /**
     * A fixed serialVersionUID keeps earlier serialized copies readable.
     */
    private static final long serialVersionUID = 0;

    /**
     * Unlike in MemoizingSupplier, the delegate is kept after the first get. It is the only state
     * that is written.
     */
    private final ValueSupplier<T> delegate;
    /**
     * Transient, so a deserialized copy starts at false and computes the value again.
     */
    private transient volatile boolean initialized;
    private transient T value;

    public SerializableMemoizingSupplier(ValueSupplier<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public T get() {
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    T computed = delegate.get();
                    value = computed;
                    initialized = true;
                    return computed;
                }
            }
        }
        return value;
    }
}
