package config;

import com.platform.account.webview.api.config.InitConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The web container settings of each business module, as its init() gave them. */
public final class AppConfigProvider {
    private static final Map<String, InitConfig> CONFIGS = new ConcurrentHashMap<>();

    private AppConfigProvider() {
    }

    public static void putConfig(String businessModule, InitConfig config) {
        CONFIGS.put(businessModule, config);
    }

    public static InitConfig getConfig(String businessModule) {
        return CONFIGS.get(businessModule);
    }
}
