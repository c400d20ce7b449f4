/*
 * XOR-based byte scrambling in two forms. The static encrypt XORs every byte of the string's
 * default-charset encoding with one key. The instance encrypt and decrypt pair chains each byte
 * with the previous output byte, starting from a fixed seed. Both instance methods modify and
 * return the array passed in.
 */
package com.heytap.cloudsdk.utlis;

import android.text.TextUtils;

/**
 * 异或算法加解密算法, - 正反向 算法不一样
 *
 */
public class CloudXORUtils {

    public static String encrypt(String data, int key) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }

        byte[] originalBytes = data.getBytes();

        int dataLenght = originalBytes.length;
        for (int i = 0; i < dataLenght; i++) {
            // Only the low 8 bits of key take effect, because the result is cast to byte.
            originalBytes[i] = (byte) (originalBytes[i] ^ key);
        }
        return new String(originalBytes);
    }

    public byte[] encrypt(byte[] data) {
        if (data == null) {
            return null;
        }

        int dataLenght = data.length;
        byte last = KEY;
        for (int i = 0; i < dataLenght; i++) {
            // Each output byte depends on all earlier ones: for input [a, b], out0 = KEY ^ a and
            // out1 = out0 ^ b.
            byte tmpByte = (byte) (last ^ data[i]);
            data[i] = tmpByte;
            last = tmpByte;
        }
        return data;
    }

    public byte[] decrypt(byte[] data) {
        int dataLenght = data.length;
        // Walks from the end so each byte is XORed with its still-encrypted predecessor, e.g. out1
        // ^ out0 = b, and then byte 0 is recovered with the seed.
        for (int i = dataLenght - 1; i > 0; i--) {
            data[i] = (byte) (data[i] ^ data[i - 1]);
        }
        data[0] = (byte) (KEY ^ data[0]);
        return data;
    }

    private static final byte KEY = 0x12;
}
