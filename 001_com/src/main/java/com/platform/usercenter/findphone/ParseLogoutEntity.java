/*
 * Holds a reply's type and bundle, copied out of either transfer entity class, for dispatch.
 */
package com.platform.usercenter.findphone;

import android.os.Bundle;

/**
 * 简单包装，用于互转云服务业务对象
 */
public class ParseLogoutEntity {
    public String type;
    public Bundle bundle;

    private ParseLogoutEntity() {}

    public static ParseLogoutEntity create() {
        return new ParseLogoutEntity();
    }
}
