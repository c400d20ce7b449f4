/*
 * Holds one shared default string, decoded once at class initialization.
 */
package app.constants;

import app.config7.EncodedStrings;

public class AccountConstants {
	public static final String DEFAULT_VALUE = EncodedStrings.decodeString("");
}
