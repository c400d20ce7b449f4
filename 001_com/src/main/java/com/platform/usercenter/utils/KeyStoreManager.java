/*
 * Keeps one AES key in the Android Keystore under a fixed alias and hands it out as a SecretKey.
 * init must run first, because it fills the shared keyStore field, and any failure there is only
 * logged. getSecretKey asks hasAlias whether the key exists, has createAESKey generate it on first
 * use, then reads it back from the store. The key is made for encryption and decryption in GCM
 * mode with no padding, so ciphers built on it must use those settings.
 */
package com.platform.usercenter.utils;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.platform.usercenter.tools.log.UCLogUtil;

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

public final class KeyStoreManager {
    private static final String TAG = "KeyStoreManager";
    /**
     * The same provider name is used for the KeyStore and the KeyGenerator, so the generated key
     * lands in the store that getSecretKey reads.
     */
    private static final String AndroidKeyStore = "AndroidKeyStore";
    /**
     * The alias is checked, generated and read under this one name; if it changes, getSecretKey
     * makes a new key and leaves any key under the old name unused.
     */
    private static final String ALIAS = "PO";

    private static KeyStore keyStore;


    public static void init() {
        try {
            keyStore = KeyStore.getInstance(AndroidKeyStore);
            // A KeyStore must be loaded before use; without this, containsAlias throws
            // KeyStoreException, which hasAlias turns into false.
            keyStore.load(null);
        } catch (CertificateException e) {
            UCLogUtil.e(TAG, e.getMessage());
        } catch (IOException e) {
            UCLogUtil.e(TAG, e.getMessage());
        } catch (NoSuchAlgorithmException e) {
            UCLogUtil.e(TAG, e.getMessage());
        } catch (KeyStoreException e) {
            UCLogUtil.e(TAG, e.getMessage());
        }
    }


    /**
     * Precondition: init has succeeded, since the final lookup goes through the static field.
     */
    public static SecretKey getSecretKey() throws UnrecoverableKeyException, NoSuchAlgorithmException, KeyStoreException {
        if (!hasAlias()) {
            createAESKey();
        }
        return (SecretKey) keyStore.getKey(ALIAS, null);
    }


    /**
     * Failures are only logged, so getSecretKey's lookup then finds no entry and returns null.
     */
    private static void createAESKey() {
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, AndroidKeyStore);
            KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder(ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .build();
            keyGenerator.init(spec);
            // The generated key is not kept here, because the provider stores it under ALIAS and
            // getSecretKey fetches it from there.
            keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException e) {
            UCLogUtil.e(TAG, e.getMessage());
        } catch (NoSuchProviderException e) {
            UCLogUtil.e(TAG, e.getMessage());
        } catch (InvalidAlgorithmParameterException e) {
            UCLogUtil.e(TAG, e.getMessage());
        }
    }


    private static boolean hasAlias() {
        try {
            return keyStore != null && keyStore.containsAlias(ALIAS);
        } catch (KeyStoreException e) {
            UCLogUtil.e(TAG, e.getMessage());
            // Treated as absent, so getSecretKey goes on to try generating the key.
            return false;
        }
    }

}
