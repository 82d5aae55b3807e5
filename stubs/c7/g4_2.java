// Stand-in for a library-internal type: an Android keyset manager holding a Google Tink keyset, for MultiTypeHelper's keyset kind.
package c7;

import com.google.crypto.tink.KeysetHandle;

public final class g4_2 {
    public final Manager b;

    g4_2(KeysetHandle handle) {
        this.b = new Manager(handle);
    }

    public static final class Manager {
        private final KeysetHandle handle;

        Manager(KeysetHandle handle) {
            this.handle = handle;
        }

        public synchronized u8.h_2 b() {
            return new u8.h_2(handle);
        }
    }
}
