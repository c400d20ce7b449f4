package com.heytap.baselib.database;

/** Name, version and entity classes (one table each) of a TapDatabase. */
public class DbConfig {
    public final String dbName;
    public final int dbVersion;
    public final Class<?>[] dbEntities;

    public DbConfig(String dbName, int dbVersion, Class<?>[] dbEntities) {
        this.dbName = dbName;
        this.dbVersion = dbVersion;
        this.dbEntities = dbEntities;
    }
}
