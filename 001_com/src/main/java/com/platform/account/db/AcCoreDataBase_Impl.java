/*
 * Implements the Room database that stores four account tables: user profile info, op auth info,
 * account tokens and login records. createOpenHelper wraps a RoomOpenHelper delegate in the
 * configured SQLite open-helper factory. The delegate creates, drops and validates those tables
 * and forwards create, open and destructive-migration events to any registered callbacks.
 * createInvalidationTracker watches the same four tables, and clearAllTables empties them in one
 * transaction. The four DAO accessors each build their DAO lazily, once per database instance,
 * using double-checked locking over volatile fields.
 */
package com.platform.account.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.platform.account.db.record.dao.AcLoginRecordDao;
import com.platform.account.db.record.dao.AcLoginRecordDao_Impl;
import com.platform.account.db.token.dao.AcAccountTokenDao;
import com.platform.account.db.token.dao.AcAccountTokenDao_Impl;
import com.platform.account.db.userinfo.dao.AcOpAuthInfoDao;
import com.platform.account.db.userinfo.dao.AcOpAuthInfoDao_Impl;
import com.platform.account.db.userinfo.dao.AcUserInfoDao;
import com.platform.account.db.userinfo.dao.AcUserInfoDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AcCoreDataBase_Impl extends AcCoreDataBase {
  // Cached DAOs stay null until first requested. They are volatile so that the unsynchronized read
  // in each accessor only sees an object another thread has fully published inside the
  // synchronized block.
  private volatile AcUserInfoDao _acUserInfoDao;

  private volatile AcOpAuthInfoDao _acOpAuthInfoDao;

  private volatile AcAccountTokenDao _acAccountTokenDao;

  private volatile AcLoginRecordDao _acLoginRecordDao;

  // Builds the helper that opens the database file named in configuration. Schema creation,
  // migration checks and validation all run through the callback built here when that helper first
  // opens the file.
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 911000 is the schema version RoomOpenHelper writes to a new file and compares with an
    // existing one to decide whether migrations run. Changing any table below without matching
    // migration handling makes onValidateSchema report a mismatch on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(911000) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id autoincrements, so deleted ids are not reused. The NOT NULL flags on this line must
        // agree with the notNull arguments in onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_profileinfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ssoid` TEXT, `accountName` TEXT, `country` TEXT, `userName` TEXT, `avatarUrl` TEXT, `originalAvatarUrl` TEXT, `avatarSet` INTEGER NOT NULL, `realName` TEXT, `lastName` TEXT, `childNum` TEXT, `classifyByAge` TEXT, `firstName` TEXT, `birthday` TEXT, `sex` TEXT, `maskedMobile` TEXT, `maskedEmail` TEXT, `status` TEXT, `nameHasModified` INTEGER NOT NULL, `emergencyContactHasRebind` INTEGER NOT NULL, `rebindMobileAuditStatus` TEXT, `latestLoginRecordStamp` INTEGER NOT NULL, `deviceId` TEXT, `privacyAuthorizationStatus` INTEGER NOT NULL, `unbindContact` TEXT, `mobileConflictResolvingUrl` TEXT, `emailConflictResolvingUrl` TEXT, `dranoroVideoUrl` TEXT, `dranoroVideoSize` INTEGER NOT NULL, `registerTime` TEXT, `extraInfoJson` TEXT, `maskRealName` TEXT, `maskIdNumber` TEXT)");
        // The unique index allows at most one profile row per non-null ssoid. SQLite still allows
        // several rows whose ssoid is NULL.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_user_profileinfo_ssoid` ON `user_profileinfo` (`ssoid`)");
        // No index or uniqueness on ssoid here, so several rows may share one ssoid. appPackage is
        // NOT NULL, so an insert without it fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `op_auth_info_tb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `status` INTEGER NOT NULL, `ssoid` TEXT, `appPackage` TEXT NOT NULL)");
        // ssoid is the primary key, so each account has at most one token row. The three token
        // columns are NOT NULL, so a row with any token missing is rejected.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `account_token_tb` (`ssoid` TEXT NOT NULL, `idToken` TEXT NOT NULL, `accessToken` TEXT NOT NULL, `refreshToken` TEXT NOT NULL, `alive` TEXT, `loginStatus` TEXT, `expiredCauseCode` TEXT, PRIMARY KEY(`ssoid`))");
        // The composite key (ssoid, bindType) keeps one record per pair. For example, the same
        // ssoid bound with two bind types gives two rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `account_login_record_tb` (`ssoid` TEXT NOT NULL, `bindType` TEXT NOT NULL, `initializationVector` BLOB, `encryptData` TEXT, `bindTime` INTEGER NOT NULL, `country` TEXT, `accountId` TEXT, `avatarUrl` TEXT, `userNameMask` TEXT, `validType` TEXT, PRIMARY KEY(`ssoid`, `bindType`))");
        // Room's own bookkeeping table. dropAllTables leaves it in place.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash under id 42. INSERT OR REPLACE keeps a single row, and its
        // value matches the first hash passed to RoomOpenHelper below, which is what Room checks
        // on later opens.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f5d0ceff687dce6b6e69776461a6ddbd')");
      }

      // Runs when Room recreates the schema destructively. It drops only the four data tables,
      // then tells each callback so it can react to the lost data. mCallbacks is null when no
      // callback was registered.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `user_profileinfo`");
        _db.execSQL("DROP TABLE IF EXISTS `op_auth_info_tb`");
        _db.execSQL("DROP TABLE IF EXISTS `account_token_tb`");
        _db.execSQL("DROP TABLE IF EXISTS `account_login_record_tb`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called after createAllTables on a brand-new file, so callbacks see the empty tables
      // already in place.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // mDatabase is assigned before the invalidation tracker and callbacks run, so callback code
      // that queries through this database finds it open. The tracker is initialised on this same
      // connection.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes Room's FTS sync triggers before migrations run. None of the four tables here is
      // declared as FTS.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing needs rebuilding after migration because there are no FTS tables or views.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // For each table in turn, this builds the expected TableInfo, reads the live one with
      // TableInfo.read and compares them. It returns a failure at the first mismatch, so later
      // tables are not checked. Success is returned only when all four match.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity 33 equals the number of columns in the CREATE statement. The Column
        // arguments are name, type, notNull, primary-key position (0 for none) and default value.
        final HashMap<String, TableInfo.Column> _columnsUserProfileinfo = new HashMap<String, TableInfo.Column>(33);
        // id is primary-key position 1, matching INTEGER PRIMARY KEY in the DDL.
        _columnsUserProfileinfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("ssoid", new TableInfo.Column("ssoid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("accountName", new TableInfo.Column("accountName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("userName", new TableInfo.Column("userName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("avatarUrl", new TableInfo.Column("avatarUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("originalAvatarUrl", new TableInfo.Column("originalAvatarUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull is true only for columns declared NOT NULL above. Marking, say, ssoid notNull
        // here without changing the DDL would fail validation on every open.
        _columnsUserProfileinfo.put("avatarSet", new TableInfo.Column("avatarSet", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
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
        _columnsUserProfileinfo.put("extraInfoJson", new TableInfo.Column("extraInfoJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("maskRealName", new TableInfo.Column("maskRealName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("maskIdNumber", new TableInfo.Column("maskIdNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserProfileinfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserProfileinfo = new HashSet<TableInfo.Index>(1);
        // The expected unique index on ssoid must exist in the file. Dropping the index created in
        // createAllTables would fail validation.
        _indicesUserProfileinfo.add(new TableInfo.Index("index_user_profileinfo_ssoid", true, Arrays.asList("ssoid")));
        final TableInfo _infoUserProfileinfo = new TableInfo("user_profileinfo", _columnsUserProfileinfo, _foreignKeysUserProfileinfo, _indicesUserProfileinfo);
        // Reads the table's actual columns, foreign keys and indices from the open database. A
        // missing table yields info that does not equal the expected one.
        final TableInfo _existingUserProfileinfo = TableInfo.read(_db, "user_profileinfo");
        if (! _infoUserProfileinfo.equals(_existingUserProfileinfo)) {
          // The message names the table and its entity class, followed by the expected and found
          // schema, for Room to report the mismatch.
          return new RoomOpenHelper.ValidationResult(false, "user_profileinfo(com.platform.account.db.userinfo.table.AcUserInfo).\n"
                  + " Expected:\n" + _infoUserProfileinfo + "\n"
                  + " Found:\n" + _existingUserProfileinfo);
        }
        // Four columns and no expected indices, matching the op_auth_info_tb DDL.
        final HashMap<String, TableInfo.Column> _columnsOpAuthInfoTb = new HashMap<String, TableInfo.Column>(4);
        _columnsOpAuthInfoTb.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOpAuthInfoTb.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOpAuthInfoTb.put("ssoid", new TableInfo.Column("ssoid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOpAuthInfoTb.put("appPackage", new TableInfo.Column("appPackage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOpAuthInfoTb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOpAuthInfoTb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOpAuthInfoTb = new TableInfo("op_auth_info_tb", _columnsOpAuthInfoTb, _foreignKeysOpAuthInfoTb, _indicesOpAuthInfoTb);
        final TableInfo _existingOpAuthInfoTb = TableInfo.read(_db, "op_auth_info_tb");
        if (! _infoOpAuthInfoTb.equals(_existingOpAuthInfoTb)) {
          return new RoomOpenHelper.ValidationResult(false, "op_auth_info_tb(com.platform.account.db.userinfo.table.AcOpAuthInfo).\n"
                  + " Expected:\n" + _infoOpAuthInfoTb + "\n"
                  + " Found:\n" + _existingOpAuthInfoTb);
        }
        final HashMap<String, TableInfo.Column> _columnsAccountTokenTb = new HashMap<String, TableInfo.Column>(7);
        // ssoid is the sole primary-key column, at position 1.
        _columnsAccountTokenTb.put("ssoid", new TableInfo.Column("ssoid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountTokenTb.put("idToken", new TableInfo.Column("idToken", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountTokenTb.put("accessToken", new TableInfo.Column("accessToken", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountTokenTb.put("refreshToken", new TableInfo.Column("refreshToken", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountTokenTb.put("alive", new TableInfo.Column("alive", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountTokenTb.put("loginStatus", new TableInfo.Column("loginStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountTokenTb.put("expiredCauseCode", new TableInfo.Column("expiredCauseCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccountTokenTb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccountTokenTb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAccountTokenTb = new TableInfo("account_token_tb", _columnsAccountTokenTb, _foreignKeysAccountTokenTb, _indicesAccountTokenTb);
        final TableInfo _existingAccountTokenTb = TableInfo.read(_db, "account_token_tb");
        if (! _infoAccountTokenTb.equals(_existingAccountTokenTb)) {
          return new RoomOpenHelper.ValidationResult(false, "account_token_tb(com.platform.account.db.token.table.AcAccountToken).\n"
                  + " Expected:\n" + _infoAccountTokenTb + "\n"
                  + " Found:\n" + _existingAccountTokenTb);
        }
        final HashMap<String, TableInfo.Column> _columnsAccountLoginRecordTb = new HashMap<String, TableInfo.Column>(10);
        _columnsAccountLoginRecordTb.put("ssoid", new TableInfo.Column("ssoid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // bindType is primary-key position 2, matching the order in PRIMARY KEY(ssoid, bindType).
        // Swapping the positions would not match the live schema.
        _columnsAccountLoginRecordTb.put("bindType", new TableInfo.Column("bindType", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLoginRecordTb.put("initializationVector", new TableInfo.Column("initializationVector", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLoginRecordTb.put("encryptData", new TableInfo.Column("encryptData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLoginRecordTb.put("bindTime", new TableInfo.Column("bindTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLoginRecordTb.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLoginRecordTb.put("accountId", new TableInfo.Column("accountId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLoginRecordTb.put("avatarUrl", new TableInfo.Column("avatarUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLoginRecordTb.put("userNameMask", new TableInfo.Column("userNameMask", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLoginRecordTb.put("validType", new TableInfo.Column("validType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccountLoginRecordTb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccountLoginRecordTb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAccountLoginRecordTb = new TableInfo("account_login_record_tb", _columnsAccountLoginRecordTb, _foreignKeysAccountLoginRecordTb, _indicesAccountLoginRecordTb);
        final TableInfo _existingAccountLoginRecordTb = TableInfo.read(_db, "account_login_record_tb");
        if (! _infoAccountLoginRecordTb.equals(_existingAccountLoginRecordTb)) {
          return new RoomOpenHelper.ValidationResult(false, "account_login_record_tb(com.platform.account.db.record.table.AcLoginRecord).\n"
                  + " Expected:\n" + _infoAccountLoginRecordTb + "\n"
                  + " Found:\n" + _existingAccountLoginRecordTb);
        }
        // Reached only after all four tables compared equal.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f5d0ceff687dce6b6e69776461a6ddbd", "e367cc11a2b5dac2fc82858e441d468d");
    // The helper configuration carries the context, the database name and the Room callback built
    // above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from configuration chooses the SQLite implementation that backs the database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // No FTS shadow tables and no views exist, so both maps are empty. The listed names must match
  // the created tables, or observers of a table never see its changes.
  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user_profileinfo","op_auth_info_tb","account_token_tb","account_login_record_tb");
  }

  // assertNotMainThread rejects calls from the main thread. The four deletes share one
  // transaction, so either every table is emptied or, on failure, none is.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `user_profileinfo`");
      _db.execSQL("DELETE FROM `op_auth_info_tb`");
      _db.execSQL("DELETE FROM `account_token_tb`");
      _db.execSQL("DELETE FROM `account_login_record_tb`");
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction first, because the checkpoint and VACUUM that follow must run outside
      // it.
      super.endTransaction();
      // A full WAL checkpoint copies pending pages into the main file before VACUUM. The cursor is
      // closed at once because its result is not needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // If the caller had an outer transaction open, the deletes joined it, and VACUUM is skipped
      // because SQLite cannot run it inside a transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // The fast path returns the cached DAO without locking. Otherwise it re-checks under this
  // database's monitor, so concurrent first calls share one AcUserInfoDao_Impl.
  @Override
  public AcUserInfoDao userInfoDao() {
    if (_acUserInfoDao != null) {
      return _acUserInfoDao;
    } else {
      synchronized(this) {
        if(_acUserInfoDao == null) {
          _acUserInfoDao = new AcUserInfoDao_Impl(this);
        }
        return _acUserInfoDao;
      }
    }
  }

  // Same lazy double-checked creation as userInfoDao, for the op auth DAO.
  @Override
  public AcOpAuthInfoDao opAuthInfoDao() {
    if (_acOpAuthInfoDao != null) {
      return _acOpAuthInfoDao;
    } else {
      synchronized(this) {
        if(_acOpAuthInfoDao == null) {
          _acOpAuthInfoDao = new AcOpAuthInfoDao_Impl(this);
        }
        return _acOpAuthInfoDao;
      }
    }
  }

  // Same lazy double-checked creation, for the token DAO over account_token_tb.
  @Override
  public AcAccountTokenDao accountTokenDao() {
    if (_acAccountTokenDao != null) {
      return _acAccountTokenDao;
    } else {
      synchronized(this) {
        if(_acAccountTokenDao == null) {
          _acAccountTokenDao = new AcAccountTokenDao_Impl(this);
        }
        return _acAccountTokenDao;
      }
    }
  }

  // Same lazy double-checked creation, for the login-record DAO over account_login_record_tb.
  @Override
  public AcLoginRecordDao loginRecordDao() {
    if (_acLoginRecordDao != null) {
      return _acLoginRecordDao;
    } else {
      synchronized(this) {
        if(_acLoginRecordDao == null) {
          _acLoginRecordDao = new AcLoginRecordDao_Impl(this);
        }
        return _acLoginRecordDao;
      }
    }
  }
}
