/*
 * Implements the CoreDataBase Room database over five tables: user profiles, account config
 * entries, component config, op auth info and account tokens. createOpenHelper wires a
 * RoomOpenHelper delegate that creates, drops, opens and validates the schema at version 9, then
 * lets the configured SQLite helper factory build the open helper. createInvalidationTracker
 * registers the same five table names, so queries that observe them learn of writes. The five DAO
 * accessors each lazily build one implementation bound to this database. clearAllTables wipes
 * every table's rows in one transaction and then compacts the file.
 */
package com.platform.usercenter.account.storage.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.platform.usercenter.account.storage.dao.AccountConfigDao;
import com.platform.usercenter.account.storage.dao.AccountConfigDao_Impl;
import com.platform.usercenter.account.storage.dao.AccountTokenDao;
import com.platform.usercenter.account.storage.dao.AccountTokenDao_Impl;
import com.platform.usercenter.account.storage.dao.ComponentConfigDao;
import com.platform.usercenter.account.storage.dao.ComponentConfigDao_Impl;
import com.platform.usercenter.account.storage.dao.OpAuthInfoDao;
import com.platform.usercenter.account.storage.dao.OpAuthInfoDao_Impl;
import com.platform.usercenter.account.storage.dao.UserProfileDao;
import com.platform.usercenter.account.storage.dao.UserProfileDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class CoreDataBase_Impl extends CoreDataBase {
  /**
   * Each DAO field is volatile, so the unsynchronized first read in its accessor sees a fully
   * built object; it stays null until that accessor first runs.
   */
  private volatile AccountConfigDao _accountConfigDao;

  private volatile AccountTokenDao _accountTokenDao;

  private volatile ComponentConfigDao _componentConfigDao;

  private volatile OpAuthInfoDao _opAuthInfoDao;

  private volatile UserProfileDao _userProfileDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(9) gives the schema version, and the two strings after the delegate are the
    // identity hashes RoomOpenHelper checks against the hash stored in room_master_table when an
    // existing file is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(9) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_profileinfo` (`ssoid` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `accountName` TEXT, `country` TEXT, `userName` TEXT, `avatarUrl` TEXT, `realName` TEXT, `lastName` TEXT, `childNum` TEXT, `classifyByAge` TEXT, `firstName` TEXT, `birthday` TEXT, `sex` TEXT, `maskedMobile` TEXT, `maskedEmail` TEXT, `status` TEXT, `nameHasModified` INTEGER NOT NULL, `emergencyContactHasRebind` INTEGER NOT NULL, `rebindMobileAuditStatus` TEXT, `latestLoginRecordStamp` INTEGER NOT NULL, `deviceId` TEXT, `privacyAuthorizationStatus` INTEGER NOT NULL, `unbindContact` TEXT, `mobileConflictResolvingUrl` TEXT, `emailConflictResolvingUrl` TEXT, `dranoroVideoUrl` TEXT, `dranoroVideoSize` INTEGER NOT NULL, `registerTime` TEXT)");
        // The unique index rejects a second profile row with the same non-null ssoid, but it
        // allows any number of rows whose ssoid is null, since SQLite treats NULLs as distinct in
        // unique indexes.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_user_profileinfo_ssoid` ON `user_profileinfo` (`ssoid`)");
        // No unique constraint on config_key, so the schema itself does not stop repeated keys;
        // the autoincrement _uid tells the rows apart.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `account_config` (`config_key` TEXT NOT NULL, `config_value` TEXT NOT NULL, `_uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `component_config` (`biz` TEXT NOT NULL, `configMap` TEXT NOT NULL, `updateTime` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `op_auth_info_tb` (`appPackage` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `status` INTEGER NOT NULL, `ssoid` TEXT)");
        // The primary key is ssoid, so each ssoid has at most one token row, and all four columns
        // reject NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `account_token_tb` (`ssoid` TEXT NOT NULL, `idToken` TEXT NOT NULL, `accessToken` TEXT NOT NULL, `refreshToken` TEXT NOT NULL, PRIMARY KEY(`ssoid`))");
        // Creates Room's bookkeeping table and writes this schema's identity hash into it, so the
        // hash check on later opens finds a match.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7a899e93c2c4784da3cba7255976bb8e')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `user_profileinfo`");
        _db.execSQL("DROP TABLE IF EXISTS `account_config`");
        _db.execSQL("DROP TABLE IF EXISTS `component_config`");
        _db.execSQL("DROP TABLE IF EXISTS `op_auth_info_tb`");
        _db.execSQL("DROP TABLE IF EXISTS `account_token_tb`");
        // Guards against a null callback list; onCreate and onOpen below use the same guard.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored and the invalidation tracker is set up on it before any user
        // callback runs, so those callbacks can already query and observe tables.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity of 28 equals the number of columns put below.
        final HashMap<String, TableInfo.Column> _columnsUserProfileinfo = new HashMap<String, TableInfo.Column>(28);
        _columnsUserProfileinfo.put("ssoid", new TableInfo.Column("ssoid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // NOT NULL and position 1 of the primary key, which matches INTEGER PRIMARY KEY
        // AUTOINCREMENT NOT NULL in the CREATE statement.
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
        // Declared INTEGER NOT NULL in the CREATE statement, so notNull is true here, while the
        // TEXT columns around it are nullable.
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
        _columnsUserProfileinfo.put("registerTime", new TableInfo.Column("registerTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserProfileinfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserProfileinfo = new HashSet<TableInfo.Index>(1);
        // The index must match by name, uniqueness and column list; if it is renamed or made
        // non-unique, validation fails even when every column matches.
        _indicesUserProfileinfo.add(new TableInfo.Index("index_user_profileinfo_ssoid", true, Arrays.asList("ssoid")));
        final TableInfo _infoUserProfileinfo = new TableInfo("user_profileinfo", _columnsUserProfileinfo, _foreignKeysUserProfileinfo, _indicesUserProfileinfo);
        final TableInfo _existingUserProfileinfo = TableInfo.read(_db, "user_profileinfo");
        // For example, if the stored user_profileinfo lacks registerTime, it reads back with 27
        // columns, equals fails, and this table's Expected/Found text is returned without checking
        // the remaining tables.
        if (! _infoUserProfileinfo.equals(_existingUserProfileinfo)) {
          return new RoomOpenHelper.ValidationResult(false, "user_profileinfo(com.platform.usercenter.account.storage.table.UserProfileInfo).\n"
                  + " Expected:\n" + _infoUserProfileinfo + "\n"
                  + " Found:\n" + _existingUserProfileinfo);
        }
        final HashMap<String, TableInfo.Column> _columnsAccountConfig = new HashMap<String, TableInfo.Column>(3);
        _columnsAccountConfig.put("config_key", new TableInfo.Column("config_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountConfig.put("config_value", new TableInfo.Column("config_value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // _uid is the only key; config_key and config_value must both be non-null but have no
        // index.
        _columnsAccountConfig.put("_uid", new TableInfo.Column("_uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccountConfig = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccountConfig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAccountConfig = new TableInfo("account_config", _columnsAccountConfig, _foreignKeysAccountConfig, _indicesAccountConfig);
        final TableInfo _existingAccountConfig = TableInfo.read(_db, "account_config");
        if (! _infoAccountConfig.equals(_existingAccountConfig)) {
          return new RoomOpenHelper.ValidationResult(false, "account_config(com.platform.usercenter.account.storage.table.AccountConfig).\n"
                  + " Expected:\n" + _infoAccountConfig + "\n"
                  + " Found:\n" + _existingAccountConfig);
        }
        final HashMap<String, TableInfo.Column> _columnsComponentConfig = new HashMap<String, TableInfo.Column>(4);
        _columnsComponentConfig.put("biz", new TableInfo.Column("biz", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComponentConfig.put("configMap", new TableInfo.Column("configMap", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComponentConfig.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Like account_config, biz has no index or unique constraint, so the schema allows several
        // rows with the same biz.
        _columnsComponentConfig.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysComponentConfig = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesComponentConfig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoComponentConfig = new TableInfo("component_config", _columnsComponentConfig, _foreignKeysComponentConfig, _indicesComponentConfig);
        final TableInfo _existingComponentConfig = TableInfo.read(_db, "component_config");
        if (! _infoComponentConfig.equals(_existingComponentConfig)) {
          return new RoomOpenHelper.ValidationResult(false, "component_config(com.platform.usercenter.account.storage.table.ComponentConfig).\n"
                  + " Expected:\n" + _infoComponentConfig + "\n"
                  + " Found:\n" + _existingComponentConfig);
        }
        final HashMap<String, TableInfo.Column> _columnsOpAuthInfoTb = new HashMap<String, TableInfo.Column>(4);
        _columnsOpAuthInfoTb.put("appPackage", new TableInfo.Column("appPackage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOpAuthInfoTb.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOpAuthInfoTb.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // ssoid is the only nullable column in this table; appPackage, id and status are all NOT
        // NULL.
        _columnsOpAuthInfoTb.put("ssoid", new TableInfo.Column("ssoid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOpAuthInfoTb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOpAuthInfoTb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOpAuthInfoTb = new TableInfo("op_auth_info_tb", _columnsOpAuthInfoTb, _foreignKeysOpAuthInfoTb, _indicesOpAuthInfoTb);
        final TableInfo _existingOpAuthInfoTb = TableInfo.read(_db, "op_auth_info_tb");
        if (! _infoOpAuthInfoTb.equals(_existingOpAuthInfoTb)) {
          return new RoomOpenHelper.ValidationResult(false, "op_auth_info_tb(com.platform.usercenter.ac.storage.table.OpAuthInfo).\n"
                  + " Expected:\n" + _infoOpAuthInfoTb + "\n"
                  + " Found:\n" + _existingOpAuthInfoTb);
        }
        final HashMap<String, TableInfo.Column> _columnsAccountTokenTb = new HashMap<String, TableInfo.Column>(4);
        // Position 1 of the primary key on a TEXT column, so no autoincrement applies; the row's
        // key is the ssoid value itself.
        _columnsAccountTokenTb.put("ssoid", new TableInfo.Column("ssoid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountTokenTb.put("idToken", new TableInfo.Column("idToken", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountTokenTb.put("accessToken", new TableInfo.Column("accessToken", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountTokenTb.put("refreshToken", new TableInfo.Column("refreshToken", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccountTokenTb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccountTokenTb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAccountTokenTb = new TableInfo("account_token_tb", _columnsAccountTokenTb, _foreignKeysAccountTokenTb, _indicesAccountTokenTb);
        final TableInfo _existingAccountTokenTb = TableInfo.read(_db, "account_token_tb");
        if (! _infoAccountTokenTb.equals(_existingAccountTokenTb)) {
          return new RoomOpenHelper.ValidationResult(false, "account_token_tb(com.platform.usercenter.account.storage.table.AccountToken).\n"
                  + " Expected:\n" + _infoAccountTokenTb + "\n"
                  + " Found:\n" + _existingAccountTokenTb);
        }
        // Reached only when all five tables match their expected shapes.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "7a899e93c2c4784da3cba7255976bb8e", "7e8812b91fcc828e7f9fd966f4c413bd");
    // Combines the context and database name from the Room configuration with the callback built
    // above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configured factory chooses the concrete SQLite helper, and Room opens its connections
    // through the helper returned here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user_profileinfo","account_config","component_config","op_auth_info_tb","account_token_tb");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls on the main thread unless the configuration allows main-thread queries,
    // because the deletes and VACUUM block on disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five deletes commit together; if one throws, setTransactionSuccessful is skipped and
      // endTransaction rolls all of them back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `user_profileinfo`");
      _db.execSQL("DELETE FROM `account_config`");
      _db.execSQL("DELETE FROM `component_config`");
      _db.execSQL("DELETE FROM `op_auth_info_tb`");
      _db.execSQL("DELETE FROM `account_token_tb`");
      super.setTransactionSuccessful();
    } finally {
      // Sits in finally so the transaction is closed even when a delete fails.
      super.endTransaction();
      // A full WAL checkpoint first copies the logged changes into the main file, so VACUUM then
      // rebuilds a file that no longer holds the deleted rows; the cursor is closed at once
      // because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so this step is skipped while the connection is
      // still inside an outer transaction the caller opened.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public AccountConfigDao accountConfigDao() {
    if (_accountConfigDao != null) {
      return _accountConfigDao;
    } else {
      synchronized(this) {
        // Checked again under the lock because another thread may have assigned the field while
        // this one waited, which would otherwise create two DAOs.
        if(_accountConfigDao == null) {
          // The DAO is bound to this database instance and reused for as long as the instance
          // lives.
          _accountConfigDao = new AccountConfigDao_Impl(this);
        }
        return _accountConfigDao;
      }
    }
  }

  @Override
  public AccountTokenDao accountTokenDao() {
    if (_accountTokenDao != null) {
      return _accountTokenDao;
    } else {
      synchronized(this) {
        if(_accountTokenDao == null) {
          // Built at most once per database instance, on the first call that finds the field null
          // under the lock.
          _accountTokenDao = new AccountTokenDao_Impl(this);
        }
        return _accountTokenDao;
      }
    }
  }

  @Override
  public ComponentConfigDao componentConfigDao() {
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

  @Override
  public OpAuthInfoDao opAuthInfoDao() {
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

  @Override
  public UserProfileDao userProfileDao() {
    if (_userProfileDao != null) {
      return _userProfileDao;
    } else {
      synchronized(this) {
        if(_userProfileDao == null) {
          // Every DAO accessor locks on this same database object, so a thread creating one DAO
          // briefly holds up first-time creation of the others.
          _userProfileDao = new UserProfileDao_Impl(this);
        }
        return _userProfileDao;
      }
    }
  }
}
