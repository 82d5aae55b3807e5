// Stand-in for a library-internal type: a running load job (Glide keeps its own package-private), the values of MultiTypeHelper.selectMap.
package app.misc.support;

public final class LoadJob<R> {
}
