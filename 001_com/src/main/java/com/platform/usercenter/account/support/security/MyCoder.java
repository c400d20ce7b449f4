/*
 * Symmetric text encryption and decryption plus a hex digest, for callers that hold the key as
 * text. encryptPwd and decrypt share cipher(), so the same key text always gives the same cipher
 * setup and decrypt reverses encryptPwd. Each GeneralSecurityException is rethrown unchecked, so
 * callers see IllegalStateException rather than a checked exception.
 */
package com.platform.usercenter.account.support.security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts text with a key given as text (AES, the key and IV taken from the key's MD5); the
 * result is Base64. encryptCertification is the MD5 of the text in hex.
 */
public class MyCoder {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private MyCoder() {
    }

    public static String encryptPwd(String key, String text) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String key, String text) {
        try {
            // A wrong key or damaged text usually fails when the padding is removed and surfaces
            // as IllegalStateException; text that is not Base64 makes Base64.decode throw
            // IllegalArgumentException instead.
            byte[] out = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(text, Base64.NO_WRAP));
            return new String(out, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encryptCertification(String text) {
        StringBuilder hex = new StringBuilder();
        for (byte b : md5(text)) {
            // Masking keeps each byte in 0..255, so the 16 digest bytes print as exactly 32 hex
            // digits.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    private static Cipher cipher(int mode, String key) throws GeneralSecurityException {
        // The 16-byte MD5 digest gives an AES-128 key and also fills the 16-byte IV.
        byte[] raw = md5(key);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(raw, "AES"), new IvParameterSpec(raw));
        return cipher;
    }

    private static byte[] md5(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
