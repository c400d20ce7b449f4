/*
 * Defines a settings type with appId and appSecret fields; the builder's constructor accepts
 * settings but stores nothing.
 */
package app.config4;

import app.config7.EncodedStrings;

public final class ConfigBuilder {
	public ConfigBuilder(ConfigSettings builder) {
	}

	public static class ConfigSettings {
		public String appId = EncodedStrings.decodeString("");
		public String appSecret = "";
	}
}
