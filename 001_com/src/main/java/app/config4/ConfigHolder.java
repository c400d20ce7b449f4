/*
 * Process-wide holder, created on first use of InstanceHolder, whose public config field starts
 * null.
 */
package app.config4;

public final class ConfigHolder {
	public ConfigBuilder config;
	private ConfigHolder() {

	}
	public static class InstanceHolder {
		public static ConfigHolder instance = new ConfigHolder();
	}
}
