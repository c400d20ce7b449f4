/*
 * Describes one configurable settings entry: its title and content, the link or URL it opens,
 * whether opening it needs login, whether an arrow is drawn and whether the entry is obsolete. The
 * fields are private with plain accessors, except obsolete, which is public and also has
 * accessors. positionType is not tied to any other field; it starts at POSITION_TYPE_NORMAL and
 * changes only through setPositionType or input carrying that key.
 */
package com.platform.account.userinfo.api.bean;

import androidx.annotation.Keep;

import com.platform.usercenter.components.proxy.entity.LinkDataAccount;

@Keep
public class AcSettingConfigResponse {

    private int settingsId;
    private String title;
    private String content;
    private String swipingType;
    private String agreementType;
    /**
     * Link target in the shared LinkDataAccount form, kept next to the separate url string; this
     * class does not choose between the two.
     */
    private LinkDataAccount linkInfo;
    private String url;
    private boolean needLogin;
    private boolean showArrow;
    public boolean obsolete;
    /**
     * The four position values run from 0 to 3; setPositionType accepts any int without checking
     * that it is one of them.
     */
    public static final int POSITION_TYPE_NORMAL = 0;
    public static final int POSITION_TYPE_FIRST = 1;
    public static final int POSITION_TYPE_LAST = 2;
    public static final int POSITION_TYPE_SINGLE = 3;

    /**
     * Starts at 0, which is POSITION_TYPE_NORMAL.
     */
    private int positionType = POSITION_TYPE_NORMAL;

    public int getPositionType() {
        return positionType;
    }

    public void setPositionType(int positionType) {
        this.positionType = positionType;
    }

    public int getSettingsId() {
        return settingsId;
    }

    public void setSettingsId(int settingsId) {
        this.settingsId = settingsId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSwipingType() {
        return swipingType;
    }

    public void setSwipingType(String swipingType) {
        this.swipingType = swipingType;
    }

    public String getAgreementType() {
        return agreementType;
    }

    public void setAgreementType(String agreementType) {
        this.agreementType = agreementType;
    }

    public LinkDataAccount getLinkInfo() {
        return linkInfo;
    }

    public void setLinkInfo(LinkDataAccount linkInfo) {
        this.linkInfo = linkInfo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public boolean isShowArrow() {
        return showArrow;
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }

    /**
     * Reads the same public field that callers may also write directly, so both paths see one
     * value.
     */
    public boolean isObsolete() {
        return obsolete;
    }

    public void setObsolete(boolean obsolete) {
        this.obsolete = obsolete;
    }
}
