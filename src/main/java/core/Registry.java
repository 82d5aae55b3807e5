package core;

/**
 * Looks up what handles each kind of work.
 */
public interface Registry {
}
