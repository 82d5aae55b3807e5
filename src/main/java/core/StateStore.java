package core;

/**
 * Keeps the state of pending work.
 */
public interface StateStore {
}
