package com.platform.usercenter.msgbox.entity;

import androidx.annotation.Keep;

import com.platform.usercenter.support.dbwrapper.annotation.ConflictClause;
import com.platform.usercenter.support.dbwrapper.annotation.uniqueConstraints;
import com.platform.usercenter.support.dbwrapper.core.NearmeEntity;

/**
 * 消息多语言版本
 *
 */

@uniqueConstraints(columnNames = "tag, packageName, languageCode",
        clause = ConflictClause.REPLACE)
@Keep
public class MulLanguageEntity extends NearmeEntity {
    /**
     * 反向,标识该消息位于消息箱
     */
    public String tag;
    /**
     * 反向,标识该消息位于消息箱
     */
    public String packageName;

    /**
     * 语言
     */
    public String languageCode;

    /**
     * 调用接口返回值实体
     */
    public String mulLanguage;

}
