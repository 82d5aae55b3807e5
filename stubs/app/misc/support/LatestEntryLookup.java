// Stand-in for a library-internal type: a supplier of the latest entry per name, implemented by MultiTypeHelper's default kind.
package app.misc.support;

public interface LatestEntryLookup {
    Object get();
}
