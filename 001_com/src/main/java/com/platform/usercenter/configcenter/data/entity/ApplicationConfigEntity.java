package com.platform.usercenter.configcenter.data.entity;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * Answer of the app config endpoint; data holds the config as a JSON string.
 */
@Keep
public class ApplicationConfigEntity {

    private Object data;

    public Object getData() {
        return data;
    }
}
