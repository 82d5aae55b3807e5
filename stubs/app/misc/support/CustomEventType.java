// Stand-in for a library-internal type: the custom event type MultiTypeHelper's kind 2 holds.
package app.misc.support;

public final class CustomEventType {
}
