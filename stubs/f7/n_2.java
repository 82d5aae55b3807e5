// Stand-in for a library-internal type: a value stored in b2.g_2 by MultiTypeHelper's kind 5.
package f7;

public interface n_2 {
}
