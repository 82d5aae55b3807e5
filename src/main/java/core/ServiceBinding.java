package core;

/**
 * A service the work is bound to, picked by what the context offers.
 */
public interface ServiceBinding {
}
