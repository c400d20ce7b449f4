/*
 * Supplies an AES key held in the Android Keystore and creates it on first use. The shared
 * instance loads the AndroidKeyStore in its constructor. getSecretKey first checks for the alias,
 * generates a GCM/NoPadding key under that same alias when it is absent, and then reads the key
 * back from the store. Errors are logged instead of thrown, so callers must handle a null key.
 */
package app.config7;

import android.security.keystore.KeyGenParameterSpec;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import account.nearlog.LogUtil2;

public class KeyStoreManager {
    /**
     * Created when the class loads; each instance loads the keystore in its own constructor.
     */
    public static final KeyStoreManager instance = new KeyStoreManager();
    public KeyStore keyStore = null;

    public KeyStoreManager() {
        try {
            this.keyStore = KeyStore.getInstance("AndroidKeyStore");
            // The AndroidKeyStore has to be loaded before it can be queried. A failure here is
            // only logged.
            this.keyStore.load((KeyStore.LoadStoreParameter)null);
        } catch (CertificateException | IOException | NoSuchAlgorithmException | KeyStoreException e) {
            LogUtil2.logWarningTagged("KeyStoreManager", "AcKeyStoreManager=" + e.getMessage());
        }

    }

    public SecretKey getSecretKey() {
        SecretKey realKey = null;
        boolean KeyExist = false;

        try {
            if(this.keyStore != null && this.keyStore.containsAlias("")) {
                KeyExist = true;
            }
        } catch (KeyStoreException e) {
            LogUtil2.logWarningTagged("KeyStoreManager", e.getMessage());
        }

        // Generation is skipped when the alias already exists, so repeated calls reuse one key.
        if(KeyExist) ;
        else {
            try {
                KeyGenerator generator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
                // Purpose 3 is ENCRYPT (1) | DECRYPT (2), so the key works in both directions. The
                // GCM and NoPadding settings limit it to AES/GCM/NoPadding ciphers. generateKey
                // stores the key in the keystore under the alias, so no separate save is needed.
                KeyGenParameterSpec spec = (new KeyGenParameterSpec.Builder("", 3)).setBlockModes(new String[]{"GCM"}).setEncryptionPaddings(new String[]{"NoPadding"}).build();
                generator.init(spec);
                generator.generateKey();
            } catch (NoSuchAlgorithmException e) {
                LogUtil2.logWarningTagged("KeyStoreManager", "createAESKey=" + e.getMessage());
            } catch (InvalidAlgorithmParameterException e) {
                LogUtil2.logWarningTagged("KeyStoreManager", "createAESKey=" + e.getMessage());
            } catch (NoSuchProviderException e) {
                LogUtil2.logWarningTagged("KeyStoreManager", "createAESKey=" + e.getMessage());
            }
        }

        try {
            if(this.keyStore == null) {
                return realKey;
            } else {
                // Keystore keys take no password, hence null. If generation failed, the alias is
                // absent and getKey returns null.
                realKey = (SecretKey) this.keyStore.getKey("", null);
            }
        } catch (KeyStoreException e) {
            LogUtil2.logWarningTagged("KeyStoreManager", "secretKey=" + e.getMessage());
        } catch (NoSuchAlgorithmException e) {
            LogUtil2.logWarningTagged("KeyStoreManager", "secretKey=" + e.getMessage());
        } catch (UnrecoverableKeyException e) {
            LogUtil2.logWarningTagged("KeyStoreManager", "secretKey=" + e.getMessage());
        }

        return realKey;
    }
}
