// Stand-in for a library-internal type: the content observer that marks the c4_2 value cache stale, for MultiTypeHelper's kind 6.
package f7;

import android.database.ContentObserver;

public final class b4_2 extends ContentObserver {
    public b4_2() {
        super(null);
    }

    @Override
    public void onChange(boolean selfChange) {
        c4_2.d.set(true);
    }
}
