/*
 * Contract for a named source that hands back one configuration result.
 */
package app.json;

import config.ConfigResult;

public interface ConfigProvider {

    String getName();

    ConfigResult getConfig();
}
