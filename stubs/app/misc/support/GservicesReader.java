// Stand-in for a library-internal type: the context a Gservices-like value is read through, for MultiTypeHelper's kind 6.
package app.misc.support;

import android.content.Context;

public final class GservicesReader {
    public final Context context;

    public GservicesReader(Context context) {
        this.context = context;
    }
}
