package com.platform.usercenter.account.storage.db;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import com.platform.usercenter.account.storage.dao.AccountDao;
import com.platform.usercenter.account.storage.dao.AccountDao_Impl;
import com.platform.usercenter.account.storage.dao.SecondaryTokenDao;
import com.platform.usercenter.account.storage.dao.SecondaryTokenDao_Impl;

/**
 * Room database exposing one lazily created DAO per table; both DAOs are bound to this instance.
 */
public final class UserCenterDataBase_Impl extends UserCenterDataBase {
    /**
     * volatile so the unlocked null check in the getters sees a fully constructed DAO.
     */
    private volatile AccountDao userDao;
    private volatile SecondaryTokenDao secondaryTokenDao;

    @Override  // com.platform.usercenter.account.storage.db.UserCenterDataBase
    public AccountDao accountDao() {
        // Lock-free fast path; the second check under the lock stops concurrent callers from
        // building two DAOs.
        if (userDao != null) {
            return userDao;
        }
        synchronized (this) {
            if (userDao == null) {
                userDao = new AccountDao_Impl(this);
            }
            return userDao;
        }
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        int i = Build.VERSION.SDK_INT;
        int reenableForeignKeys = 0;
        // From API 21, foreign-key checks are deferred inside the transaction. Older versions
        // switch them off beforehand, because SQLite ignores changes to foreign_keys while a
        // transaction is open.
        int supportsDeferForeignKeys = i >= 21 ? 1 : 0;
        try {
            if (supportsDeferForeignKeys == 0) {
                writableDatabase.execSQL("PRAGMA foreign_keys = FALSE");
            }
            super.beginTransaction();
            if (supportsDeferForeignKeys != 0) {
                writableDatabase.execSQL("PRAGMA defer_foreign_keys = TRUE");
            }
            writableDatabase.execSQL("DELETE FROM `user_tb`");
            // When foreign keys are on, deleting users already cascades here. This DELETE still
            // empties the table on the path where foreign keys, and so cascades, are off.
            writableDatabase.execSQL("DELETE FROM `secondary_token_tb`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            if (supportsDeferForeignKeys == 0) {
                // reenableForeignKeys becomes 1 only on the pre-21 path, so foreign keys are re-enabled only where
                // they were switched off.
                reenableForeignKeys = 1;
            }
            if (reenableForeignKeys != 0) {
                writableDatabase.execSQL("PRAGMA foreign_keys = TRUE");
            }
            // Runs even when the deletes fail. The checkpoint flushes the WAL. VACUUM is skipped
            // while an outer transaction is still open, since SQLite rejects it there.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Observers are notified only for these table names, so a new table must be listed here
        // too.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), new String[]{"user_tb", "secondary_token_tb"});
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // 114000 is the schema version compared with the version stored in the file to decide
        // whether a migration runs.
        return databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context).name(databaseConfiguration.name).callback(new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(114000) {
            @Override
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `user_tb` (`ssoid` TEXT NOT NULL, `primaryToken` TEXT NOT NULL, `refreshTicket` TEXT, `userName` TEXT NOT NULL, `country` TEXT, `isNeed2Bind` INTEGER NOT NULL, `isNameModified` INTEGER NOT NULL, `autoTokenExpirationTime` INTEGER NOT NULL, `avatar` TEXT, `deviceId` TEXT, `accountName` TEXT NOT NULL, `alive` TEXT NOT NULL, `loginStatus` TEXT NOT NULL, `userTime` TEXT NOT NULL, `json` TEXT, PRIMARY KEY(`ssoid`))");
                // One token per (pkg, pkgSign) pair. CASCADE removes or re-keys a user's tokens
                // when its ssoid row is deleted or changed.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `secondary_token_tb` (`userId` TEXT NOT NULL, `pkg` TEXT NOT NULL, `pkgSign` TEXT NOT NULL, `secondaryToken` TEXT NOT NULL, `userTime` TEXT NOT NULL, `json` TEXT, PRIMARY KEY(`pkg`, `pkgSign`), FOREIGN KEY(`userId`) REFERENCES `user_tb`(`ssoid`) ON UPDATE CASCADE ON DELETE CASCADE )");
                supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_secondary_token_tb_pkg_pkgSign` ON `secondary_token_tb` (`pkg`, `pkgSign`)");
                supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_secondary_token_tb_userId` ON `secondary_token_tb` (`userId`)");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash must equal the first string passed to RoomOpenHelper below, so a
                // schema change has to update both.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a66af12a62983211d012845f684409bc')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `user_tb`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `secondary_token_tb`");
                // Tables are already dropped when callbacks hear of the destructive migration.
                if (mCallbacks != null) {
                    int size = mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        mCallbacks.get(i).onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                if (mCallbacks != null) {
                    int size = mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        mCallbacks.get(i).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // mDatabase is set before the tracker init, which works on this connection.
                mDatabase = supportSQLiteDatabase;
                // SQLite opens each connection with foreign keys off. Without this line the
                // CASCADE clauses never fire.
                supportSQLiteDatabase.execSQL("PRAGMA foreign_keys = ON");
                internalInitInvalidationTracker(supportSQLiteDatabase);
                if (mCallbacks != null) {
                    int size = mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        mCallbacks.get(i).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                HashMap hashMap = new HashMap(15);
                // Arguments are name, type, not-null, primary-key position (0 = not in the key),
                // default and created-from flag. They must mirror the CREATE statements exactly or
                // validation fails.
                hashMap.put("ssoid", new TableInfo.Column("ssoid", "TEXT", true, 1, null, 1));
                hashMap.put("primaryToken", new TableInfo.Column("primaryToken", "TEXT", true, 0, null, 1));
                hashMap.put("refreshTicket", new TableInfo.Column("refreshTicket", "TEXT", false, 0, null, 1));
                hashMap.put("userName", new TableInfo.Column("userName", "TEXT", true, 0, null, 1));
                hashMap.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, 1));
                hashMap.put("isNeed2Bind", new TableInfo.Column("isNeed2Bind", "INTEGER", true, 0, null, 1));
                hashMap.put("isNameModified", new TableInfo.Column("isNameModified", "INTEGER", true, 0, null, 1));
                hashMap.put("autoTokenExpirationTime", new TableInfo.Column("autoTokenExpirationTime", "INTEGER", true, 0, null, 1));
                hashMap.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, 1));
                hashMap.put("deviceId", new TableInfo.Column("deviceId", "TEXT", false, 0, null, 1));
                hashMap.put("accountName", new TableInfo.Column("accountName", "TEXT", true, 0, null, 1));
                hashMap.put("alive", new TableInfo.Column("alive", "TEXT", true, 0, null, 1));
                hashMap.put("loginStatus", new TableInfo.Column("loginStatus", "TEXT", true, 0, null, 1));
                hashMap.put("userTime", new TableInfo.Column("userTime", "TEXT", true, 0, null, 1));
                hashMap.put("json", new TableInfo.Column("json", "TEXT", false, 0, null, 1));
                TableInfo tableInfo = new TableInfo("user_tb", hashMap, new HashSet(0), new HashSet(0));
                TableInfo read = TableInfo.read(supportSQLiteDatabase, "user_tb");
                // On a mismatch the expected and found descriptions are returned, and the token
                // table is not checked.
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, "user_tb(com.platform.usercenter.account.storage.table.AccountInfo).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                HashMap hashMap2 = new HashMap(6);
                hashMap2.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, 1));
                // pkg and pkgSign take key positions 1 and 2, matching the PRIMARY KEY(pkg,
                // pkgSign) order.
                hashMap2.put("pkg", new TableInfo.Column("pkg", "TEXT", true, 1, null, 1));
                hashMap2.put("pkgSign", new TableInfo.Column("pkgSign", "TEXT", true, 2, null, 1));
                hashMap2.put("secondaryToken", new TableInfo.Column("secondaryToken", "TEXT", true, 0, null, 1));
                hashMap2.put("userTime", new TableInfo.Column("userTime", "TEXT", true, 0, null, 1));
                hashMap2.put("json", new TableInfo.Column("json", "TEXT", false, 0, null, 1));
                HashSet hashSet = new HashSet(1);
                hashSet.add(new TableInfo.ForeignKey("user_tb", "CASCADE", "CASCADE", Arrays.asList("userId"), Arrays.asList("ssoid")));
                HashSet hashSet2 = new HashSet(2);
                hashSet2.add(new TableInfo.Index("index_secondary_token_tb_pkg_pkgSign", true, Arrays.asList("pkg", "pkgSign")));
                hashSet2.add(new TableInfo.Index("index_secondary_token_tb_userId", false, Arrays.asList("userId")));
                TableInfo tableInfo2 = new TableInfo("secondary_token_tb", hashMap2, hashSet, hashSet2);
                TableInfo read2 = TableInfo.read(supportSQLiteDatabase, "secondary_token_tb");
                if (!tableInfo2.equals(read2)) {
                    return new RoomOpenHelper.ValidationResult(false, "secondary_token_tb(com.platform.usercenter.account.storage.table.SecondaryTokenInfo).\n Expected:\n" + tableInfo2 + "\n Found:\n" + read2);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "a66af12a62983211d012845f684409bc", "63a9a739aaa791fed2648f3bd5527bdf")).build());
    }

    @Override  // com.platform.usercenter.account.storage.db.UserCenterDataBase
    public SecondaryTokenDao secondaryTokenDao() {
        // Same double-checked pattern as accountDao.
        if (secondaryTokenDao != null) {
            return secondaryTokenDao;
        }
        synchronized (this) {
            if (secondaryTokenDao == null) {
                secondaryTokenDao = new SecondaryTokenDao_Impl(this);
            }
            return secondaryTokenDao;
        }
    }
}
