/*
 * Implements ConfigDatabase's Room plumbing for the single config_key_value_table. It creates the
 * schema at version 1 and checks an existing table against the expected columns on open. It keeps
 * the invalidation tracker aware of the table and forwards create, open and destructive-migration
 * events to registered callbacks. The open helper built in createOpenHelper drives the delegate's
 * methods when the database file is opened, and clearAllTables wipes all rows.
 */
package com.platform.usercenter.configcenter.repository.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class ConfigDatabase_Impl extends ConfigDatabase {

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, since the delete and VACUUM below run synchronously.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `config_key_value_table`");
      super.setTransactionSuccessful();
    } finally {
      // After the transaction ends, the checkpoint flushes any WAL content. VACUUM runs only when
      // no outer transaction is active, because SQLite refuses VACUUM inside a transaction.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow or view tables, so only config_key_value_table is tracked for change
    // notifications.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "config_key_value_table");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to the delegate is the schema version and matches version = 1 on the @Database
    // annotation.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `config_key_value_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key` TEXT, `value` TEXT, `version` INTEGER NOT NULL, `extra` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the schema identity hash in room_master_table so a later open can tell whether
        // the stored schema matches this code.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '403357f8e494c540668024ed72ae9717')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `config_key_value_table`");
        // mCallbacks may be null when no callbacks were registered, hence the null checks here and
        // in onCreate and onOpen.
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
        // The database is stored first, then the invalidation tracker is initialised on it, and
        // only then do callbacks see the opened database.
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
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected columns: id is the only primary key (position 1), id and version are NOT NULL,
        // and key, value and extra are nullable TEXT, with no defaults, foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsConfigKeyValueTable = new HashMap<String, TableInfo.Column>(5);
        _columnsConfigKeyValueTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigKeyValueTable.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigKeyValueTable.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigKeyValueTable.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigKeyValueTable.put("extra", new TableInfo.Column("extra", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConfigKeyValueTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConfigKeyValueTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConfigKeyValueTable = new TableInfo("config_key_value_table", _columnsConfigKeyValueTable, _foreignKeysConfigKeyValueTable, _indicesConfigKeyValueTable);
        final TableInfo _existingConfigKeyValueTable = TableInfo.read(_db, "config_key_value_table");
        // Any difference from the table read from disk fails validation with a message giving both
        // the expected and found layouts.
        if (! _infoConfigKeyValueTable.equals(_existingConfigKeyValueTable)) {
          return new RoomOpenHelper.ValidationResult(false, "config_key_value_table(com.platform.usercenter.configcenter.repository.db.ConfigKeyValuePo).\n"
                  + " Expected:\n" + _infoConfigKeyValueTable + "\n"
                  + " Found:\n" + _existingConfigKeyValueTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "403357f8e494c540668024ed72ae9717", "f2c21e45f121054ea1a749f70d651160");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the builder configuration creates the helper, so the callback above runs
    // when that helper opens the named database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }
}
