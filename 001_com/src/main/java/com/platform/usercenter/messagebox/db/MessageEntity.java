/*
 * Stores one message-box entry per tag within a package as a database entity handled through the
 * NearmeEntity wrapper, with its text, buttons, link target, display strategy, priority and
 * version limits.
 */
package com.platform.usercenter.messagebox.db;

import com.platform.usercenter.support.dbwrapper.annotation.ConflictClause;
import com.platform.usercenter.support.dbwrapper.annotation.uniqueConstraints;
import com.platform.usercenter.support.dbwrapper.core.NearmeEntity;

/**
 * With REPLACE on the pair tag and packageName, saving an entry whose tag and package match an
 * existing row replaces that row instead of adding a second one.
 */
@uniqueConstraints(clause = ConflictClause.REPLACE, columnNames = "tag, packageName")
public class MessageEntity extends NearmeEntity {
    public String packageName;
    public String languageTag;
    public String tag;
    public String title;
    public String message;
    public boolean cancelable;
    public boolean once; //临时展示策略（只展示一次）
    public String strategy; // 展示策略{"clickOnce","once"}
    public int priority = 1; // 优先级
    public long createTime; // 创建时间
    public String appVersion;
    public String osVersion;
    public String pBtn;
    public String pOperate;
    public String ignoreBtn;
    public String linkType;
    public String linkPackageName;
    public String messageBoxId;

    public static final String STRATEGT_CLICK_ONCE = "clickOnce";
    public static final String STRATEGT_ONCE = "once";
}
