// Stand-in for a library-internal type: a hybrid-decryption primitive (backed by Google Tink's HybridDecrypt), for MultiTypeHelper.
package c7;

import java.security.GeneralSecurityException;

public interface r1_2 {
    byte[] a(byte[] ciphertext, byte[] contextInfo) throws GeneralSecurityException;
}
