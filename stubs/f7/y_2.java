// Stand-in for a library-internal type: adds a value to a b2.g_2 copy, implemented by MultiTypeHelper's kind 5.
package f7;

public interface y_2 {
    b2.g_2 j(n_2 value);
}
