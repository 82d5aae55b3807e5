package common;

/**
 * Settings shared by the suppliers. Only named as the type of a default.
 */
public final class SharedConfig {
}
