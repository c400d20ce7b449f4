/*
 * Plain mutable holder that pairs a cloud-config AreaCode with a map of custom string entries.
 * Both fields start as null.
 */
package com.platform.usercenter.account.configcenter.data.param;

import com.heytap.nearx.cloudconfig.api.AreaCode;

import java.util.Map;

public class ConfigInitParam {
    public AreaCode areaCode;

    public Map<String, String> customMap;
}
