/*
 * Key-value row kept in its own table; the unique key column with REPLACE as conflict clause means
 * storing an existing key overwrites its value, so each key holds one value.
 */
package com.platform.usercenter.msgbox.entity;

import androidx.annotation.Keep;

import com.platform.usercenter.support.dbwrapper.annotation.ConflictClause;
import com.platform.usercenter.support.dbwrapper.annotation.uniqueConstraints;
import com.platform.usercenter.support.dbwrapper.core.NearmeEntity;

/**
 * 消息推荐版本配置表
 *
 */
@uniqueConstraints(columnNames = "key",
        clause = ConflictClause.REPLACE)
@Keep
public class MsgBoxKvEntity extends NearmeEntity {


    public String key;
    public String value;

}
