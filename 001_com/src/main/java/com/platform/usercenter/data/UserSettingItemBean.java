/*
 * Describes one item of the account settings list: its dlName key, title, summaries, icon, link
 * and display flags. The constants are the dlName keys for the known items.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.components.proxy.entity.LinkDataAccount;

/**
 * @Description 账号设置项的实体
 */
public class UserSettingItemBean {
    public static final String DL_NAME_MY_INFO = "my_info";
    public static final String DL_NAME_SEVICES = "sevices";
    public static final String DL_NAME_SHARE_FAMILY = "share_family";
    public static final String DL_NAME_FIND_PHONE = "find_phone";
    public static final String DL_NAME_OCLOUD = "ocloud";
    public static final String DL_NAME_ZEN_MODE = "zen_mode";

    public static final String DL_NAME_RCC_SERVICE = "rcc";

    public static final String DL_NAME_LOGIN_SECURITY = "login_security";
    public static final String DL_NAME_LOGOUT = "logout";
    public static final String DL_NAME_ONLINE_DEVICE = "online_device";


    /**
     * Any string is accepted, including ones not among the DL_NAME constants.
     */
    public String dlName;
    public String title;
    //可能存在副标题的情况
    public String subSummary;
    /**
     * Both a URL and a resource id exist; iconRes defaults to 0 when unset.
     */
    public String iconUrl;
    public int iconRes;
    public LinkDataAccount linkInfo;
    public String summary;
    public boolean isShowLine;
    //标识是否有红点
    public boolean hasReddot;
    //标识是否显示item
    public boolean isShowItem = true;
    public String subscript;
    public String nodeId;

    /**
     * Leaves isShowItem at its default of true, so the item is shown unless changed later.
     */
    public UserSettingItemBean(String dlName) {
        this.dlName = dlName;
    }

    public UserSettingItemBean(String dlName, boolean isShowItem) {
        this.dlName = dlName;
        this.isShowItem = isShowItem;
    }
}
