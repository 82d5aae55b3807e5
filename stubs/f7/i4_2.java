// Stand-in for a library-internal type: a supplier of one value, implemented by MultiTypeHelper's kind 6.
package f7;

public interface i4_2 {
    Object zza_6();
}
