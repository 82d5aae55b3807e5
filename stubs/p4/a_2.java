// Stand-in for a library-internal type: a marker interface MultiTypeHelper implements.
package p4;

public interface a_2 {
}
