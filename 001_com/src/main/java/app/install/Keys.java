/*
 * Groups string constants: eleven keys decoded through EncodedStrings during class initialisation,
 * and five literal sign-in type names.
 */
package app.install;

import app.config7.EncodedStrings;

public class Keys {

    /**
     * Decoding runs in declaration order during static initialisation; if any decode throws, the
     * class fails to initialise and every later access fails as well.
     */
    public static final String key1 = EncodedStrings.decodeString("");
    public static final String key2 = EncodedStrings.decodeString("");
    public static final String key3 = EncodedStrings.decodeString("");
    public static final String key4 = EncodedStrings.decodeString("");
    public static final String key5 = EncodedStrings.decodeString("");
    public static final String key6 = EncodedStrings.decodeString("");
    public static final String key7 = EncodedStrings.decodeString("");
    public static final String key8 = EncodedStrings.decodeString("");
    public static final String key9 = EncodedStrings.decodeString("");
    public static final String key10 = EncodedStrings.decodeString("");
    public static final String key11 = EncodedStrings.decodeString("");

    // the third-party sign-in types a web page may ask for: qq, wx, facebook, google, line
    public static final String TYPE_QQ = "qq";
    public static final String TYPE_WX = "wx";
    public static final String TYPE_FACEBOOK = "facebook";
    public static final String TYPE_GOOGLE = "google";
    public static final String TYPE_LINE = "line";
}
