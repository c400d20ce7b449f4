/*
 * AES helpers built on javax.crypto. decrypt takes base64 text and decryptWithoutBase64Decode
 * takes raw bytes. encrypt wraps encrypt2byteArray and base64-encodes its output, while
 * generateAesIv and generateAesSecretKey produce the IV and key bytes fed into them. The caller
 * picks the cipher transformation string, and key and IV bytes go straight into SecretKeySpec and
 * IvParameterSpec. The four cipher methods catch every exception and return null instead, so
 * callers must null-check the result.
 */
package com.heytap.cloudsdk.netrequest.utils;

import android.util.Base64;

import com.heytap.cloudsdk.utlis.CloudLogUtil;

import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CloudAppAesUtils {
    private static final String TAG = "CloudAppAesUtils";
    /**
     * 密钥算法
     */
    private static final String KEY_ALGORITHM = "AES";
    /**
     * UTF-8 turns plaintext into bytes before encryption and decrypted bytes back into a String,
     * so both ends must agree on it.
     */
    private static final Charset CHARSET_UTF8 = Charset.forName("UTF-8");

    public static final String AES_IV_OFFSET = "9006226459125874";

    /**
     * Number of decimal digits generateAesIv draws: 16 ASCII digits encode to 16 UTF-8 bytes, the
     * AES block size an IV must match.
     */
    private static final int AES_IV_LENGTH = 16;

    /**
     * A single shared SecureRandom serves every IV request instead of a new instance per call.
     */
    private static final SecureRandom SECURE_RANDOM = new SecureRandom();

    /**
     * 解密
     *
     * @param cipherTransformation 加密模式
     * @param base64BizBody        base64编码的密文
     * @param key                  密钥
     * @param ivParameter          iv
     * @return 明文，失败时返回null
     */
    public static String decrypt(String cipherTransformation, String base64BizBody, byte[] key, byte[] ivParameter) {
        try {
            // base64解码为字节数组
            byte[] bizBodyDecode = Base64.decode(base64BizBody, Base64.NO_WRAP);

            // 得到密钥对象
            SecretKeySpec keySpec = new SecretKeySpec(key, KEY_ALGORITHM);
            // 初始化密码对象
            Cipher cipher = Cipher.getInstance(cipherTransformation);
            IvParameterSpec iv = new IvParameterSpec(ivParameter);
            // The IV must be the same bytes used for encryption. A key that is not 16, 24 or 32
            // bytes fails here with InvalidKeyException, which is caught below.
            cipher.init(Cipher.DECRYPT_MODE, keySpec, iv);
            // 解密
            byte[] resultByteArr = cipher.doFinal(bizBodyDecode);
            return new String(resultByteArr, CHARSET_UTF8);
        } catch (Exception e) {
            CloudLogUtil.e(TAG, "decrypt base64Data:" + base64BizBody);
            CloudLogUtil.e(TAG, "decrypt Exception:" + e.getMessage());
        }
        return null;
    }

    /**
     * Same steps as decrypt, but the ciphertext arrives already as bytes. On failure only the
     * exception message is logged and null is returned.
     */
    public static String decryptWithoutBase64Decode(String cipherTransformation, byte[] bizBody, byte[] key, byte[] ivParameter) {
        try {
            // 得到密钥对象
            SecretKeySpec keySpec = new SecretKeySpec(key, KEY_ALGORITHM);
            // 初始化密码对象
            Cipher cipher = Cipher.getInstance(cipherTransformation);
            IvParameterSpec iv = new IvParameterSpec(ivParameter);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, iv);
            // 解密
            byte[] resultByteArr = cipher.doFinal(bizBody);
            return new String(resultByteArr, CHARSET_UTF8);
        } catch (Exception e) {
            CloudLogUtil.e(TAG, "decryptWithoutBase64Decode Exception:" + e.getMessage());
        }
        return null;
    }

    /**
     * 字符串AES加密，结果做base64编码
     *
     * @param cipherTransformation 加密模式
     * @param baseSrt              明文
     * @param key                  密钥
     * @param ivParameter          iv
     * @return base64编码的密文，失败时返回null
     */
    public static String encrypt(String cipherTransformation, String baseSrt, byte[] key, byte[] ivParameter) {
        String encryptBase64 = null;
        try {
            // If encrypt2byteArray fails it returns null, and the encode step then throws on the
            // null array. The catch absorbs that, so the method still returns null.
            byte[] resultByteArr = encrypt2byteArray(cipherTransformation, baseSrt, key, ivParameter);
            // base64编码
            encryptBase64 = Base64.encodeToString(resultByteArr, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptBase64;
    }

    /**
     * 字符串AES加密
     *
     * @param cipherTransformation 加密模式
     * @param baseSrt              明文
     * @param key                  密钥
     * @param ivParameter          iv
     * @return 密文字节数组，失败时返回null
     */
    public static byte[] encrypt2byteArray(String cipherTransformation, String baseSrt, byte[] key, byte[] ivParameter) {
        byte[] resultByteArr = null;
        try {
            // 得到密钥对象
            SecretKeySpec keySpec = new SecretKeySpec(key, KEY_ALGORITHM);
            // 初始化密码对象
            Cipher cipher = Cipher.getInstance(cipherTransformation);
            // 加密
            IvParameterSpec iv = new IvParameterSpec(ivParameter);

            cipher.init(Cipher.ENCRYPT_MODE, keySpec, iv);
            // The plaintext is UTF-8 encoded first. With a padded transformation such as
            // AES/CBC/PKCS5Padding, the output rounds up to the next 16-byte block, so a 20-byte
            // string yields 32 bytes.
            resultByteArr = cipher.doFinal(baseSrt.getBytes(CHARSET_UTF8));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultByteArr;
    }


    /**
     * 生成16字节的AES iv
     *
     * @return iv字节数组
     */
    public static byte[] generateAesIv() {
        // 随机生成16位数字作为iv
        StringBuilder ivBuilder = new StringBuilder(AES_IV_LENGTH);
        // Each pass appends one digit 0–9, giving a 16-character string like "4081937726150394".
        // Its bytes are only the ASCII digits 0x30–0x39.
        for (int i = 0; i < AES_IV_LENGTH; i++) {
            ivBuilder.append(SECURE_RANDOM.nextInt(10));
        }
        return ivBuilder.toString().getBytes(CHARSET_UTF8);
    }

    public static byte[] generateAesSecretKey(int keySize) {
        KeyGenerator kg = null;
        try {
            kg = KeyGenerator.getInstance(KEY_ALGORITHM);
            // A size the provider rejects throws InvalidParameterException, which is not caught
            // here and reaches the caller. A 128-bit key yields a 16-byte array.
            kg.init(keySize);//密钥位数，如128\192\256
            SecretKey sk = kg.generateKey();
            return sk.getEncoded();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Only reached when the platform has no AES KeyGenerator.
        return null;
    }


}
