/*
 * Rows are keyed by loginPackageName with REPLACE on conflict, so writing a row for a package
 * already present replaces that package's earlier row and each package keeps one account.
 */
package com.platform.usercenter.support.db.model;

import com.platform.usercenter.support.dbwrapper.annotation.ConflictClause;
import com.platform.usercenter.support.dbwrapper.annotation.uniqueConstraints;
import com.platform.usercenter.support.dbwrapper.core.NearmeEntity;

/**
 * Which app package signed in with which account.
 */
@uniqueConstraints(clause = ConflictClause.REPLACE, columnNames = {"loginPackageName"})
public class DBLoginEntity extends NearmeEntity {
    public String accountName;
    public String loginAppCode;
    public String loginPackageName;
}
