// Stand-in for a library-internal type: registers Google Tink's hybrid encryption, for MultiTypeHelper's keyset kind.
package c7;

import com.google.crypto.tink.hybrid.HybridConfig;

import java.security.GeneralSecurityException;

public final class a4_2 {
    public static void a() throws GeneralSecurityException {
        HybridConfig.register();
    }
}
