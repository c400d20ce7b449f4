package com.platform.account.db;

/**
 * Told when the token data has been moved into the current database.
 */
public interface IAcDataMigratedCallback {

    void onDataMigrated();
}
