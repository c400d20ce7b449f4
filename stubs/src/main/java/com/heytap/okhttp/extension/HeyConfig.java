// Stand-in for the vendor OkHttp extension's settings (outside code): the TLS session-cache settings and the
// Builder's environment, log level, region/version and cloud-config settings, and the context it was built with.
package com.heytap.okhttp.extension;

import android.content.Context;

import com.heytap.common.LogLevel;
import com.heytap.httpdns.env.ApiEnv;
import com.heytap.nearx.cloudconfig.api.AreaCode;

import java.io.File;

public class HeyConfig {
    public int sslStrategy;
    public File sslSessionCachePath;

    public ApiEnv env = ApiEnv.RELEASE;
    public LogLevel logLevel = LogLevel.LEVEL_NONE;
    public String region = "";
    public String appVersion = "";
    public long cloudProductId;
    public AreaCode cloudArea;
    public Context context;
    /** The app's hook that may take the library's log lines. */
    public logging.Logger2.Callback logHook;

    public static class Builder {
        private final HeyConfig config = new HeyConfig();

        public Builder setEnv(ApiEnv env) {
            config.env = env;
            return this;
        }

        public Builder setLogLevel(LogLevel logLevel) {
            config.logLevel = logLevel;
            return this;
        }

        public Builder setRegionAndVersion(String region, String appVersion) {
            config.region = region;
            config.appVersion = appVersion;
            return this;
        }

        public Builder setCloudConfig(long productId, AreaCode areaCode) {
            config.cloudProductId = productId;
            config.cloudArea = areaCode;
            return this;
        }

        public HeyConfig build(Context context) {
            config.context = context;
            return config;
        }
    }
}
