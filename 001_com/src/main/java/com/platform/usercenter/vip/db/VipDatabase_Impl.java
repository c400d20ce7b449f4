/*
 * Concrete VipDatabase that Room instantiates. It creates five tables, checks that the on-disk
 * schema matches the expected columns, tracks those tables for change notifications, clears them
 * on request and hands out one lazily built DAO per type. createOpenHelper wires a RoomOpenHelper
 * delegate into the configured SQLite helper factory, so table creation, validation and callback
 * fan-out all happen inside the open sequence. All DAO getters lock on this same instance, and the
 * DAO fields are volatile, so a DAO built by one thread is seen fully built by the others.
 */
package com.platform.usercenter.vip.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.platform.usercenter.vip.db.dao.AppendInfoDao;
import com.platform.usercenter.vip.db.dao.AppendInfoDaoImpl;
import com.platform.usercenter.vip.db.dao.ConfigDao;
import com.platform.usercenter.vip.db.dao.ConfigDaoImpl;
import com.platform.usercenter.vip.db.dao.HomeServiceDao;
import com.platform.usercenter.vip.db.dao.HomeServiceDaoImpl;
import com.platform.usercenter.vip.db.dao.ProfileDao;
import com.platform.usercenter.vip.db.dao.ProfileDaoImpl;
import com.platform.usercenter.vip.db.dao.ServiceGroupDao;
import com.platform.usercenter.vip.db.dao.ServiceGroupDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VipDatabase_Impl extends VipDatabase {
  // Each DAO field starts null and is set at most once by its getter, under the lock on this
  // instance. Being volatile, it can be read safely on the getter's unlocked fast path.
  private volatile ProfileDao _profileDao;

  private volatile ConfigDao _configDao;

  private volatile HomeServiceDao _homeServiceDao;

  private volatile AppendInfoDao _appendInfoDao;

  private volatile ServiceGroupDao _serviceGroupDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to the Delegate is the schema version. If that version changes and there is no
    // migration, the builder's destructive fallback calls dropAllTables and then createAllTables.
    // The two trailing strings are the identity hash and a legacy hash, and the first must equal
    // the value createAllTables stores in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // tabType is the NOT NULL text primary key, so each tab type holds at most one row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_configs` (`tabType` TEXT NOT NULL, `tabLinkType` TEXT, `displayIcon` TEXT, `clickIcon` TEXT, `tabName` TEXT, `link` TEXT, `appVersion` INTEGER, `downloadLinkUrl` TEXT, `packageName` TEXT, PRIMARY KEY(`tabType`))");
        // resourceType keys this table. columnNum and rowNum are NOT NULL, so a row cannot be
        // stored without them, and list is kept as a single TEXT value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `home_services` (`resourceType` TEXT NOT NULL, `moduleTitle` TEXT, `columnNum` INTEGER NOT NULL, `rowNum` INTEGER NOT NULL, `clickForMore` TEXT, `list` TEXT, PRIMARY KEY(`resourceType`))");
        // nameHasModified, emergencyContactHasRebind, latestLoginRecordStamp and
        // privacyAuthorizationStatus are NOT NULL integers. supportCloud, supprotFamilyShare and
        // the three icon columns are nullable, so a missing value there is stored as NULL rather
        // than 0.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_profileinfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `avatarUrl` TEXT, `realName` TEXT, `lastName` TEXT, `firstName` TEXT, `accountName` TEXT, `country` TEXT, `userName` TEXT, `ssoid` TEXT, `birthday` TEXT, `sex` TEXT, `maskedMobile` TEXT, `maskedEmail` TEXT, `status` TEXT, `nameHasModified` INTEGER NOT NULL, `emergencyContactHasRebind` INTEGER NOT NULL, `rebindMobileAuditStatus` TEXT, `latestLoginRecordStamp` INTEGER NOT NULL, `deviceId` TEXT, `privacyAuthorizationStatus` INTEGER NOT NULL, `unbindContact` TEXT, `findPhoneOpen` TEXT, `supportCloud` INTEGER, `supprotFamilyShare` INTEGER, `findPhoneIcon` INTEGER, `cloudIcon` INTEGER, `familyShareIcon` INTEGER)");
        // With AUTOINCREMENT, SQLite never reuses an id, even after its row is deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_infoappendinfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `identityInfo` TEXT, `propertyInfo` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `service_groups` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serviceGroups` TEXT, `firstServiceGroup` TEXT)");
        // room_master_table keeps the schema identity hash. On later opens, RoomOpenHelper
        // compares it with the hash given to its constructor, so the literal inserted below must
        // stay equal to that argument.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'eb454ac821e251ac6702a66d0ac93154')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `app_configs`");
        _db.execSQL("DROP TABLE IF EXISTS `home_services`");
        _db.execSQL("DROP TABLE IF EXISTS `user_profileinfo`");
        _db.execSQL("DROP TABLE IF EXISTS `user_infoappendinfo`");
        _db.execSQL("DROP TABLE IF EXISTS `service_groups`");
        // The null check covers a database built with no callbacks. Callbacks are invoked in list
        // order.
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
        // Removes full-text-search sync triggers before any migration step; none of the five
        // tables here is an FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The map capacity equals the column count. The fourth Column argument is the 1-based
        // primary-key position, with 0 meaning not part of the key: tabType gets 1 and the other
        // eight columns 0.
        final HashMap<String, TableInfo.Column> _columnsAppConfigs = new HashMap<String, TableInfo.Column>(9);
        _columnsAppConfigs.put("tabType", new TableInfo.Column("tabType", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppConfigs.put("tabLinkType", new TableInfo.Column("tabLinkType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppConfigs.put("displayIcon", new TableInfo.Column("displayIcon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppConfigs.put("clickIcon", new TableInfo.Column("clickIcon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppConfigs.put("tabName", new TableInfo.Column("tabName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppConfigs.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppConfigs.put("appVersion", new TableInfo.Column("appVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppConfigs.put("downloadLinkUrl", new TableInfo.Column("downloadLinkUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppConfigs.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppConfigs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppConfigs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppConfigs = new TableInfo("app_configs", _columnsAppConfigs, _foreignKeysAppConfigs, _indicesAppConfigs);
        // TableInfo.read builds the same kind of description from the live database. A missing
        // table reads back with no columns, so the equals check fails for it.
        final TableInfo _existingAppConfigs = TableInfo.read(_db, "app_configs");
        if (! _infoAppConfigs.equals(_existingAppConfigs)) {
          // The message carries the table name, the entity class and both layouts, and it becomes
          // the text of the resulting exception.
          return new RoomOpenHelper.ValidationResult(false, "app_configs(com.platform.usercenter.vip.db.entity.AppConfigEntity).\n"
                  + " Expected:\n" + _infoAppConfigs + "\n"
                  + " Found:\n" + _existingAppConfigs);
        }
        final HashMap<String, TableInfo.Column> _columnsHomeServices = new HashMap<String, TableInfo.Column>(6);
        _columnsHomeServices.put("resourceType", new TableInfo.Column("resourceType", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeServices.put("moduleTitle", new TableInfo.Column("moduleTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // columnNum and rowNum must be NOT NULL here to match their CREATE statement; nullable
        // here would make every existing file fail validation.
        _columnsHomeServices.put("columnNum", new TableInfo.Column("columnNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeServices.put("rowNum", new TableInfo.Column("rowNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeServices.put("clickForMore", new TableInfo.Column("clickForMore", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeServices.put("list", new TableInfo.Column("list", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHomeServices = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHomeServices = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHomeServices = new TableInfo("home_services", _columnsHomeServices, _foreignKeysHomeServices, _indicesHomeServices);
        final TableInfo _existingHomeServices = TableInfo.read(_db, "home_services");
        if (! _infoHomeServices.equals(_existingHomeServices)) {
          return new RoomOpenHelper.ValidationResult(false, "home_services(com.platform.usercenter.vip.net.api.vo.home.HomeServiceResult).\n"
                  + " Expected:\n" + _infoHomeServices + "\n"
                  + " Found:\n" + _existingHomeServices);
        }
        // The 27 entries match the 27 columns created for user_profileinfo. AUTOINCREMENT on id is
        // not part of this comparison, only type, nullability and key position.
        final HashMap<String, TableInfo.Column> _columnsUserProfileinfo = new HashMap<String, TableInfo.Column>(27);
        _columnsUserProfileinfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("avatarUrl", new TableInfo.Column("avatarUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("realName", new TableInfo.Column("realName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("accountName", new TableInfo.Column("accountName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("userName", new TableInfo.Column("userName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("ssoid", new TableInfo.Column("ssoid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("birthday", new TableInfo.Column("birthday", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("sex", new TableInfo.Column("sex", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("maskedMobile", new TableInfo.Column("maskedMobile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("maskedEmail", new TableInfo.Column("maskedEmail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The NOT NULL flags here must line up with the four NOT NULL integer columns in the
        // CREATE statement.
        _columnsUserProfileinfo.put("nameHasModified", new TableInfo.Column("nameHasModified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("emergencyContactHasRebind", new TableInfo.Column("emergencyContactHasRebind", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("rebindMobileAuditStatus", new TableInfo.Column("rebindMobileAuditStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("latestLoginRecordStamp", new TableInfo.Column("latestLoginRecordStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("deviceId", new TableInfo.Column("deviceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("privacyAuthorizationStatus", new TableInfo.Column("privacyAuthorizationStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("unbindContact", new TableInfo.Column("unbindContact", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("findPhoneOpen", new TableInfo.Column("findPhoneOpen", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // These five integer columns are nullable on both sides, so stored NULLs pass validation.
        _columnsUserProfileinfo.put("supportCloud", new TableInfo.Column("supportCloud", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("supprotFamilyShare", new TableInfo.Column("supprotFamilyShare", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("findPhoneIcon", new TableInfo.Column("findPhoneIcon", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("cloudIcon", new TableInfo.Column("cloudIcon", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("familyShareIcon", new TableInfo.Column("familyShareIcon", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserProfileinfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserProfileinfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserProfileinfo = new TableInfo("user_profileinfo", _columnsUserProfileinfo, _foreignKeysUserProfileinfo, _indicesUserProfileinfo);
        final TableInfo _existingUserProfileinfo = TableInfo.read(_db, "user_profileinfo");
        if (! _infoUserProfileinfo.equals(_existingUserProfileinfo)) {
          return new RoomOpenHelper.ValidationResult(false, "user_profileinfo(com.platform.usercenter.components.proxy.entity.UserProfileInfo).\n"
                  + " Expected:\n" + _infoUserProfileinfo + "\n"
                  + " Found:\n" + _existingUserProfileinfo);
        }
        // user_infoappendinfo is checked the same way: an integer id key plus two nullable TEXT
        // columns.
        final HashMap<String, TableInfo.Column> _columnsUserInfoappendinfo = new HashMap<String, TableInfo.Column>(3);
        _columnsUserInfoappendinfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfoappendinfo.put("identityInfo", new TableInfo.Column("identityInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfoappendinfo.put("propertyInfo", new TableInfo.Column("propertyInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserInfoappendinfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserInfoappendinfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserInfoappendinfo = new TableInfo("user_infoappendinfo", _columnsUserInfoappendinfo, _foreignKeysUserInfoappendinfo, _indicesUserInfoappendinfo);
        final TableInfo _existingUserInfoappendinfo = TableInfo.read(_db, "user_infoappendinfo");
        if (! _infoUserInfoappendinfo.equals(_existingUserInfoappendinfo)) {
          return new RoomOpenHelper.ValidationResult(false, "user_infoappendinfo(com.platform.usercenter.vip.db.entity.UserInfoAppendInfoList).\n"
                  + " Expected:\n" + _infoUserInfoappendinfo + "\n"
                  + " Found:\n" + _existingUserInfoappendinfo);
        }
        // service_groups has the same shape as user_infoappendinfo, with different column names.
        final HashMap<String, TableInfo.Column> _columnsServiceGroups = new HashMap<String, TableInfo.Column>(3);
        _columnsServiceGroups.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceGroups.put("serviceGroups", new TableInfo.Column("serviceGroups", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceGroups.put("firstServiceGroup", new TableInfo.Column("firstServiceGroup", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServiceGroups = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesServiceGroups = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoServiceGroups = new TableInfo("service_groups", _columnsServiceGroups, _foreignKeysServiceGroups, _indicesServiceGroups);
        final TableInfo _existingServiceGroups = TableInfo.read(_db, "service_groups");
        if (! _infoServiceGroups.equals(_existingServiceGroups)) {
          return new RoomOpenHelper.ValidationResult(false, "service_groups(com.platform.usercenter.vip.db.entity.ServiceGroups).\n"
                  + " Expected:\n" + _infoServiceGroups + "\n"
                  + " Found:\n" + _existingServiceGroups);
        }
        // Reached only when all five tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "eb454ac821e251ac6702a66d0ac93154", "07c8c273470bd8c29139fbb5ce9d928c");
    // Builds the helper configuration from the builder's context and file name, with the
    // RoomOpenHelper as callback. Every create, upgrade and open of the file then passes through
    // the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the database builder (Room uses the framework SQLite helper unless
    // another factory is set), so the storage layer can change without touching this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables and no views exist, so both maps are empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these five tables notify observers on writes. A table left off this list would never
    // trigger observer refreshes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "app_configs","home_services","user_profileinfo","user_infoappendinfo","service_groups");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the builder does not allow main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Going through super.beginTransaction lets RoomDatabase sync the invalidation tracker's
      // triggers first, and the matching endTransaction tells observers the tables changed.
      super.beginTransaction();
      // All five DELETEs share one transaction, so either every table is emptied or, on failure,
      // none is.
      _db.execSQL("DELETE FROM `app_configs`");
      _db.execSQL("DELETE FROM `home_services`");
      _db.execSQL("DELETE FROM `user_profileinfo`");
      _db.execSQL("DELETE FROM `user_infoappendinfo`");
      _db.execSQL("DELETE FROM `service_groups`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run in finally, after endTransaction, even when a delete failed.
      // The FULL checkpoint folds any write-ahead log into the main file before compaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM is skipped while an outer transaction is still open, because SQLite refuses to
      // VACUUM inside a transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ProfileDao getProfileDao() {
    if (_profileDao != null) {
      return _profileDao;
    } else {
      synchronized(this) {
        if(_profileDao == null) {
          _profileDao = new ProfileDaoImpl(this);
        }
        return _profileDao;
      }
    }
  }

  @Override
  public ConfigDao getConfigDao() {
    if (_configDao != null) {
      return _configDao;
    } else {
      synchronized(this) {
        if(_configDao == null) {
          _configDao = new ConfigDaoImpl(this);
        }
        return _configDao;
      }
    }
  }

  @Override
  public HomeServiceDao getHomeServiceDao() {
    if (_homeServiceDao != null) {
      return _homeServiceDao;
    } else {
      synchronized(this) {
        if(_homeServiceDao == null) {
          _homeServiceDao = new HomeServiceDaoImpl(this);
        }
        return _homeServiceDao;
      }
    }
  }

  @Override
  public AppendInfoDao getAppendInfoDao() {
    if (_appendInfoDao != null) {
      return _appendInfoDao;
    } else {
      synchronized(this) {
        if(_appendInfoDao == null) {
          _appendInfoDao = new AppendInfoDaoImpl(this);
        }
        return _appendInfoDao;
      }
    }
  }

  @Override
  public ServiceGroupDao getServiceGroupDao() {
    if (_serviceGroupDao != null) {
      return _serviceGroupDao;
    } else {
      synchronized(this) {
        if(_serviceGroupDao == null) {
          _serviceGroupDao = new ServiceGroupDaoImpl(this);
        }
        return _serviceGroupDao;
      }
    }
  }
}
