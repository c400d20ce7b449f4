// Stand-in for the vendor cloud-config SDK's HTTP request (SDK not served).
package com.heytap.nearx.net;

import java.util.Map;

public class IRequest {
    private final String url;
    private final Map<String, String> header;
    private final Map<String, String> params;
    private final Map<String, Object> configs;

    public IRequest(String url, Map<String, String> header, Map<String, String> params, Map<String, Object> configs) {
        this.url = url;
        this.header = header;
        this.params = params;
        this.configs = configs;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeader() {
        return header;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, Object> getConfigs() {
        return configs;
    }
}
