/*
 * A version plus a map of URL settings. Neither has a setter, so only reflection fills them;
 * otherwise they stay 0 and null.
 */
package com.platform.account.configcenter.api.bean;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public class AcGetUrlByVersionResponse {

    private int version;
    private Map<String, String> businessUrlConfig;

    public int getVersion() {
        return version;
    }

    public Map<String, String> getBusinessUrlConfig() {
        return businessUrlConfig;
    }
}
