// Stand-in for a library-internal type: the custom event type MultiTypeHelper's kind 2 holds.
package o4;

public final class c_2 {
}
