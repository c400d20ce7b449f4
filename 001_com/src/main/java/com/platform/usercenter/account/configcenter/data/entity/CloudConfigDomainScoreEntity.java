/*
 * Row model for the domain-score cloud config. Each public String field is tied to a column
 * position, 1 to 7, by its FieldIndex annotation, so the index number, not the field name or
 * order, decides which column lands where.
 */
package com.platform.usercenter.account.configcenter.data.entity;

import com.heytap.nearx.cloudconfig.anotation.FieldIndex;
import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class CloudConfigDomainScoreEntity {

    /**
     * Indexes 1 and 2 hold the domain and its score as raw strings. Any numeric parsing of the
     * score is left to whoever reads this object.
     */
    @FieldIndex(index = 1)
    public String url;

    @FieldIndex(index = 2)
    public String score;

    /**
     * 域名基本信息配置
     */
    @FieldIndex(index = 3)
    public String basicInfo;

    /**
     * 域名地区配置
     */
    @FieldIndex(index = 4)
    public String location;

    /**
     * 域名帐号信息配置
     */
    @FieldIndex(index = 5)
    public String account;

    /**
     * 域名data信息配置
     */
    @FieldIndex(index = 6)
    public String data;

    /**
     * 域名finance信息配置
     */
    @FieldIndex(index = 7)
    public String finance;
}
