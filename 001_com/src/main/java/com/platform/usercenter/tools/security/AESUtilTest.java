package com.platform.usercenter.tools.security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (CBC, PKCS5 padding) with a text pass key, whose UTF-8 bytes are the key; results are Base64 text.
 */
public final class AESUtilTest {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private AESUtilTest() {
    }

    /** Base64 text of the bytes, URL-safe and on one line. */
    public static String base64EncodeSafe(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    /** content encrypted with passKey and iv, as Base64 text; null when it can't be encrypted. */
    public static String aesEncryptWithPassKey(String content, String passKey, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(passKey.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv));
            return Base64.encodeToString(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }
}
