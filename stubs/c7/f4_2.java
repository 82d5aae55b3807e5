// Stand-in for a library-internal type: the builder of an Android keyset manager, for MultiTypeHelper's keyset kind.
// Keysets are Google Tink's. The keyset is kept in shared preferences encrypted under an Android keystore master
// key; where no Android keystore exists (e.g. on a plain JVM) it fails soft and keeps the keyset in memory only.
package c7;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.util.Log;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.TinkProtoKeysetFormat;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.GCMParameterSpec;

public final class f4_2 {
    private static final String KEYSTORE = "AndroidKeyStore";
    private static final byte[] NO_DATA = new byte[0];
    /** The master key URI, android-keystore://alias. */
    public String b;
    private Context context;
    private String keysetName;
    private String prefFileName;
    private Parameters template;

    public void b(Context context, String keysetName, String prefFileName) {
        this.context = context;
        this.keysetName = keysetName;
        this.prefFileName = prefFileName;
    }

    public void a(Parameters template) {
        this.template = template;
    }

    public g4_2 c() throws GeneralSecurityException, IOException {
        Aead master = masterKey();
        if (master == null) {
            Log.w("AndroidKeysetManager", "No Android keystore: the keyset is kept in memory only");
            return new g4_2(KeysetHandle.generateNew(template));
        }
        SharedPreferences prefs = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
        String stored = prefs.getString(keysetName, null);
        if (stored != null) {
            return new g4_2(TinkProtoKeysetFormat.parseEncryptedKeyset(Base64.decode(stored, Base64.NO_WRAP), master, NO_DATA));
        }
        KeysetHandle handle = KeysetHandle.generateNew(template);
        byte[] sealed = TinkProtoKeysetFormat.serializeEncryptedKeyset(handle, master, NO_DATA);
        if (!prefs.edit().putString(keysetName, Base64.encodeToString(sealed, Base64.NO_WRAP)).commit()) {
            throw new IOException("Failed to write keyset to shared preferences");
        }
        return new g4_2(handle);
    }

    /** An AES-GCM master key in the Android keystore, made on first use; null where there is no Android keystore. */
    private Aead masterKey() throws GeneralSecurityException, IOException {
        KeyStore keyStore;
        try {
            keyStore = KeyStore.getInstance(KEYSTORE);
        } catch (GeneralSecurityException e) {
            return null;
        }
        keyStore.load(null);
        String alias = b.substring("android-keystore://".length());
        if (!keyStore.containsAlias(alias)) {
            KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE);
            generator.init(new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM).setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setKeySize(256).build());
            generator.generateKey();
        }
        Key key = keyStore.getKey(alias, null);
        return new Aead() {
            @Override
            public byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                cipher.init(Cipher.ENCRYPT_MODE, key);
                cipher.updateAAD(associatedData);
                byte[] iv = cipher.getIV();
                byte[] body = cipher.doFinal(plaintext);
                byte[] out = Arrays.copyOf(iv, iv.length + body.length);
                System.arraycopy(body, 0, out, iv.length, body.length);
                return out;
            }

            @Override
            public byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
                if (ciphertext.length < 12 + 16) {
                    throw new GeneralSecurityException("ciphertext too short");
                }
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, ciphertext, 0, 12));
                cipher.updateAAD(associatedData);
                return cipher.doFinal(ciphertext, 12, ciphertext.length - 12);
            }
        };
    }
}
