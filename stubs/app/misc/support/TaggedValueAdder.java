// Stand-in for a library-internal type: adds a value to a TaggedValues copy, implemented by MultiTypeHelper's kind 5.
package app.misc.support;

public interface TaggedValueAdder {
    TaggedValues add(TaggedValue value);
}
