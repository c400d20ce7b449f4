/*
 * Row model for key-value cloud config: one key and its value, bound by FieldIndex positions 1 and
 * 2. The account key-value classes below turn a list of these rows into a map and skip rows with
 * an empty key or value.
 */
package com.platform.usercenter.account.configcenter.data.entity;

import com.heytap.nearx.cloudconfig.anotation.FieldIndex;
import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class CloudConfigKeyValueEntity {

    /**
     * 配置字段编码
     */
    @FieldIndex(index = 1)
    public String key;

    /**
     * 配置字段值
     */
    @FieldIndex(index = 2)
    public String value;


}
