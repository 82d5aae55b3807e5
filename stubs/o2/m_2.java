// Stand-in for a library-internal type: a running load job (Glide keeps its own package-private), the values of MultiTypeHelper.selectMap.
package o2;

public final class m_2<R> {
}
