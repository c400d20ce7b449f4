/*
 * Process-wide singleton holding the server config that CloudAppInitUtil stores and
 * CloudWebUrlProvider reads; serverConfig stays null until setServerConfig is called.
 */
package com.heytap.cloudsdk.netrequest.cloudconfig;

import java.util.HashMap;

public class CloudAppConfigMgr {
    private static final String TAG = "CloudAppConfigMgr";
    private CloudAppServerConfig serverConfig;
    private HashMap<String, String> dnsMap = new HashMap<>();

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialisation makes that creation thread-safe.
     */
    private static class Holder {
        public static CloudAppConfigMgr INSTANCE = new CloudAppConfigMgr();
    }

    private CloudAppConfigMgr() {
    }

    public static CloudAppConfigMgr getInstance() {
        return Holder.INSTANCE;
    }

    public CloudAppServerConfig getServerConfig() {
        return serverConfig;
    }

    public String getSeverDnsInMap(String key) {
        return dnsMap.get(key);
    }

    public void setServerConfig(CloudAppServerConfig serverConfig) {
        this.serverConfig = serverConfig;
    }
}
