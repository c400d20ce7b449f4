package kotlinx.coroutines;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Turns a text key into the 16-byte key that the TEA string codec works with.
 */
public class ProtocolCallback {

    /**
     * The MD5 digest of the given bytes; null when the digest is not available.
     */
    public static byte[] transform(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
