/*
 * Wraps AES in CTR mode with no padding, plus Base64, for string values. The encrypt paths turn
 * UTF-8 text into cipher bytes through encryptAesBytes and then into NO_WRAP Base64, and the
 * decrypt paths reverse those steps. Key text is used directly as raw key bytes, so its byte
 * length sets the AES key size. The plain Base64 helpers log any failure and return an empty
 * string on empty or failing input. No state is kept between calls.
 */
package app.config7;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import account.nearlog.LogUtil2;

public class AesCrypto {
    /**
     * Returns null when the message is empty or decodes to no bytes. It throws
     * NullPointerException only when there is data to decrypt but the key is empty. The iv must be
     * 16 bytes for the cipher to initialise.
     */
    public static String decryptAes(String secMessage, String secretKey, byte[] iv) throws Exception {
        String decryptText = null;
        byte[] bytes = null;
        if(!TextUtils.isEmpty(secMessage)) {
            if(!TextUtils.isEmpty(secMessage)) {
                bytes = Base64.decode(secMessage, Base64.NO_WRAP);
            }

            if(bytes != null && bytes.length != 0) {
                if(TextUtils.isEmpty(secretKey)) {
                    throw new NullPointerException("Secret Key is null");
                } else {
                    Cipher cp = Cipher.getInstance("AES/CTR/Nopadding");
                    IvParameterSpec iv_param = new IvParameterSpec(iv);
                    // getBytes() uses the default charset, so a 16-character ASCII key gives a
                    // 16-byte AES-128 key.
                    SecretKeySpec key_param = new SecretKeySpec(secretKey.getBytes(), "AES");
                    cp.init(Cipher.DECRYPT_MODE, key_param, iv_param);
                    byte[] decrypted = cp.doFinal(bytes);
                    // Decodes with the platform default charset, while encryptAesBytes encodes
                    // with UTF-8; on Android the default is UTF-8, so the two agree.
                    decryptText = new String(decrypted);
                    return decryptText;
                }
            } else {
                return decryptText;
            }
        } else {
            return decryptText;
        }
    }

    /**
     * The empty-key check runs only when there is a value to encrypt.
     */
    public static String encryptAes(String value, String secretKey, byte[] iv) throws Exception {
        byte[] bytes = null;
        if(!TextUtils.isEmpty(value)) {
            if(TextUtils.isEmpty(secretKey)) {
                throw new Exception("Secret Key is null");
            }

            bytes = encryptAesBytes(value, secretKey, iv);
        }

        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String decodeBase64(String encodedText) {
        try {
            if(!TextUtils.isEmpty(encodedText)) {
                // Malformed Base64 makes decode throw IllegalArgumentException, which is caught
                // and logged, so the caller gets an empty string.
                byte[] e = Base64.decode(encodedText, Base64.DEFAULT);
                return new String(e, StandardCharsets.UTF_8);
            }
        } catch (Exception ex) {
            LogUtil2.logException(ex);
        }

        return "";
    }

    public static String encodeBase64(String text) {
        try {
            if(!TextUtils.isEmpty(text)) {
                byte[] e = text.getBytes();
                // DEFAULT flags break the output into lines of 76 characters and add a trailing
                // newline, so the result can contain line breaks, unlike the NO_WRAP output used
                // elsewhere.
                byte[] encoded = Base64.encode(e, Base64.DEFAULT);
                return new String(encoded, StandardCharsets.UTF_8);
            }
        } catch (Exception ex) {
            LogUtil2.logException(ex);
        }

        return "";
    }

    public static String toBase64(byte[] pin) {
        // The URL-safe alphabet writes '-' and '_' in place of '+' and '/', and NO_WRAP keeps the
        // output on one line.
        return Base64.encodeToString(pin, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public static String defaultIv() {
        return EncodedStrings.decodeString("");
    }

    public static String decryptWithDefaultIv(String data) throws Exception {
        String encodedKey = "";
        String encodedIv = defaultIv();
        return decryptAesWithIv(data, encodedKey, encodedIv);
    }

    /**
     * Both strings are used as raw bytes and are not decoded: the key as US-ASCII and the IV in
     * the default charset. The IV string must therefore give exactly 16 bytes.
     */
    public static String decryptAesWithIv(String data, String encodedKey, String encodedIv) throws Exception {
        byte[] key = encodedKey.getBytes(StandardCharsets.US_ASCII);
        SecretKeySpec spec = new SecretKeySpec(key, "AES");

        Cipher cp = Cipher.getInstance("AES/CTR/Nopadding");
        IvParameterSpec iv_param = new IvParameterSpec(encodedIv.getBytes());
        cp.init(Cipher.DECRYPT_MODE, spec, iv_param);
        byte[] decrypted = cp.doFinal(Base64.decode(data, Base64.NO_WRAP));
        return new String(decrypted, StandardCharsets.UTF_8);
    }

    public static String encryptAesWithIv(String data, String encodedKey, String encodedIv) throws Exception {
        if (TextUtils.isEmpty(data)) {
            return null;
        }

        String rightEncodedKey = encodedKey;
        if (encodedKey == null) {
            rightEncodedKey = "";
        }

        // Only 16-character keys go through; any other length returns null rather than throwing.
        if(rightEncodedKey.length() != 16) {
            return null;
        }

        return Base64.encodeToString(encryptAesBytes(data, rightEncodedKey, encodedIv.getBytes()), Base64.NO_WRAP).replaceAll("\r|\n", "");
    }

    public static byte[] encryptAesBytes(String value, String secretKey, byte[] iv) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        Cipher cp = Cipher.getInstance("AES/CTR/Nopadding");
        IvParameterSpec iv_param = new IvParameterSpec(iv);
        SecretKeySpec key_param = new SecretKeySpec(secretKey.getBytes(), "AES");
        cp.init(Cipher.ENCRYPT_MODE, key_param, iv_param);
        // The plaintext is encoded as UTF-8, and CTR without padding gives one cipher byte per
        // input byte. For example, "hello" gives 5 cipher bytes and 8 Base64 characters.
        return cp.doFinal(value.getBytes(StandardCharsets.UTF_8));
    }
}
