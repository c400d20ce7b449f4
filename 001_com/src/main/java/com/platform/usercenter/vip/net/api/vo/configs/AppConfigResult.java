/*
 * Wraps the tab list returned by the app-config endpoint. It also holds string constants: tab type
 * values matching what tabType carries, and keys for passing tab data between screens. Each KEY_
 * constant's value is identical to its own name.
 */
package com.platform.usercenter.vip.net.api.vo.configs;

import com.platform.usercenter.vip.db.entity.AppConfigEntity;

import java.util.List;

/**
 * Tab配置接口数据实体类
 */

public class AppConfigResult {

    /**
     * Null when the response has no tabs field, so callers should check before iterating.
     */
    private List<AppConfigEntity> tabs;

    public List<AppConfigEntity> getTabs() {
        return tabs;
    }

    public void setTabs(List<AppConfigEntity> tabs) {
        this.tabs = tabs;
    }

    //Tab类型定义
    public static final String TAB_HOME_PAGE = "HOME_PAGE";
    public static final String TAB_MALL = "MALL";
    public static final String TAB_HEYTAP_MEMBER = "HEYTAP_MEMBER";
    public static final String TAB_OVERSEA_MEMBER = "OVERSEA_MEMBER";
    public static final String TAB_REWARDS = "REWARDS";
    public static final String TAB_SERVICES = "SERVICES";
    /**
     * The constant name differs from its value: TAB_MINE is the string PROFILE, which is the value
     * tabType carries for the profile tab.
     */
    public static final String TAB_MINE = "PROFILE";

    //默认Activity主Tab 使用的key
    public static final String KEY_TAB_ID ="KEY_TAB_ID";

    //传值进入h5页面使用的key
    public static final String KEY_TAB_H5_URL ="KEY_TAB_H5_URL";

    //传值进入我的页面使用的key
    public static final String KEY_TAB_TYPE ="KEY_TAB_TYPE";

    public static final String KEY_TAB_NAME = "KEY_TAB_NAME";

    //传递快应用信息的key
    public static final String KEY_TAB_FAST_INFO = "KEY_TAB_FAST_INFO";

}
