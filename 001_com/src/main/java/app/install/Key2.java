/*
 * Holds one string constant that is decoded once, when the class is first initialised.
 */
package app.install;

import app.config7.EncodedStrings;

public final class Key2 {
    public static final String value = EncodedStrings.decodeString("");
}
