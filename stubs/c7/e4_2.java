// Stand-in for a library-internal type: the key template of MultiTypeHelper's keyset kind (Google Tink's ECIES P-256).
package c7;

import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.hybrid.PredefinedHybridParameters;

public final class e4_2 {
    public static final Parameters a = PredefinedHybridParameters.ECIES_P256_HKDF_HMAC_SHA256_AES128_GCM;
}
