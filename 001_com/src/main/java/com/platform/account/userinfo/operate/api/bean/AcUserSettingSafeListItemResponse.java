/*
 * Holds one item of the user security list with titles, description, link config, completion type,
 * completion toast and a sort value kept as a String; isExposed is the only field with a setter.
 */
package com.platform.account.userinfo.operate.api.bean;

import androidx.annotation.Keep;

import com.platform.usercenter.newcommon.router.LinkInfo;

/**
 * 用户安全列表项
 */
@Keep
public class AcUserSettingSafeListItemResponse {

    /**
     * 链接标题
     */
    private String linkTitle;

    /**
     * 标题
     */
    private String title;

    /**
     * 描述
     */
    private String describe;
    /**
     * 是否曝光
     */
    private boolean isExposed;
    /**
     * 链接配置
     */
    private LinkInfo linkConfig;

    /**
     * 完成类型
     */
    private String completionType;
    /**
     * 设置完成后的提示
     */
    private String setupCompletedToast;

    private String sort;

    public String getCompletionType() {
        return completionType;
    }

    public String getDescribe() {
        return describe;
    }

    public LinkInfo getLinkConfig() {
        return linkConfig;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public String getSetupCompletedToast() {
        return setupCompletedToast;
    }

    public String getSort() {
        return sort;
    }

    public String getTitle() {
        return title;
    }

    public boolean isExposed() {
        return isExposed;
    }

    /**
     * The only mutator; every other field is read-only here and set only by deserialization.
     */
    public void setExposed(boolean isExposed) {
        this.isExposed = isExposed;
    }
}
