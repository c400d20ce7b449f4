/*
 * Stores and loads a user's profile row through the user-info DAO, encrypting the user name, real
 * name, first and last name and birthday with AES before each write and decrypting them after each
 * read. A single AES key string is kept in shared preferences under skey. When no key exists, one
 * is derived by encrypting the passed ssoid with a key-store key, cutting or padding the Base64
 * result to 16 characters, then saving it, so later calls for any ssoid reuse it. When no key can
 * be derived, a fixed literal is used for both directions. The encrypt and decrypt helpers change
 * the AcUserInfo they receive in place and return that same object.
 */
package com.platform.account.db.userinfo;

import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;

import app.component.ProviderRouter;

import com.platform.account.base.log.AccountLogUtil;
import account.prefs2.SharedPrefsHelper;

import com.platform.account.db.AcDbDaoManager;
import com.platform.account.db.userinfo.table.AcUserInfo;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import app.config7.AesCrypto;
import app.config7.KeyStoreManager;

public class AcUserInfoDbManager {

    public static final String TAG = "AcUserInfoDbManager";

    /**
     * Sentinel meaning skey is absent from the app's own preferences, which sends the lookup on to
     * the default shared preferences.
     */
    private static final String DEFAULT_STRING = "-1";

    public static int delete(String ssoid) {
        return AcDbDaoManager.getUserInfoDao().delete(ssoid);
    }

    private static AcUserInfo decrypt(AcUserInfo userInfo) {
        if (null != userInfo) {
            userInfo.setUserName(decrypt(userInfo.getUserName(), userInfo.getSsoid()));
            userInfo.setRealName(decrypt(userInfo.getRealName(), userInfo.getSsoid()));
            userInfo.setFirstName(decrypt(userInfo.getFirstName(), userInfo.getSsoid()));
            userInfo.setLastName(decrypt(userInfo.getLastName(), userInfo.getSsoid()));
            userInfo.setBirthday(decrypt(userInfo.getBirthday(), userInfo.getSsoid()));
        }
        return userInfo;
    }

    private static String decrypt(String cipherText, String key) {
        if (TextUtils.isEmpty(cipherText)) {
            return cipherText;
        }

        try {
            String secretKey = getSecretKey(key);
            // An empty key falls back to the same literal that encrypt uses, so both directions
            // agree. Rows saved with that literal before a key was derived are read with it too:
            // AES/CTR under the wrong key throws nothing but gives bytes that are no valid UTF-8.
            String plain = AesCrypto.decryptAesWithIv(cipherText, TextUtils.isEmpty(secretKey) ? "YOUR_AES_KEY_16B" : secretKey, AesCrypto.defaultIv());
            if (!TextUtils.isEmpty(secretKey) && plain.indexOf('\uFFFD') >= 0) {
                return AesCrypto.decryptAesWithIv(cipherText, "YOUR_AES_KEY_16B", AesCrypto.defaultIv());
            }
            return plain;
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "data is error =" + e.getMessage());
            return cipherText;
        }
    }

    private static String encrypt(String plainText, String key) {
        if (TextUtils.isEmpty(plainText)) {
            return plainText;
        }
        try {
            String secretKey = getSecretKey(key);
            return AesCrypto.encryptAesWithIv(plainText, TextUtils.isEmpty(secretKey) ? "YOUR_AES_KEY_16B" : secretKey, AesCrypto.defaultIv());
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "data is error =" + e.getMessage());
            return plainText;
        }
    }

    /**
     * synchronized so that a second first-time caller waits and then finds the key the first one
     * stored instead of deriving its own.
     */
    private static synchronized String getSecretKey(String defaultKey) {

        String keyStr = SharedPrefsHelper.get(ProviderRouter.InstanceHolder.instance.appContext, "skey", DEFAULT_STRING);
        if (DEFAULT_STRING.equals(keyStr)) {
            keyStr = SharedPrefsHelper.getFrom(PreferenceManager.getDefaultSharedPreferences(ProviderRouter.InstanceHolder.instance.appContext), "skey", "");
        }
        // An empty stored value also lands here, so a failed derivation, which saves an empty
        // string, is retried on the next call.
        if (TextUtils.isEmpty(keyStr)) {
            // derive a 16-char key from the keystore-encrypted value, padded with 'a' when shorter
            String encryptDefaultKey = encryptByKeyStore(defaultKey);
            if (!TextUtils.isEmpty(encryptDefaultKey)) {
                // Example: a 40-character Base64 string keeps its first 16 characters, and a
                // 10-character one, ABCDEFGHIJ, becomes ABCDEFGHIJaaaaaa.
                if (encryptDefaultKey.length() > 16) {
                    encryptDefaultKey = encryptDefaultKey.substring(0, 16);
                } else if (encryptDefaultKey.length() < 16) {
                    char[] chars = encryptDefaultKey.toCharArray();
                    char[] fixChars = new char[16];
                    Arrays.fill(fixChars, 'a');
                    System.arraycopy(chars, 0, fixChars, 0, chars.length);
                    encryptDefaultKey = new String(fixChars);
                }
            }
            keyStr = encryptDefaultKey;
            SharedPrefsHelper.put(ProviderRouter.InstanceHolder.instance.appContext, "skey", keyStr);
        }
        return keyStr;
    }

    public static long insertOrUpdate(AcUserInfo userInfo) {
        // The same object is encrypted in place, written, then decrypted back, so the caller's
        // instance ends in plaintext. If the DAO throws, the decrypt step is skipped and the
        // instance stays encrypted.
        long result = AcDbDaoManager.getUserInfoDao().insertOrUpdate(encrypt(userInfo));
        decrypt(userInfo);
        return result;
    }

    public static AcUserInfo queryUserInfo(String ssoid) {
        // A missing row gives null from the DAO, which decrypt passes through unchanged.
        return decrypt(AcDbDaoManager.getUserInfoDao().getBySsoid(ssoid));
    }

    private static String encryptByKeyStore(String plainText) {
        String encryptedText = "";
        if (TextUtils.isEmpty(plainText)) {
            return encryptedText;
        }

        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, KeyStoreManager.instance.getSecretKey());
            byte[] bytes = plainText.getBytes(StandardCharsets.UTF_8);
            byte[] encryptByte = cipher.doFinal(bytes);
            encryptedText = Base64.encodeToString(encryptByte, Base64.NO_WRAP);

        } catch (NoSuchAlgorithmException | BadPaddingException | InvalidKeyException | IllegalBlockSizeException |
                 NoSuchPaddingException e) {
            // Only these checked exceptions are caught and give an empty result. A runtime
            // exception propagates to the string encrypt or decrypt helper, which catches it
            // before any key is saved.
            AccountLogUtil.w(TAG, "encryptByKeyStore error =" + e.getMessage());
        }
        return encryptedText;
    }

    private static AcUserInfo encrypt(AcUserInfo userInfo) {
        if (null != userInfo) {
            userInfo.setUserName(encrypt(userInfo.getUserName(), userInfo.getSsoid()));
            userInfo.setRealName(encrypt(userInfo.getRealName(), userInfo.getSsoid()));
            userInfo.setFirstName(encrypt(userInfo.getFirstName(), userInfo.getSsoid()));
            userInfo.setLastName(encrypt(userInfo.getLastName(), userInfo.getSsoid()));
            userInfo.setBirthday(encrypt(userInfo.getBirthday(), userInfo.getSsoid()));
        }
        return userInfo;
    }
}
