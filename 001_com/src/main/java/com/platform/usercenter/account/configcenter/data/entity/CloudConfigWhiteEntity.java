/*
 * Row model for whitelist cloud config with three string columns, bound by FieldIndex 1 to 3. The
 * columns hold the deep-link package list, the scan-code domain list and the gray-release domain
 * list.
 */
package com.platform.usercenter.account.configcenter.data.entity;

import com.heytap.nearx.cloudconfig.anotation.FieldIndex;
import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class CloudConfigWhiteEntity {

    /**
     * deep link white pkg
     */
    @FieldIndex(index = 1)
    public String dplinkWhitePkg;

    /**
     * 扫码白名单域名
     */
    @FieldIndex(index = 2)
    public String scanDomain;

    /**
     * js bridge 灰度白名单域名
     */
    @FieldIndex(index = 3)
    public String grayDomain;

}
