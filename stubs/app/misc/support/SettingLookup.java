// Stand-in for a library-internal type: a supplier of one setting's value, implemented by MultiTypeHelper's kind 6.
package app.misc.support;

public interface SettingLookup {
    Object get();
}
