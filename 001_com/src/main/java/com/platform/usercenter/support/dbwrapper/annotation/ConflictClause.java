package com.platform.usercenter.support.dbwrapper.annotation;

/**
 * SQLite's ON CONFLICT algorithms, as written into a table's UNIQUE constraint.
 */
public enum ConflictClause {
    ROLLBACK, ABORT, FAIL, IGNORE, REPLACE
}
