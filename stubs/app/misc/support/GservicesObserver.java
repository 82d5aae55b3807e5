// Stand-in for a library-internal type: the content observer that marks the GservicesCache stale, for MultiTypeHelper's kind 6.
package app.misc.support;

import android.database.ContentObserver;

public final class GservicesObserver extends ContentObserver {
    public GservicesObserver() {
        super(null);
    }

    @Override
    public void onChange(boolean selfChange) {
        GservicesCache.stale.set(true);
    }
}
