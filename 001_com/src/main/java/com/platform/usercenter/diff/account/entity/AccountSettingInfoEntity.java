/*
 * Mutable data holder for one row of an account settings list. It holds title and content text,
 * flags for the arrow and for needing login, a swiping type, a URL, link data and the row's place
 * in its group. Fields start at Java defaults (null, false, zero), apart from positionType, which
 * starts explicitly at POSITION_TYPE_NORMAL. Every setter stores its argument unchecked.
 */
package com.platform.usercenter.diff.account.entity;

import com.platform.usercenter.components.proxy.entity.LinkDataAccount;

public class AccountSettingInfoEntity {

    /**
     * 其它
     */
    public static final int POSITION_TYPE_NORMAL = 0;
    /**
     * 组顶
     */
    public static final int POSITION_TYPE_FIRST = 1;
    /**
     * 组底
     */
    public static final int POSITION_TYPE_LAST = 2;
    /**
     * 独立的一组
     */
    public static final int POSITION_TYPE_SINGLE = 3;

    /**
     * Starts at zero until setSettingsId is called.
     */
    private int settingsId;
    private String title;
    private String content;
    private boolean showArrow;
    private String swipingType;
    private String url;
    /**
     * False by default, so a row needs no login unless a setter says otherwise.
     */
    private boolean needLogin;
    /**
     * Link data for the row, null until setLinkInfo is called.
     */
    private LinkDataAccount linkInfo;
    /**
     * Meant to hold one of the four POSITION_TYPE constants (0 to 3), but setPositionType accepts
     * any int without a range check.
     */
    private int positionType = POSITION_TYPE_NORMAL;

    public String getContent() {
        return content;
    }

    public LinkDataAccount getLinkInfo() {
        return linkInfo;
    }

    public int getPositionType() {
        return positionType;
    }

    public int getSettingsId() {
        return settingsId;
    }

    public String getSwipingType() {
        return swipingType;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public boolean isShowArrow() {
        return showArrow;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLinkInfo(LinkDataAccount linkInfo) {
        this.linkInfo = linkInfo;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public void setPositionType(int positionType) {
        this.positionType = positionType;
    }

    public void setSettingsId(int settingsId) {
        this.settingsId = settingsId;
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }

    public void setSwipingType(String swipingType) {
        this.swipingType = swipingType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
