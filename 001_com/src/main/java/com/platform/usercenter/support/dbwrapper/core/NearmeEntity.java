package com.platform.usercenter.support.dbwrapper.core;

/**
 * A row of a table: the table is named after the entity's class, its columns are the class's
 * public instance fields.
 */
public abstract class NearmeEntity {

    public String getTableName() {
        return getClassForTable().getSimpleName();
    }

    public Class<? extends NearmeEntity> getClassForTable() {
        return getClass();
    }
}
