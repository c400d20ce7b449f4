/*
 * Holds a copy of a string map with cache and expiry times. findValue returns the first
 * non-"default" entry whose key contains envType, ignoring case.
 */
package app.params;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FallbackParams {
	public final Map<String, String> values = new ConcurrentHashMap<>();
	public long cacheTime;
	public long expireTime;

	public FallbackParams(Map<String, String> values, long cacheTime, long expireTime) {
		this.values.putAll(values);
		this.cacheTime = cacheTime;
		this.expireTime = expireTime;
	}

	public String findValue(String envType, String defaultValue) {
		for (Map.Entry<String, String> string : values.entrySet()) {
			if (!string.getKey().toUpperCase(Locale.ROOT).equals("default".toUpperCase(Locale.ROOT))) {
				// Map iteration order is not fixed, so several matching keys can give different
				// results; an empty envType matches any key.
				if (string.getKey().toUpperCase(Locale.ROOT).contains(envType.toUpperCase(Locale.ROOT))) {
					return string.getValue();
				}
			}
		}
		// defaultValue is used as a key, not returned itself; absent keys give null.
		return values.get(defaultValue);
	}
}
