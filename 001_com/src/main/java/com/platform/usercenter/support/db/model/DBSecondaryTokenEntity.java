/*
 * Rows are unique per pkgName with REPLACE on conflict, so storing a token for a package drops its
 * previous row; the class name gives the table name and the public fields become its columns.
 */
package com.platform.usercenter.support.db.model;

import com.platform.usercenter.support.dbwrapper.annotation.ConflictClause;
import com.platform.usercenter.support.dbwrapper.annotation.uniqueConstraints;
import com.platform.usercenter.support.dbwrapper.core.NearmeEntity;

/**
 * The secondary token that one app package holds for the signed-in account.
 */
@uniqueConstraints(clause = ConflictClause.REPLACE, columnNames = {"pkgName"})
public class DBSecondaryTokenEntity extends NearmeEntity {
    public String pkgName;
    public String accountName;
    public String showUserName;
    public String ssoid;
    public String authToken;
    public String secondaryToken;
    public String deviceId;
}
