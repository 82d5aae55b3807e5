// Stand-in for a library-internal type: a supplier of one value, implemented by MultiTypeHelper's default kind.
package v8;

public interface z0_2 {
    Object zza_6();
}
