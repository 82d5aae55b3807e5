/*
 * Makes sure a supplier caches its value by wrapping it in a memoizing supplier. Serializable
 * suppliers get the serializable memoizing form, and other suppliers get the plain form.
 */
package app.inappupdate;

import common.SharedConfig;

import java.io.Serializable;

import suppliers.MemoizingSupplier;
import suppliers.SerializableMemoizingSupplier;
import suppliers.ValueSupplier;

public final class ProviderWrapper {
    public static SharedConfig defaultConfig;

    public static <T> ValueSupplier<T> wrapProvider(ValueSupplier<T> provider) {
        // Suppliers that already memoize are returned as they are
        if (provider instanceof MemoizingSupplier || provider instanceof SerializableMemoizingSupplier) {
            return provider;
        } else if (provider instanceof Serializable) {
            return new SerializableMemoizingSupplier<>(provider);
        } else {
            return new MemoizingSupplier<>(provider);
        }
    }
}
