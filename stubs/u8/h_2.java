// Stand-in for a library-internal type: a keyset handle, handing on to Google Tink, for MultiTypeHelper's keyset kind.
package u8;

import com.google.crypto.tink.HybridDecrypt;
import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.RegistryConfiguration;
import com.google.crypto.tink.TinkProtoKeysetFormat;

import java.io.IOException;
import java.security.GeneralSecurityException;

public final class h_2 {
    private final KeysetHandle handle;

    public h_2(KeysetHandle handle) {
        this.handle = handle;
    }

    /** The keyset's public half. */
    public h_2 d() throws GeneralSecurityException {
        return new h_2(handle.getPublicKeysetHandle());
    }

    /** The keyset's decryption primitive; a null context info counts as empty. */
    public c7.r1_2 e(Class<c7.r1_2> type) throws GeneralSecurityException {
        HybridDecrypt decrypt = handle.getPrimitive(RegistryConfiguration.get(), HybridDecrypt.class);
        return (ciphertext, contextInfo) -> decrypt.decrypt(ciphertext, contextInfo == null ? new byte[0] : contextInfo);
    }

    /** Writes the keyset, which must hold no secret key material, in Tink's binary format. */
    public void g(f.w_2 writer) throws GeneralSecurityException, IOException {
        writer.a.write(TinkProtoKeysetFormat.serializeKeysetWithoutSecret(handle));
    }
}
