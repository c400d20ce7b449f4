package com.platform.usercenter.support.db.model;

import com.platform.usercenter.support.dbwrapper.annotation.ConflictClause;
import com.platform.usercenter.support.dbwrapper.annotation.uniqueConstraints;
import com.platform.usercenter.support.dbwrapper.core.NearmeEntity;

/**
 * One row under a fixed key: whether the account data finished initialising.
 */
@uniqueConstraints(clause = ConflictClause.REPLACE, columnNames = {"primaryKey"})
public class DBAccountStatusEntity extends NearmeEntity {
    public String primaryKey;
    public int accountStatus;
}
