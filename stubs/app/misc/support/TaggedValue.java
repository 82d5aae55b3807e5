// Stand-in for a library-internal type: a value stored in TaggedValues by MultiTypeHelper's kind 5.
package app.misc.support;

public interface TaggedValue {
}
