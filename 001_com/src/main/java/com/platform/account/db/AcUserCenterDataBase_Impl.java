/*
 * Concrete database behind AcUserCenterDataBase: it builds the SQLite open helper, lazily creates
 * the two DAOs and supplies the table operations Room calls. The open helper's delegate creates
 * the version 900000 schema on a fresh file and drops it on a destructive rebuild. After a
 * migration it checks the live tables against column, foreign-key and index descriptions. It also
 * forwards create, rebuild and open events to the callbacks registered on the builder. The SQL in
 * createAllTables, the migrations in AcUserCenterDataBase and the descriptions in onValidateSchema
 * describe the same two tables and must change together. An invalidation tracker watches both
 * tables so query observers learn of writes.
 */
package com.platform.account.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.platform.account.db.token.dao.AcPrimaryTokenDao;
import com.platform.account.db.token.dao.AcPrimaryTokenDao_Impl;
import com.platform.account.db.token.dao.AcSecondaryTokenDao;
import com.platform.account.db.token.dao.AcSecondaryTokenDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("all")
public final class AcUserCenterDataBase_Impl extends AcUserCenterDataBase {
  /**
   * Cached DAOs, filled on first use. They are volatile so that the unsynchronized fast path in
   * the getters sees a fully constructed object.
   */
  private volatile AcPrimaryTokenDao _acPrimaryTokenDao;

  private volatile AcSecondaryTokenDao _acSecondaryTokenDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate version must equal CURRENT_VERSION. When the file is opened, RoomOpenHelper
    // compares the hash stored in room_master_table with the two hash strings passed below. If
    // neither matches, the open fails with an error instead of using the file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(900000) {

      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Unlike the table created in AbstractTokenMigrateRoom, this user_tb already has
        // expiredCauseCode. A fresh file is therefore at 900000 without running any migration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_tb` (`ssoid` TEXT NOT NULL, `primaryToken` TEXT NOT NULL, `refreshTicket` TEXT, `userName` TEXT NOT NULL, `country` TEXT, `isNeed2Bind` INTEGER NOT NULL, `isNameModified` INTEGER NOT NULL, `autoTokenExpirationTime` INTEGER NOT NULL, `avatar` TEXT, `deviceId` TEXT, `accountName` TEXT NOT NULL, `alive` TEXT NOT NULL, `loginStatus` TEXT NOT NULL, `userTime` TEXT NOT NULL, `json` TEXT, `expiredCauseCode` TEXT, PRIMARY KEY(`ssoid`))");
        // The primary key is the pair pkg and pkgSign, so each pair holds one secondary token.
        // Deleting or renaming a user_tb row cascades to its rows here once foreign keys are
        // enabled in onOpen.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `secondary_token_tb` (`userId` TEXT NOT NULL, `pkg` TEXT NOT NULL, `pkgSign` TEXT NOT NULL, `secondaryToken` TEXT NOT NULL, `userTime` TEXT NOT NULL, `json` TEXT, PRIMARY KEY(`pkg`, `pkgSign`), FOREIGN KEY(`userId`) REFERENCES `user_tb`(`ssoid`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_secondary_token_tb_pkg_pkgSign` ON `secondary_token_tb` (`pkg`, `pkgSign`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_secondary_token_tb_userId` ON `secondary_token_tb` (`userId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The row with id 42 stores the identity hash that later opens read back. INSERT OR
        // REPLACE keeps it a single row when creation is repeated.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e230ce0634b9105e26589f8f26346921')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Called when Room rebuilds the file. After dropping both tables it tells each registered
        // callback, which is how AcUserCenterDataBase's onDestructiveMigration runs.
        _db.execSQL("DROP TABLE IF EXISTS `user_tb`");
        _db.execSQL("DROP TABLE IF EXISTS `secondary_token_tb`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Forwards only the creation of a new file. A rebuild reaches callbacks through
        // dropAllTables instead.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection for the base class before any callback can issue queries.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the change tracking that createInvalidationTracker configured, on this
        // connection.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS content-sync triggers, if any exist, before migration SQL runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Room runs this after the migrations. When it returns false, Room stops the open with the
      // expected and found text. For example, if the ALTER in MIGRATION114000_900000 failed, the
      // expiredCauseCode entry below has no match and the open fails.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsAcPrimaryTokenInfo = new HashMap<String, TableInfo.Column>(16);
        // The arguments are name, type, not-null, primary-key position (1 for the first key
        // column, 0 for none), default value, and where the description came from.
        _columnsAcPrimaryTokenInfo.put("ssoid", new TableInfo.Column("ssoid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAcPrimaryTokenInfo.put("primaryToken", new TableInfo.Column("primaryToken", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAcPrimaryTokenInfo.put("refreshTicket", new TableInfo.Column("refreshTicket", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAcPrimaryTokenInfo.put("userName", new TableInfo.Column("userName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAcPrimaryTokenInfo.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAcPrimaryTokenInfo.put("isNeed2Bind", new TableInfo.Column("isNeed2Bind", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAcPrimaryTokenInfo.put("isNameModified", new TableInfo.Column("isNameModified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAcPrimaryTokenInfo.put("autoTokenExpirationTime", new TableInfo.Column("autoTokenExpirationTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAcPrimaryTokenInfo.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAcPrimaryTokenInfo.put("deviceId", new TableInfo.Column("deviceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAcPrimaryTokenInfo.put("accountName", new TableInfo.Column("accountName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAcPrimaryTokenInfo.put("alive", new TableInfo.Column("alive", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAcPrimaryTokenInfo.put("loginStatus", new TableInfo.Column("loginStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAcPrimaryTokenInfo.put("userTime", new TableInfo.Column("userTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAcPrimaryTokenInfo.put("json", new TableInfo.Column("json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Nullable TEXT, matching the plain ADD COLUMN in MIGRATION114000_900000, which sets
        // neither NOT NULL nor a default.
        _columnsAcPrimaryTokenInfo.put("expiredCauseCode", new TableInfo.Column("expiredCauseCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAcPrimaryTokenInfo = new HashSet<TableInfo.ForeignKey>(0);
        // user_tb is described with no foreign keys and no indices, so an extra index added by a
        // migration would make the comparison fail.
        final HashSet<TableInfo.Index> _indicesAcPrimaryTokenInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAcPrimaryTokenInfo = new TableInfo("user_tb", _columnsAcPrimaryTokenInfo, _foreignKeysAcPrimaryTokenInfo, _indicesAcPrimaryTokenInfo);
        // TableInfo.read builds the same kind of description from the live file, and equals
        // compares the two.
        final TableInfo _existingAcPrimaryTokenInfo = TableInfo.read(_db, "user_tb");
        if (!_infoAcPrimaryTokenInfo.equals(_existingAcPrimaryTokenInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "user_tb(com.platform.account.db.token.table.AcPrimaryTokenInfo).\n"
                  + " Expected:\n" + _infoAcPrimaryTokenInfo + "\n"
                  + " Found:\n" + _existingAcPrimaryTokenInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsAcSecondaryTokenInfo = new HashMap<String, TableInfo.Column>(6);
        _columnsAcSecondaryTokenInfo.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Positions 1 and 2 fix the key order to pkg then pkgSign, as in the CREATE TABLE
        // statement.
        _columnsAcSecondaryTokenInfo.put("pkg", new TableInfo.Column("pkg", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAcSecondaryTokenInfo.put("pkgSign", new TableInfo.Column("pkgSign", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAcSecondaryTokenInfo.put("secondaryToken", new TableInfo.Column("secondaryToken", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAcSecondaryTokenInfo.put("userTime", new TableInfo.Column("userTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAcSecondaryTokenInfo.put("json", new TableInfo.Column("json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAcSecondaryTokenInfo = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments are referenced table, on-delete action, on-update action, local columns
        // and referenced columns. Both actions are CASCADE, as in the SQL.
        _foreignKeysAcSecondaryTokenInfo.add(new TableInfo.ForeignKey("user_tb", "CASCADE", "CASCADE", Arrays.asList("userId"), Arrays.asList("ssoid")));
        final HashSet<TableInfo.Index> _indicesAcSecondaryTokenInfo = new HashSet<TableInfo.Index>(2);
        // The boolean marks the index unique. It must match the UNIQUE in the CREATE INDEX
        // statement.
        _indicesAcSecondaryTokenInfo.add(new TableInfo.Index("index_secondary_token_tb_pkg_pkgSign", true, Arrays.asList("pkg", "pkgSign")));
        _indicesAcSecondaryTokenInfo.add(new TableInfo.Index("index_secondary_token_tb_userId", false, Arrays.asList("userId")));
        final TableInfo _infoAcSecondaryTokenInfo = new TableInfo("secondary_token_tb", _columnsAcSecondaryTokenInfo, _foreignKeysAcSecondaryTokenInfo, _indicesAcSecondaryTokenInfo);
        final TableInfo _existingAcSecondaryTokenInfo = TableInfo.read(_db, "secondary_token_tb");
        if (!_infoAcSecondaryTokenInfo.equals(_existingAcSecondaryTokenInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "secondary_token_tb(com.platform.account.db.token.table.AcSecondaryTokenInfo).\n"
                  + " Expected:\n" + _infoAcSecondaryTokenInfo + "\n"
                  + " Found:\n" + _existingAcSecondaryTokenInfo);
        }
        // Both tables matched, so the open continues.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e230ce0634b9105e26589f8f26346921", "f582918ff4335e08364c3b8276d0853b");
    // The file name and the callback above are all the underlying helper needs. Versioning and
    // upgrades go through _openCallback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder configuration. AcUserCenterDataBase sets none, so Room's
    // default factory is used.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no shadow or view tables, only the two real tables to watch.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user_tb","secondary_token_tb");
  }

  @Override
  public void clearAllTables() {
    // Room skips this check when the builder allowed main-thread queries, as
    // AcUserCenterDataBase's builder does.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Delays foreign key checks to commit so the deletes can run in this order inside the
      // transaction.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // With foreign keys on, this delete already cascades into secondary_token_tb. The next
      // statement clears whatever remains.
      _db.execSQL("DELETE FROM `user_tb`");
      _db.execSQL("DELETE FROM `secondary_token_tb`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run after the transaction ends. VACUUM is skipped while an outer
      // transaction is still open, because SQLite refuses to run it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public AcPrimaryTokenDao primaryTokenDao() {
    // Lazy creation with double-checked locking on this object, so concurrent first callers get
    // the same DAO. secondaryTokenDao does the same.
    if (_acPrimaryTokenDao != null) {
      return _acPrimaryTokenDao;
    } else {
      synchronized(this) {
        if(_acPrimaryTokenDao == null) {
          _acPrimaryTokenDao = new AcPrimaryTokenDao_Impl(this);
        }
        return _acPrimaryTokenDao;
      }
    }
  }

  @Override
  public AcSecondaryTokenDao secondaryTokenDao() {
    if (_acSecondaryTokenDao != null) {
      return _acSecondaryTokenDao;
    } else {
      synchronized(this) {
        if(_acSecondaryTokenDao == null) {
          _acSecondaryTokenDao = new AcSecondaryTokenDao_Impl(this);
        }
        return _acSecondaryTokenDao;
      }
    }
  }
}
