// Stand-in for a library-internal type: the context a Gservices-like value is read through, for MultiTypeHelper's kind 6.
package f7;

import android.content.Context;

public final class l4_2 {
    public final Context a;

    public l4_2(Context a) {
        this.a = a;
    }
}
