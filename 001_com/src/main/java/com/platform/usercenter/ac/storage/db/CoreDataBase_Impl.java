/*
 * Room database implementation at schema version 7 holding four tables: user profiles, account
 * config key-value pairs, component config and op auth info. createOpenHelper wires a
 * RoomOpenHelper delegate that creates, drops and validates those tables and forwards lifecycle
 * events to registered callbacks, while createInvalidationTracker watches the same four tables.
 * clearAllTables empties them in one transaction off the main thread. Each DAO getter lazily
 * builds a single DAO instance per database object using double-checked locking.
 */
package com.platform.usercenter.ac.storage.db;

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
import java.util.Set;

import m6.AccountConfigDao;
import m6.AccountConfigDao_Impl;
import m6.ComponentConfigDao;
import m6.ComponentConfigDao_Impl;
import m6.OpAuthInfoDao;
import m6.OpAuthInfoDao_Impl;
import m6.UserProfileDao;
import m6.UserProfileDao_Impl;

public final class CoreDataBase_Impl extends CoreDataBase {
    /**
     * Cached DAO instances, created on first request by their getters; volatile so a thread that
     * reads a non-null value outside the lock sees the fully constructed object.
     */
    private volatile UserProfileDao _userProfileDao;

    private volatile AccountConfigDao _accountConfigDao;

    private volatile ComponentConfigDao _componentConfigDao;

    private volatile OpAuthInfoDao _opAuthInfoDao;

    /**
     * Builds the SQLite open helper from Room's configuration; the callback decides what happens
     * when the file is created, opened, upgraded or found with a different schema.
     */
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 7 is the schema version stored in the file; opening an older file makes RoomOpenHelper
        // run the configured migrations, or drop and recreate the tables when destructive
        // migration is allowed.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Runs for a new database file or after a destructive reset, and IF NOT EXISTS
                // keeps it harmless when a table is already present. These columns must match
                // onValidateSchema exactly, including NOT NULL on columns such as
                // latestLoginRecordStamp.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `user_profileinfo` (`ssoid` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `accountName` TEXT, `country` TEXT, `userName` TEXT, `avatarUrl` TEXT, `realName` TEXT, `lastName` TEXT, `childNum` TEXT, `classifyByAge` TEXT, `firstName` TEXT, `birthday` TEXT, `sex` TEXT, `maskedMobile` TEXT, `maskedEmail` TEXT, `status` TEXT, `nameHasModified` INTEGER NOT NULL, `emergencyContactHasRebind` INTEGER NOT NULL, `rebindMobileAuditStatus` TEXT, `latestLoginRecordStamp` INTEGER NOT NULL, `deviceId` TEXT, `privacyAuthorizationStatus` INTEGER NOT NULL, `unbindContact` TEXT, `mobileConflictResolvingUrl` TEXT, `emailConflictResolvingUrl` TEXT, `dranoroVideoUrl` TEXT, `dranoroVideoSize` INTEGER NOT NULL)");
                // Unique index on ssoid: a second row with the same non-null ssoid is rejected or
                // replaced according to the insert's conflict strategy, while SQLite still allows
                // several rows with a NULL ssoid.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_user_profileinfo_ssoid` ON `user_profileinfo` (`ssoid`)");
                // Rows are keyed by the autoincrement _uid, not by config_key, so the schema
                // itself does not prevent two rows with the same key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `account_config` (`config_key` TEXT NOT NULL, `config_value` TEXT NOT NULL, `_uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `component_config` (`biz` TEXT NOT NULL, `configMap` TEXT NOT NULL, `updateTime` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `op_auth_info_tb` (`appPackage` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `status` INTEGER NOT NULL, `ssoid` TEXT)");
                // Room's bookkeeping table: the hash stored under id 42 is compared on each open
                // with the identity hash passed to RoomOpenHelper, so both literals must change
                // together when the schema changes.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2fb643385dd966a40718f9024b88b68e')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops only the four entity tables; room_master_table stays and is rewritten when
                // createAllTables runs next.
                _db.execSQL("DROP TABLE IF EXISTS `user_profileinfo`");
                _db.execSQL("DROP TABLE IF EXISTS `account_config`");
                _db.execSQL("DROP TABLE IF EXISTS `component_config`");
                _db.execSQL("DROP TABLE IF EXISTS `op_auth_info_tb`");
                // Registered RoomDatabase callbacks are told about the data loss here; the list is
                // null when no callbacks were added.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // Forwards first creation to registered callbacks once createAllTables has already
                // run.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stores the opened handle on the RoomDatabase before the tracker setup and
                // callbacks that follow, so they work with an open database.
                mDatabase = _db;
                // Sets up change tracking on this connection for the tables named in
                // createInvalidationTracker.
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Clears any full-text-search sync triggers before migrations alter the tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Expected shape of user_profileinfo; 27 is the column count, used as the initial
                // map capacity. Each Column gives name, SQL type, not-null flag, primary-key
                // position (0 when not in the key), default value and origin, so id is INTEGER,
                // not null, key position 1.
                final HashMap<String, TableInfo.Column> _columnsUserProfileinfo = new HashMap<String, TableInfo.Column>(27);
                _columnsUserProfileinfo.put("ssoid", new TableInfo.Column("ssoid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserProfileinfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserProfileinfo.put("accountName", new TableInfo.Column("accountName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserProfileinfo.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserProfileinfo.put("userName", new TableInfo.Column("userName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserProfileinfo.put("avatarUrl", new TableInfo.Column("avatarUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserProfileinfo.put("realName", new TableInfo.Column("realName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserProfileinfo.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserProfileinfo.put("childNum", new TableInfo.Column("childNum", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserProfileinfo.put("classifyByAge", new TableInfo.Column("classifyByAge", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserProfileinfo.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserProfileinfo.put("birthday", new TableInfo.Column("birthday", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserProfileinfo.put("sex", new TableInfo.Column("sex", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserProfileinfo.put("maskedMobile", new TableInfo.Column("maskedMobile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserProfileinfo.put("maskedEmail", new TableInfo.Column("maskedEmail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserProfileinfo.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // A true not-null flag must agree with NOT NULL in the CREATE statement, otherwise
                // the equality check below fails.
                _columnsUserProfileinfo.put("nameHasModified", new TableInfo.Column("nameHasModified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserProfileinfo.put("emergencyContactHasRebind", new TableInfo.Column("emergencyContactHasRebind", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserProfileinfo.put("rebindMobileAuditStatus", new TableInfo.Column("rebindMobileAuditStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserProfileinfo.put("latestLoginRecordStamp", new TableInfo.Column("latestLoginRecordStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserProfileinfo.put("deviceId", new TableInfo.Column("deviceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserProfileinfo.put("privacyAuthorizationStatus", new TableInfo.Column("privacyAuthorizationStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserProfileinfo.put("unbindContact", new TableInfo.Column("unbindContact", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserProfileinfo.put("mobileConflictResolvingUrl", new TableInfo.Column("mobileConflictResolvingUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserProfileinfo.put("emailConflictResolvingUrl", new TableInfo.Column("emailConflictResolvingUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserProfileinfo.put("dranoroVideoUrl", new TableInfo.Column("dranoroVideoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserProfileinfo.put("dranoroVideoSize", new TableInfo.Column("dranoroVideoSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // No foreign keys are declared, so the existing table must also report none.
                final HashSet<TableInfo.ForeignKey> _foreignKeysUserProfileinfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUserProfileinfo = new HashSet<TableInfo.Index>(1);
                // Index name, unique flag and column list must equal what createAllTables
                // declares.
                _indicesUserProfileinfo.add(new TableInfo.Index("index_user_profileinfo_ssoid", true, Arrays.asList("ssoid")));
                final TableInfo _infoUserProfileinfo = new TableInfo("user_profileinfo", _columnsUserProfileinfo, _foreignKeysUserProfileinfo, _indicesUserProfileinfo);
                final TableInfo _existingUserProfileinfo = TableInfo.read(_db, "user_profileinfo");
                // Any difference in columns, keys or indices stops validation at the first
                // mismatching table; the message carries both descriptions, and RoomOpenHelper
                // turns a failed result into an exception while opening.
                if (!_infoUserProfileinfo.equals(_existingUserProfileinfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "user_profileinfo(com.platform.usercenter.ac.storage.table.UserProfileInfo).\n"
                            + " Expected:\n" + _infoUserProfileinfo + "\n"
                            + " Found:\n" + _existingUserProfileinfo);
                }
                // Same check for account_config: three columns with _uid as the primary key and no
                // indices.
                final HashMap<String, TableInfo.Column> _columnsAccountConfig = new HashMap<String, TableInfo.Column>(3);
                _columnsAccountConfig.put("config_key", new TableInfo.Column("config_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccountConfig.put("config_value", new TableInfo.Column("config_value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccountConfig.put("_uid", new TableInfo.Column("_uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAccountConfig = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAccountConfig = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAccountConfig = new TableInfo("account_config", _columnsAccountConfig, _foreignKeysAccountConfig, _indicesAccountConfig);
                final TableInfo _existingAccountConfig = TableInfo.read(_db, "account_config");
                if (!_infoAccountConfig.equals(_existingAccountConfig)) {
                    return new RoomOpenHelper.ValidationResult(false, "account_config(com.platform.usercenter.ac.storage.table.AccountConfig).\n"
                            + " Expected:\n" + _infoAccountConfig + "\n"
                            + " Found:\n" + _existingAccountConfig);
                }
                // component_config check; biz, configMap and updateTime must all be non-null to
                // match the table.
                final HashMap<String, TableInfo.Column> _columnsComponentConfig = new HashMap<String, TableInfo.Column>(4);
                _columnsComponentConfig.put("biz", new TableInfo.Column("biz", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsComponentConfig.put("configMap", new TableInfo.Column("configMap", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsComponentConfig.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsComponentConfig.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysComponentConfig = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesComponentConfig = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoComponentConfig = new TableInfo("component_config", _columnsComponentConfig, _foreignKeysComponentConfig, _indicesComponentConfig);
                final TableInfo _existingComponentConfig = TableInfo.read(_db, "component_config");
                if (!_infoComponentConfig.equals(_existingComponentConfig)) {
                    return new RoomOpenHelper.ValidationResult(false, "component_config(com.platform.usercenter.ac.storage.table.ComponentConfig).\n"
                            + " Expected:\n" + _infoComponentConfig + "\n"
                            + " Found:\n" + _existingComponentConfig);
                }
                // op_auth_info_tb check; ssoid is its only nullable column and, unlike in
                // user_profileinfo, has no index.
                final HashMap<String, TableInfo.Column> _columnsOpAuthInfoTb = new HashMap<String, TableInfo.Column>(4);
                _columnsOpAuthInfoTb.put("appPackage", new TableInfo.Column("appPackage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOpAuthInfoTb.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOpAuthInfoTb.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOpAuthInfoTb.put("ssoid", new TableInfo.Column("ssoid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysOpAuthInfoTb = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesOpAuthInfoTb = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoOpAuthInfoTb = new TableInfo("op_auth_info_tb", _columnsOpAuthInfoTb, _foreignKeysOpAuthInfoTb, _indicesOpAuthInfoTb);
                final TableInfo _existingOpAuthInfoTb = TableInfo.read(_db, "op_auth_info_tb");
                if (!_infoOpAuthInfoTb.equals(_existingOpAuthInfoTb)) {
                    return new RoomOpenHelper.ValidationResult(false, "op_auth_info_tb(com.platform.usercenter.ac.storage.table.OpAuthInfo).\n"
                            + " Expected:\n" + _infoOpAuthInfoTb + "\n"
                            + " Found:\n" + _existingOpAuthInfoTb);
                }
                // Reached only when all four tables match; the message is null because there is no
                // error to report.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "2fb643385dd966a40718f9024b88b68e", "323ca5f17f63991dc4cbeb880ffcf438");
        // The helper takes the configured database file name, where a null name gives an in-memory
        // database, and the callback above drives its create, upgrade and open events.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory from the configuration chooses the SQLite implementation; Room keeps the
        // returned helper for all later access.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because the schema has no full-text-search shadow tables and no
        // views.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Lists the tables whose writes notify observers such as LiveData queries; a table left
        // out here would not trigger them.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user_profileinfo","account_config","component_config","op_auth_info_tb");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless main-thread queries were allowed when the database was
        // built, since the deletes and VACUUM below block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All four deletes share one transaction, so an exception part way through rolls back
            // and leaves every table unchanged.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `user_profileinfo`");
            _db.execSQL("DELETE FROM `account_config`");
            _db.execSQL("DELETE FROM `component_config`");
            _db.execSQL("DELETE FROM `op_auth_info_tb`");
            super.setTransactionSuccessful();
        } finally {
            // Runs whether or not the deletes succeeded; the transaction must end first because
            // SQLite cannot VACUUM inside a transaction.
            super.endTransaction();
            // A full WAL checkpoint copies the logged changes into the main file before VACUUM
            // rebuilds it; the cursor is closed at once because only the side effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // Skips VACUUM while an outer transaction is still open on this connection, for
            // example when clearAllTables is called from inside another transaction.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Double-checked locking: the first read avoids the lock once the DAO exists, and the second
     * check inside synchronized stops two threads from building two instances.
     */
    @Override
    public UserProfileDao getUserProfileDao() {
        if (_userProfileDao != null) {
            return _userProfileDao;
        } else {
            synchronized(this) {
                if(_userProfileDao == null) {
                    _userProfileDao = new UserProfileDao_Impl(this);
                }
                return _userProfileDao;
            }
        }
    }

    /**
     * Same lazy single-instance pattern as getUserProfileDao, locking on this database object.
     */
    @Override
    public AccountConfigDao getAccountConfigDao() {
        if (_accountConfigDao != null) {
            return _accountConfigDao;
        } else {
            synchronized(this) {
                if(_accountConfigDao == null) {
                    _accountConfigDao = new AccountConfigDao_Impl(this);
                }
                return _accountConfigDao;
            }
        }
    }

    /**
     * Same pattern for the component config DAO.
     */
    @Override
    public ComponentConfigDao getComponentConfigDao() {
        if (_componentConfigDao != null) {
            return _componentConfigDao;
        } else {
            synchronized(this) {
                if(_componentConfigDao == null) {
                    _componentConfigDao = new ComponentConfigDao_Impl(this);
                }
                return _componentConfigDao;
            }
        }
    }

    /**
     * Same pattern for the op auth info DAO; all four getters share the one lock on this object.
     */
    @Override
    public OpAuthInfoDao getOpAuthInfoDao() {
        if (_opAuthInfoDao != null) {
            return _opAuthInfoDao;
        } else {
            synchronized(this) {
                if(_opAuthInfoDao == null) {
                    _opAuthInfoDao = new OpAuthInfoDao_Impl(this);
                }
                return _opAuthInfoDao;
            }
        }
    }
}
