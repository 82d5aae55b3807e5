package inject;

public final class Lazies {

    private Lazies() {
    }

    /**
     * Wraps the provider so that its value is made once, when first asked for. A value that is
     * already lazy is returned as it is.
     */
    public static <T> LazyValue<T> lazy(ValueProvider<T> provider) {
        // Wrapping a LazyValue again would only add a layer, because it already calls its provider
        // once.
        if (provider instanceof LazyValue) {
            return (LazyValue<T>) provider;
        }
        return new LazyValue<>(provider);
    }
}
