package core;

/**
 * Sends work on.
 */
public interface Dispatcher {
}
