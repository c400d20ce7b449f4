package com.heytap.baselib.database.utils;

/** Thrown when a database file is newer than the version the code opens it with. */
public class SQLiteDowngradeException extends RuntimeException {
    public SQLiteDowngradeException(String message) {
        super(message);
    }
}
