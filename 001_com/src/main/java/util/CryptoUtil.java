package util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The AES key and IV of this process's request envelopes (made once, at random) and the AES step
 * of the envelope.
 */
public class CryptoUtil {
    public static final Charset charset = StandardCharsets.UTF_8;
    public static final byte[] aesKey = randomBytes(16);
    public static final byte[] aesIv = randomBytes(16);

    private static byte[] randomBytes(int size) {
        byte[] bytes = new byte[size];
        new SecureRandom().nextBytes(bytes);
        return bytes;
    }

    /** Encrypts text with the given AES transformation; the result is Base64 without line breaks. */
    public static String encrypt(String transformation, String text, byte[] key, byte[] iv) throws Exception {
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return Base64.encodeToString(cipher.doFinal(text.getBytes(charset)), Base64.NO_WRAP);
    }
}
