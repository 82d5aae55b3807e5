// Stand-in for a library-internal type: a keyset writer onto an output stream, for MultiTypeHelper's keyset kind.
package f;

import java.io.OutputStream;

public final class w_2 {
    public final OutputStream a;

    public w_2(OutputStream a) {
        this.a = a;
    }
}
