package kotlinx.coroutines;

import com.platform.usercenter.tools.algorithm.MD5Util;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * The project's MD5 helper (kept under this package name by the code that calls it).
 */
public final class Md5Hashing {

    private Md5Hashing() {
    }

    /** MD5 of the text, as lower-case hex. */
    public static String md5Hex(String text) {
        return MD5Util.md5Hex(text);
    }

    /** MD5 of the text, as lower-case hex. */
    public static String md5HexOf(String text) {
        return MD5Util.md5Hex(text);
    }

    /** MD5 of the bytes, as lower-case hex. */
    public static String md5Hex(byte[] bytes) {
        return MD5Util.md5Hex(bytes, 0, bytes.length);
    }

    /** MD5 digest of the bytes. */
    public static byte[] md5Digest(byte[] bytes) {
        try {
            return MessageDigest.getInstance("MD5").digest(bytes);
        } catch (Exception e) {
            return new byte[0];
        }
    }

    /** MD5 (lower-case hex) of the text followed by the key, both in the given charset. */
    public static String md5HexWithKey(String text, String key, String charset) {
        byte[] bytes = (text + key).getBytes(Charset.forName(charset));
        return MD5Util.md5Hex(bytes, 0, bytes.length);
    }
}
