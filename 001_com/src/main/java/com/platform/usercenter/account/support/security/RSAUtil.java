/*
 * Encrypts text for the server with RSA public keys. encryptByPublicKey decodes the Base64 key
 * into an X.509 public key, encrypts the UTF-8 bytes and Base64-encodes the result without line
 * breaks. encryptBiometricByPublicKey wraps it with the biometric key, logging any failure and
 * returning null instead of throwing.
 */
package com.platform.usercenter.account.support.security;

import android.util.Base64;

import com.platform.usercenter.tools.log.UCLogUtil;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/** RSA encryption with the server's public keys (base64 X.509), answering base64 text. */
public final class RSAUtil {

    private static final String TAG = "RSAUtil";
    private static final String BACKUP_ACCOUNT_PUBLIC_KEE = "";
    private static final String BIOMETRIC_PUBLIC_KEE = "";

    private RSAUtil() {
    }

    public static String getBackupAccountPublicKee() {
        return BACKUP_ACCOUNT_PUBLIC_KEE;
    }

    public static String encryptByPublicKey(String data, String publicKee) throws Exception {
        byte[] keyBytes = Base64.decode(publicKee, Base64.NO_WRAP);
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS#1 padding uses 11 bytes, so with a 2048-bit (256-byte) key at most 245 bytes of
        // data fit and longer text throws.
        return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    /** Null when the text cannot be encrypted. */
    public static String encryptBiometricByPublicKey(String data) {
        try {
            return encryptByPublicKey(data, BIOMETRIC_PUBLIC_KEE);
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
            return null;
        }
    }
}
