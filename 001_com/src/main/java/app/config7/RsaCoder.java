/*
 * RSA helpers built on an X.509-encoded public key supplied as Base64. They cover signature
 * checking and PKCS#1 v1.5 encryption of text cut into chunks that fit one RSA block, with output
 * as Base64 or upper-case hex. loadPublicKey turns the key string into a PublicKey, and
 * splitBlocks cuts byte arrays into fixed-size pieces for the hex methods. verifySignature and
 * encrypt log failures and return false or null, while the hex methods throw to the caller.
 */
package app.config7;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import account.nearlog.LogUtil2;

public class RsaCoder {

    private static final String TAG = "RsaCoder";

    /**
     * Verifies a Base64 signature of the data with the given Base64 public key.
     */
    public static boolean verifySignature(String data, String signData, String publicKeyString) {
        // Stays false when any step throws, for example on a malformed key, bad Base64 or a failed
        // algorithm lookup.
        boolean result = false;
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            byte[] publicKeyBuffer = Base64.decode(publicKeyString, Base64.NO_WRAP);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyBuffer);
            PublicKey pKey = keyFactory.generatePublic(keySpec);
            Signature sig = Signature.getInstance("");
            sig.initVerify(pKey);
            // The data is signed as UTF-8, so the signer must have used the same bytes.
            sig.update(data.getBytes("utf-8"));
            byte[] signBytes = Base64.decode(signData, Base64.NO_WRAP);
            result = sig.verify(signBytes);
        } catch (Exception e) {
            LogUtil2.logExceptionTagged(TAG, e);
        }

        return result;
    }


    /**
     * 公鑰加密
     */
    public static String encrypt(String contents, String publicKeyString) {
        byte[] base64Encoded = null;

        try {
            Cipher cp = Cipher.getInstance("RSA/NONE/PKCS1Padding");
            cp.init(Cipher.ENCRYPT_MODE, loadPublicKey(publicKeyString));

            byte[] data = contents.getBytes("UTF-8");
            // Input is cut into chunks of the cipher's reported block size, and each chunk
            // produces outputSize bytes. raw holds the rounded-up chunk count: with 250 bytes,
            // blockSize 117 and outputSize 128, that is 3 chunks and 384 bytes.
            int blockSize = cp.getBlockSize();
            int outputSize = cp.getOutputSize(blockSize);
            int length = data.length;

            byte[] raw = new byte[(length % blockSize == 0) ? (length / blockSize) * outputSize : (length / blockSize + 1) * outputSize];
            int offset = 0;

            // Chunk number offset is read from offset*blockSize and written to offset*outputSize,
            // so the ciphertexts sit end to end in raw.
            while (length >= blockSize) {
                cp.doFinal(data, offset * blockSize, blockSize, raw, offset * outputSize);
                length -= blockSize;
                offset++;
            }
            // The remaining partial chunk is shorter than blockSize but still gets a full
            // outputSize slot.
            if (length > 0) {
                cp.doFinal(data, offset * blockSize, length, raw, offset * outputSize);
            }

            base64Encoded = Base64.encodeToString(raw, Base64.NO_WRAP).getBytes();
        }
        catch (Exception e) {
            LogUtil2.logExceptionTagged(TAG, e);
            return null;
        }

        return new String(base64Encoded);
    }

    /**
     * Encrypts with the public key and returns the result as an upper-case hex string.
     */
    public static String encryptToHex(String origin, String publicKey) throws Exception {
        PublicKey key = loadPublicKey(publicKey);
        Cipher cipher = Cipher.getInstance("RSA/NONE/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        RSAPublicKey pubKey = (RSAPublicKey) key;
        // PKCS#1 v1.5 padding takes 11 bytes, so each chunk holds at most the modulus length minus
        // 11. A 2048-bit key gives 256 - 11 = 245 bytes.
        int offset = (pubKey.getModulus().bitLength() / 8) - 11;

        StringBuffer encryptString = new StringBuffer();
        byte[][] bArr = splitBlocks(origin.getBytes(), offset);
        for (byte[] bytes : bArr) {
            byte[] re = null;
            re = cipher.doFinal(bytes);

            String p = "";
            {
                /* Transforms the bytes to a hex string.
                 * It's adds the padding ZERO.
                 */
                StringBuffer hexStr = new StringBuffer(re.length);
                String tempStr = "";

                for (int i = 0; i < re.length; ++i) {
                    tempStr = Integer.toHexString(re[i] & 0x000000FF);
                    if (tempStr.length() < 2) {
                        // Appending the int 0 adds the character '0', so byte 0x05 becomes "05".
                        hexStr.append(0);
                    }
                    hexStr.append(tempStr.toUpperCase());
                }
                p = hexStr.toString();
            }
            // Each ciphertext block is as long as the modulus, and the blocks are joined with no
            // separator.
            encryptString.append(p);
        }
        return encryptString.toString();
    }

    /**
     * Decrypts a hex string with the public key.
     */
    public static String decryptHex(String cryptograph, String publicKey) throws Exception {
        PublicKey key = loadPublicKey(publicKey);
        Cipher cipher = Cipher.getInstance("RSA/NONE/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        RSAPublicKey pubKey = (RSAPublicKey) key;
        // Splits at the full modulus length, for example 256 bytes for a 2048-bit key, which
        // matches the size of each block encryptToHex writes.
        int offset = pubKey.getModulus().bitLength() / 8;
        // An odd-length string drops its last character, because the byte count is the length
        // halved.
        int i = cryptograph.length() / 2;

        cryptograph = cryptograph.toUpperCase();
        byte[] decoded = new byte[i];
        char[] hexChars = cryptograph.toCharArray();

        for (int j = 0; j < i; ++j) {
            int k = j * 2;
            // The first hex character becomes the high nibble, and the second is ORed in: "3F"
            // gives 0x30 | 0x0F = 0x3F. Upper-casing first lets lower-case input parse.
            decoded[j] = ((byte) ("0123456789ABCDEF".indexOf(hexChars[k]) << 4));
            decoded[j] = ((byte) (("0123456789ABCDEF".indexOf(hexChars[k + 1]) | decoded[j])));
        }
        byte[][] bArr = splitBlocks(decoded, offset);
        StringBuffer decryptString = new StringBuffer();
        for (byte[] bytes : bArr) {
            String decryptStr = new String(cipher.doFinal(bytes));
            decryptString.append(decryptStr);
        }
        return decryptString.toString();
    }

    /**
     * Split the data into blocks.
     *
     * @param data      the data to be split.
     * @param blockSize the max block size.
     * @return the two dimension byte array of all the blocks.
     */
    public static byte[][] splitBlocks(byte[] data, int blockSize) {
        int blockNums = 0;
        // The block count is rounded up. For example, 300 bytes with blockSize 245 give blocks of
        // 245 and 55 bytes, and empty data gives no blocks.
        if (data.length % blockSize != 0) {
            blockNums = data.length / blockSize + 1;
        } else {
            blockNums = data.length / blockSize;
        }
        byte[][] bArr = new byte[blockNums][];
        for (int i = 0; i < blockNums; i++) {
            byte[] byteArr;
            if (i == (blockNums - 1) && (data.length % blockSize != 0)) {
                byteArr = new byte[data.length % blockSize];
                System.arraycopy(data, i * blockSize, byteArr, 0, (data.length % blockSize));
            } else {
                byteArr = new byte[blockSize];
                System.arraycopy(data, i * blockSize, byteArr, 0, blockSize);
            }
            bArr[i] = byteArr;
        }

        return bArr;
    }

    /**
     * Loads an X.509 encoded RSA public key from Base64.
     */
    public static PublicKey loadPublicKey(String publicKey) throws Exception {

        // Malformed or non-RSA key material makes generatePublic throw to the caller.
        byte[] publicKeyBuffer = Base64.decode(publicKey.getBytes(), Base64.NO_WRAP);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyBuffer);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(keySpec);
    }


}
