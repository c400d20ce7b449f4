/*
 * Holds one message-box message as a database row: its text, buttons, link target, display
 * strategy, priority and status. MessageBoxHelper turns one row into the setting message by
 * writing PBTN_DUMMY_DATA_EXTRACT into pBtn and status 1000, and MessageLoader searches the stored
 * rows for that marker.
 */
package com.platform.usercenter.msgbox.entity;

import com.platform.usercenter.support.dbwrapper.annotation.ConflictClause;
import com.platform.usercenter.support.dbwrapper.annotation.uniqueConstraints;
import com.platform.usercenter.support.dbwrapper.core.NearmeEntity;
import com.platform.usercenter.basic.annotation.Keep;

/**
 * Unique over the (tag, packageName) pair with REPLACE as the conflict clause, so storing a second
 * row for the same pair takes the place of the first.
 */
@uniqueConstraints(columnNames = "tag, packageName", clause = ConflictClause.REPLACE)
@Keep
public class MessageEntity extends NearmeEntity {
    /**
     * 清缓存时,设置消息独有的, dummy 语义
     */
    public static final String PBTN_DUMMY_DATA_EXTRACT = "PBTN_DUMMY_DATA_EXTRACT";

    /**
     * 一次,点击消失
     */
    public static final String STRATEGT_ONCE = "once";

    /**
     * 一直, 点击消失
     */
    public static final String STRATEGT_CLICK_ONCE = "clickOnce";

    /**
     * 只要存在，就会一直显示
     */
    public static final String STRATEGT_EXISTENCE = "existence";

    /**
     * 反向,标识该消息位于消息箱
     */
    public String tag;
    /**
     * 反向,标识该消息位于消息箱
     */
    public String packageName;
    /**
     * 消息的标题
     */
    public String title;

    /**
     * 消息的内容
     */
    public String message;

    /**
     * Epoch milliseconds; MsgboxConvertHelper fills in the current time when the parsed value is
     * 0.
     */
    public long createTime;

    /**
     * 取消按钮
     */
    public boolean cancelable;

    /**
     * 是否是一次性，查看后就不再提醒
     */
    @Deprecated
    public boolean once;

    /**
     * 策略
     */
    public String strategy;

    /**
     * 右侧按钮的内容
     */
    public String pBtn;

    /**
     * 左侧按钮的内容
     */
    public String ignoreBtn;

    /**
     * LinkType
     */
    public String linkType;

    /**
     * pOperate
     */
    public String pOperate;

    /**
     * 语言版本
     */
    public String languageTag;

    /**
     * 跳转app包名
     */
    public String linkPackageName;

    /**
     * 当前版本
     */
    public String appVersion;

    /**
     * 操作系统
     */
    public String osVersion;

    /**
     * msgbox 平台 id，用来上报
     */
    public String messageBoxId;

    /**
     * 优先级
     */
    public int priority = 1;

    /**
     * 状态
     */
    public int status;

    /**
     * MessageBoxHelper.usingSettingMessage sets 1000 here when the row becomes the setting
     * message.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
