/*
 * Encrypts and decrypts strings with AES through AesCrypto, using a 16-character key that
 * getSecretKey loads once or creates and then keeps in app preferences. The key is looked up first
 * in the preferences reached through SharedPrefsHelper, then under the same name in the default
 * shared preferences. If both are empty, a new key is made by encrypting the imei argument with a
 * KeyStore key and fitting the Base64 result to 16 characters. Both public methods return their
 * input unchanged when it is empty or when any exception occurs.
 */
package com.platform.account.db;

import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;

import account.nearlog.LogUtil2;
import app.component.ProviderRouter;
import app.config7.AesCrypto;
import app.config7.KeyStoreManager;
import account.prefs2.SharedPrefsHelper;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class EncryptUtil {
    /**
     * Sentinel returned when the app preference is absent. It tells "never stored" apart from a
     * stored empty key.
     */
    private final static String DEFAULT_STRING = "-1";

    private final static String TAG = "EncryptKit";

    private static final String KEY_ALGORITHM = "AES/GCM/NoPadding";

    /**
     * Null or empty input comes back as is. A caller cannot tell from the result alone whether a
     * failure left the plaintext unchanged.
     */
    public static String encrypt(String encryptStr, String imei) {
        if (TextUtils.isEmpty(encryptStr)) {
            return encryptStr;
        }
        try {
            String secrekt = getSecretKey(imei);
            // When getSecretKey yields an empty key, a built-in literal is used instead.
            // Encryption and decryption must pick the same key and IV, or decrypt returns its
            // input unchanged.
            return AesCrypto.encryptAesWithIv(encryptStr, TextUtils.isEmpty(secrekt) ? "YOUR_AES_KEY_16B" : secrekt, AesCrypto.defaultIv());
        } catch (Exception e) {
            LogUtil2.logWarningTagged(TAG, "data is error =" + e.getMessage());
            return encryptStr;
        }
    }

    public static String decrypt(String decryptStr, String imei) {
        if (TextUtils.isEmpty(decryptStr)) {
            return decryptStr;
        }
        try {
            String secrekt = getSecretKey(imei);
            return AesCrypto.decryptAesWithIv(decryptStr, TextUtils.isEmpty(secrekt) ? "YOUR_AES_KEY_16B" : secrekt, AesCrypto.defaultIv());
        } catch (Exception e) {
            LogUtil2.logWarningTagged(TAG, "data is error =" + e.getMessage());
            return decryptStr;
        }
    }

    /**
     * Synchronized so that two first callers cannot both create and store different keys.
     */
    private static synchronized String getSecretKey(String imei) {
        String secretKey = SharedPrefsHelper.get(ProviderRouter.InstanceHolder.instance.appContext, "skey", DEFAULT_STRING);
        // Only the sentinel triggers the legacy lookup. A stored empty string skips it and goes
        // straight to creating a key.
        if (DEFAULT_STRING.equals(secretKey)) {
            //只有旧版本升级过来的，才在sp读取
            secretKey = SharedPrefsHelper.getFrom(
                    PreferenceManager.getDefaultSharedPreferences(ProviderRouter.InstanceHolder.instance.appContext),
                    "skey", "");
        }
        // An empty result from both stores, or from the legacy store alone, leads to a new key
        // from the KeyStore.
        if (TextUtils.isEmpty(secretKey)) {
            secretKey = encryptByKeyStore(imei);
            if (!TextUtils.isEmpty(secretKey)) {
                //截取或用'a'补齐到16位
                if (secretKey.length() > 16) {
                    // Fits the key to 16 characters. For example, a 24-character result keeps its
                    // first 16, and a 10-character one gets six 'a' characters appended.
                    secretKey = secretKey.substring(0, 16);
                } else if (secretKey.length() < 16) {
                    char[] keys = secretKey.toCharArray();
                    char[] key16 = new char[16];
                    Arrays.fill(key16, 'a');
                    System.arraycopy(keys, 0, key16, 0, keys.length);
                    secretKey = new String(key16);
                }
            }
            // Stored even when empty. The next call then reads "" rather than the sentinel, skips
            // the legacy lookup and retries the KeyStore.
            SharedPrefsHelper.put(ProviderRouter.InstanceHolder.instance.appContext, "skey", secretKey);
        }
        return secretKey;
    }


    /**
     * Encrypts the UTF-8 bytes of the argument with the KeyStore key and returns the Base64 text
     * without line breaks. It returns "" for empty input or for the caught exceptions. Any other
     * exception propagates through getSecretKey to the catch in encrypt or decrypt.
     */
    private static String encryptByKeyStore(String encryptedString) {
        if (TextUtils.isEmpty(encryptedString)) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance(KEY_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, KeyStoreManager.instance.getSecretKey());
            byte[] iv = encryptedString.getBytes(StandardCharsets.UTF_8);
            byte[] encryptedValue = cipher.doFinal(iv); // cipher text
            return Base64.encodeToString(encryptedValue, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException | BadPaddingException | InvalidKeyException 
            | IllegalBlockSizeException | NoSuchPaddingException e) {
            LogUtil2.logWarningTagged(TAG, "encryptByKeyStore error =" + e.getMessage());
            return "";
        }
    }
}
