/*
 * Builds a system property key from fixed text around the first four bytes of
 * FeedbackState.PREFIX_BYTES, read as UTF-8. Both arraycopy calls throw during class loading if
 * the source arrays are shorter than 4 and 7 bytes.
 */
package app.feedback;

import java.nio.charset.StandardCharsets;

public final class SysPropKeys {

    public static final String REGION_PROPERTY;

    static {
        byte[] prefix = new byte[4];
        System.arraycopy(FeedbackState.PREFIX_BYTES, 0, prefix, 0, 4);
        REGION_PROPERTY = "persist.sys." + new String(prefix, StandardCharsets.UTF_8) + ".region";
        byte[] suffix = new byte[7];
        System.arraycopy(FeedbackState.SUFFIX_BYTES, 0, suffix, 0, 7);
        // the decoded value is not kept
        new String(suffix, StandardCharsets.UTF_8);
    }
}
