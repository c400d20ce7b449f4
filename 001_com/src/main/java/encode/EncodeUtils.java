package encode;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Encodes text for handing it to another app. */
public final class EncodeUtils {

    private EncodeUtils() {
    }

    /** The text's UTF-8 bytes in Base64, on one line. */
    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
