/*
 * Holds one precompiled regular expression and, in a nested class, a decoded string that is
 * initialised only when InnerKeys is first accessed.
 */
package app.install;

import java.util.regex.Pattern;

import app.config7.EncodedStrings;

public class Patterns {

    public static final class InnerKeys {
        public static final String value = EncodedStrings.decodeString("");
    }

    public static final Pattern pattern = Pattern.compile("");
}
