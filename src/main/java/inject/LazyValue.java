package inject;

/**
 * Asks the wrapped provider for its value on the first {@link #get()} only, and returns that same
 * value afterwards.
 */
public final class LazyValue<T> implements ValueProvider<T> {
    private ValueProvider<T> provider;
    /**
     * The flag is volatile and written after value, so a reader that sees true also sees the
     * value.
     */
    private volatile boolean initialized;
    private T value;

    public LazyValue(ValueProvider<T> provider) {
        this.provider = provider;
    }

    @Override
    public T get() {
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    // If the provider throws, initialized stays false and the next get asks it
                    // again.
                    value = provider.get();
                    initialized = true;
                    // The provider is no longer needed
                    provider = null;
                }
            }
        }
        return value;
    }
}
