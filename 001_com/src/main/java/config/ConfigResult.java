package config;

/**
 * A result whose {@link app.json.ConfigValue} fields are reported as JSON.
 */
public interface ConfigResult {
}
