package com.heytap.cloud.sdk.cloudstorage.utils;

import android.content.Context;
import android.util.Base64;

import com.heytap.cloud.sdk.cloudstorage.common.OCloudSyncManager;
import com.heytap.cloudsdk.netrequest.utils.CloudAppRsaUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The upload encryption: a fresh AES key per access token request, sent to the server encrypted
 * with the app's RSA public key (from the server settings), and the AES encryption of the files.
 * Keys travel as Base64 text.
 */
public final class AESUtil {
    private static final String AES = "AES";
    private static final String AES_MODE = "AES/CBC/PKCS5Padding";
    private static final String RSA_MODE = "RSA/ECB/PKCS1Padding";
    private static final int KEY_BYTES = 16;

    private AESUtil() {
    }

    /** A random secret to derive a new AES key from. */
    public static String getSecretKeyNeed() {
        byte[] secret = new byte[KEY_BYTES];
        new SecureRandom().nextBytes(secret);
        return Base64.encodeToString(secret, Base64.NO_WRAP);
    }

    /** The AES key derived from the seed (its SHA-256, cut to 128 bits), as Base64. */
    public static String getRawKey(byte[] seed) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed);
            byte[] key = new byte[KEY_BYTES];
            System.arraycopy(digest, 0, key, 0, KEY_BYTES);
            return Base64.encodeToString(key, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The AES key encrypted with the app's RSA public key, as Base64; null without a public key. */
    public static String getEncryptSessionKey(String aesKey) {
        Context context = OCloudSyncManager.getInstance().getApplicationContext();
        String publicKey = SharedPrefUtils.getAppPublicKey(context);
        if (publicKey == null || publicKey.isEmpty()) {
            return null;
        }
        try {
            byte[] encrypted = CloudAppRsaUtils.encryptByPublicKey(RSA_MODE,
                    aesKey.getBytes(StandardCharsets.UTF_8), Base64.decode(publicKey, Base64.DEFAULT));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtil.e("AESUtil", "getEncryptSessionKey failed: " + e);
            return null;
        }
    }

    /**
     * The file's bytes encrypted with the AES key: a random IV followed by the cipher text; null
     * when the file can't be read or encrypted.
     */
    public static byte[] encrypt(String aesKey, File file) {
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int offset = 0;
            int read;
            while (offset < data.length && (read = in.read(data, offset, data.length - offset)) != -1) {
                offset += read;
            }
        } catch (IOException e) {
            LogUtil.e("AESUtil", "read file failed: " + e);
            return null;
        }
        try {
            byte[] iv = new byte[KEY_BYTES];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(AES_MODE);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Base64.decode(aesKey, Base64.DEFAULT), AES),
                    new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(data);
            byte[] out = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return out;
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            LogUtil.e("AESUtil", "encrypt failed: " + e);
            return null;
        }
    }
}
