package com.ixlalor.onestorysdk.library.storage.database;

import androidx.room.v;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Database class with eight tables and seven lazily built DAOs. The same eight table names appear
 * in clearAllTables, createInvalidationTracker, createAllTables, dropAllTables and
 * onValidateSchema. Adding or removing a table in one list needs the same change in all the
 * others, or that table is left uncleared, untracked or failing validation.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RoomDBHelper_Impl extends RoomDBHelper {
    // The fields are volatile so that the unlocked first check in each getter, on another thread,
    // sees a DAO only after its constructor has finished.
    private volatile MusicDao musicDao;
    private volatile UnlockDao unlockDao;
    private volatile ChargeDao chargeDao;
    private volatile SlideDao slideDao;
    private volatile PhotoDao photoDao;
    private volatile CallLogDao callLogDao;
    private volatile PhotoCityDao photoCityDao;


    public RoomDBHelper_Impl() {
        super();
    }

    @Override
    public void clearAllTables() {
        // Eight deletes followed by VACUUM can block for a while, so this must be called off the
        // main thread.
        super.assertNotMainThread();
        final b.q.a.b_2 _db = super.getOpenHelper().b();
        try {
            // All eight deletes share one transaction. If any of them fails before
            // setTransactionSuccessful, every table keeps its rows.
            super.beginTransaction();
            // A DELETE without WHERE empties the table but does not reset SQLite's AUTOINCREMENT
            // counters. Ids of new rows continue above the highest id ever used.
            _db.a("DELETE FROM `music_playing_time`");
            _db.a("DELETE FROM `slide_distance`");
            _db.a("DELETE FROM `call_log_duration`");
            _db.a("DELETE FROM `unlock_times`");
            _db.a("DELETE FROM `photo_times`");
            _db.a("DELETE FROM `charge_duration_base`");
            _db.a("DELETE FROM `charge_time`");
            _db.a("DELETE FROM `photo_city_num`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Checkpoint the write-ahead log, then compact the file unless still inside a transaction.
            _db.c("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside an open transaction, so this runs only after
            // endTransaction.
            if (!_db.g()) {
                _db.a("VACUUM");
            }
        }
    }

    @Override
    protected androidx.room.h createInvalidationTracker() {
        // There are no shadow tables or views, so both maps stay empty.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // These names must match the table names in createAllTables exactly.
        return new androidx.room.h(this, _shadowTablesMap, _viewTables, "music_playing_time",
                "slide_distance", "call_log_duration", "unlock_times", "photo_times",
                "charge_duration_base","charge_time", "photo_city_num");
    }

    @Override
    protected b.q.a.c_2 createOpenHelper(androidx.room.a_2 configuration) {
        final v _openCallback = new v(configuration, new v.a_2(4) {
            @Override
            public void createAllTables(b.q.a.b_2 _db) {
                _db.a("CREATE TABLE IF NOT EXISTS `music_playing_time` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playing_time` INTEGER, `date` TEXT)");
                _db.a("CREATE TABLE IF NOT EXISTS `slide_distance` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sliding_distance` REAL NOT NULL, `time_stamp` TEXT)");
                _db.a("CREATE TABLE IF NOT EXISTS `call_log_duration` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `duration` INTEGER NOT NULL, `time_stamp` TEXT)");
                // The unique index makes a second row with the same time_stamp fail on insert.
                // Rows whose time_stamp is null do not collide, because SQLite treats nulls in a
                // unique index as distinct.
                _db.a("CREATE UNIQUE INDEX IF NOT EXISTS `index_call_log_duration_time_stamp` ON `call_log_duration` (`time_stamp`)");
                _db.a("CREATE TABLE IF NOT EXISTS `unlock_times` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `times` INTEGER NOT NULL, `time_stamp` TEXT)");
                _db.a("CREATE TABLE IF NOT EXISTS `photo_times` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `photo_times` INTEGER NOT NULL, `time_stamp` TEXT)");
                _db.a("CREATE TABLE IF NOT EXISTS `charge_duration_base` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time_stamp` INTEGER NOT NULL, `type` INTEGER NOT NULL, `battery_level` INTEGER NOT NULL)");
                _db.a("CREATE TABLE IF NOT EXISTS `charge_time` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time_stamp` TEXT, `charge_time` INTEGER NOT NULL)");
                _db.a("CREATE TABLE IF NOT EXISTS `photo_city_num` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time_stamp` TEXT, `locality` INTEGER NOT NULL, `locality_name` TEXT, `area` TEXT, `content_url` TEXT)");
                _db.a("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id 42 keeps a single row however often this runs.
                // The hash literal is the same as the first string passed after the callback, so
                // the two must change together.
                _db.a("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8a2f10b2897e3062d6a187990a26c71c')");
            }

            @Override
            public void dropAllTables(b.q.a.b_2 _db) {
                _db.a("DROP TABLE IF EXISTS `music_playing_time`");
                _db.a("DROP TABLE IF EXISTS `slide_distance`");
                _db.a("DROP TABLE IF EXISTS `call_log_duration`");
                _db.a("DROP TABLE IF EXISTS `unlock_times`");
                _db.a("DROP TABLE IF EXISTS `photo_times`");
                _db.a("DROP TABLE IF EXISTS `charge_duration_base`");
                _db.a("DROP TABLE IF EXISTS `charge_time`");
                _db.a("DROP TABLE IF EXISTS `photo_city_num`");
                // Registered callbacks hear about the drop only after all eight tables are gone. A
                // null list means no callbacks were registered.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).b(_db);
                    }
                }
            }

            @Override
            protected void onCreate(b.q.a.b_2 _db) {
                // A null list skips this loop, as it does in dropAllTables and onOpen.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).a(_db);
                    }
                }
            }

            @Override
            public void onOpen(b.q.a.b_2 _db) {
                // mDatabase and the invalidation tracker are both set before any callback runs. A
                // callback can therefore query from here.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).c(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(b.q.a.b_2 _db) {
                androidx.room.b.c_2.a(_db);
            }

            // Compares each expected table layout with the one found in the database.
            @Override
            protected v.b_2 onValidateSchema(
                    b.q.a.b_2 _db) {
                // The capacity of 3 matches the three columns. The third argument follows NOT NULL
                // in the CREATE statement: id is true, while the nullable playing_time and date
                // are false. The fourth argument is 1 only for the primary key id.
                final HashMap<String, androidx.room.b.f_2.a_2> _columnsMusicPlayingTime = new HashMap<String, androidx.room.b.f_2.a_2>(3);
                _columnsMusicPlayingTime.put("id", new androidx.room.b.f_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsMusicPlayingTime.put("playing_time", new androidx.room.b.f_2.a_2("playing_time", "INTEGER", false, 0, null, 1));
                _columnsMusicPlayingTime.put("date", new androidx.room.b.f_2.a_2("date", "TEXT", false, 0, null, 1));
                final HashSet<androidx.room.b.f_2.b_2> _foreignKeysMusicPlayingTime = new HashSet<androidx.room.b.f_2.b_2>(0);
                final HashSet<androidx.room.b.f_2.d_2> _indicesMusicPlayingTime = new HashSet<androidx.room.b.f_2.d_2>(0);
                final androidx.room.b.f_2 _infoMusicPlayingTime = new androidx.room.b.f_2("music_playing_time", _columnsMusicPlayingTime, _foreignKeysMusicPlayingTime, _indicesMusicPlayingTime);
                final androidx.room.b.f_2 _existingMusicPlayingTime = androidx.room.b.f_2.a(_db, "music_playing_time");
                // Validation returns at the first table that differs, so tables after it are not
                // checked. The message names the table, its entity class, and both the expected
                // and found layouts.
                if (!_infoMusicPlayingTime.equals(_existingMusicPlayingTime)) {
                    return new v.b_2(false, "music_playing_time(com.ixlalor.onestorysdk.library.entity.MusicPlayingTime).\n"
                            + " Expected:\n" + _infoMusicPlayingTime + "\n"
                            + " Found:\n" + _existingMusicPlayingTime);
                }
                final HashMap<String, androidx.room.b.f_2.a_2> _columnsSlideDistance = new HashMap<String, androidx.room.b.f_2.a_2>(3);
                _columnsSlideDistance.put("id", new androidx.room.b.f_2.a_2("id", "INTEGER", true, 1, null, 1));
                // sliding_distance is REAL NOT NULL, so its column entry is built with "REAL" and
                // true.
                _columnsSlideDistance.put("sliding_distance", new androidx.room.b.f_2.a_2("sliding_distance", "REAL", true, 0, null, 1));
                _columnsSlideDistance.put("time_stamp", new androidx.room.b.f_2.a_2("time_stamp", "TEXT", false, 0, null, 1));
                final HashSet<androidx.room.b.f_2.b_2> _foreignKeysSlideDistance = new HashSet<androidx.room.b.f_2.b_2>(0);
                final HashSet<androidx.room.b.f_2.d_2> _indicesSlideDistance = new HashSet<androidx.room.b.f_2.d_2>(0);
                final androidx.room.b.f_2 _infoSlideDistance = new androidx.room.b.f_2("slide_distance", _columnsSlideDistance, _foreignKeysSlideDistance, _indicesSlideDistance);
                final androidx.room.b.f_2 _existingSlideDistance = androidx.room.b.f_2.a(_db, "slide_distance");
                if (!_infoSlideDistance.equals(_existingSlideDistance)) {
                    return new v.b_2(false, "slide_distance(com.ixlalor.onestorysdk.library.entity.SlideInfo).\n"
                            + " Expected:\n" + _infoSlideDistance + "\n"
                            + " Found:\n" + _existingSlideDistance);
                }
                final HashMap<String, androidx.room.b.f_2.a_2> _columnsCallLogDuration = new HashMap<String, androidx.room.b.f_2.a_2>(3);
                _columnsCallLogDuration.put("id", new androidx.room.b.f_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsCallLogDuration.put("duration", new androidx.room.b.f_2.a_2("duration", "INTEGER", true, 0, null, 1));
                _columnsCallLogDuration.put("time_stamp", new androidx.room.b.f_2.a_2("time_stamp", "TEXT", false, 0, null, 1));
                final HashSet<androidx.room.b.f_2.b_2> _foreignKeysCallLogDuration = new HashSet<androidx.room.b.f_2.b_2>(0);
                final HashSet<androidx.room.b.f_2.d_2> _indicesCallLogDuration = new HashSet<androidx.room.b.f_2.d_2>(1);
                // This entry must match the index in createAllTables by name, uniqueness and
                // column. Otherwise call_log_duration fails validation.
                _indicesCallLogDuration.add(new androidx.room.b.f_2.d_2("index_call_log_duration_time_stamp", true, Arrays.asList("time_stamp")));
                final androidx.room.b.f_2 _infoCallLogDuration = new androidx.room.b.f_2("call_log_duration", _columnsCallLogDuration, _foreignKeysCallLogDuration, _indicesCallLogDuration);
                final androidx.room.b.f_2 _existingCallLogDuration = androidx.room.b.f_2.a(_db, "call_log_duration");
                if (!_infoCallLogDuration.equals(_existingCallLogDuration)) {
                    return new v.b_2(false, "call_log_duration(com.ixlalor.onestorysdk.library.entity.CallLogInfo).\n"
                            + " Expected:\n" + _infoCallLogDuration + "\n"
                            + " Found:\n" + _existingCallLogDuration);
                }
                final HashMap<String, androidx.room.b.f_2.a_2> _columnsUnlockTimes = new HashMap<String, androidx.room.b.f_2.a_2>(3);
                _columnsUnlockTimes.put("id", new androidx.room.b.f_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsUnlockTimes.put("times", new androidx.room.b.f_2.a_2("times", "INTEGER", true, 0, null, 1));
                _columnsUnlockTimes.put("time_stamp", new androidx.room.b.f_2.a_2("time_stamp", "TEXT", false, 0, null, 1));
                final HashSet<androidx.room.b.f_2.b_2> _foreignKeysUnlockTimes = new HashSet<androidx.room.b.f_2.b_2>(0);
                final HashSet<androidx.room.b.f_2.d_2> _indicesUnlockTimes = new HashSet<androidx.room.b.f_2.d_2>(0);
                final androidx.room.b.f_2 _infoUnlockTimes = new androidx.room.b.f_2("unlock_times", _columnsUnlockTimes, _foreignKeysUnlockTimes, _indicesUnlockTimes);
                final androidx.room.b.f_2 _existingUnlockTimes = androidx.room.b.f_2.a(_db, "unlock_times");
                if (!_infoUnlockTimes.equals(_existingUnlockTimes)) {
                    return new v.b_2(false, "unlock_times(com.ixlalor.onestorysdk.library.entity.UnlockInfo).\n"
                            + " Expected:\n" + _infoUnlockTimes + "\n"
                            + " Found:\n" + _existingUnlockTimes);
                }
                final HashMap<String, androidx.room.b.f_2.a_2> _columnsPhotoTimes = new HashMap<String, androidx.room.b.f_2.a_2>(3);
                _columnsPhotoTimes.put("id", new androidx.room.b.f_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsPhotoTimes.put("photo_times", new androidx.room.b.f_2.a_2("photo_times", "INTEGER", true, 0, null, 1));
                _columnsPhotoTimes.put("time_stamp", new androidx.room.b.f_2.a_2("time_stamp", "TEXT", false, 0, null, 1));
                final HashSet<androidx.room.b.f_2.b_2> _foreignKeysPhotoTimes = new HashSet<androidx.room.b.f_2.b_2>(0);
                final HashSet<androidx.room.b.f_2.d_2> _indicesPhotoTimes = new HashSet<androidx.room.b.f_2.d_2>(0);
                final androidx.room.b.f_2 _infoPhotoTimes = new androidx.room.b.f_2("photo_times", _columnsPhotoTimes, _foreignKeysPhotoTimes, _indicesPhotoTimes);
                final androidx.room.b.f_2 _existingPhotoTimes = androidx.room.b.f_2.a(_db, "photo_times");
                if (!_infoPhotoTimes.equals(_existingPhotoTimes)) {
                    return new v.b_2(false, "photo_times(com.ixlalor.onestorysdk.library.entity.PhotoInfo).\n"
                            + " Expected:\n" + _infoPhotoTimes + "\n"
                            + " Found:\n" + _existingPhotoTimes);
                }
                // This table has four columns. Its time_stamp is INTEGER NOT NULL, unlike the
                // nullable TEXT time_stamp in every other table. The type string and flag here
                // have to match that exactly.
                final HashMap<String, androidx.room.b.f_2.a_2> _columnsChargeDurationBase = new HashMap<String, androidx.room.b.f_2.a_2>(4);
                _columnsChargeDurationBase.put("id", new androidx.room.b.f_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsChargeDurationBase.put("time_stamp", new androidx.room.b.f_2.a_2("time_stamp", "INTEGER", true, 0, null, 1));
                _columnsChargeDurationBase.put("type", new androidx.room.b.f_2.a_2("type", "INTEGER", true, 0, null, 1));
                _columnsChargeDurationBase.put("battery_level", new androidx.room.b.f_2.a_2("battery_level", "INTEGER", true, 0, null, 1));
                final HashSet<androidx.room.b.f_2.b_2> _foreignKeysChargeDurationBase = new HashSet<androidx.room.b.f_2.b_2>(0);
                final HashSet<androidx.room.b.f_2.d_2> _indicesChargeDurationBase = new HashSet<androidx.room.b.f_2.d_2>(0);
                final androidx.room.b.f_2 _infoChargeDurationBase = new androidx.room.b.f_2("charge_duration_base", _columnsChargeDurationBase, _foreignKeysChargeDurationBase, _indicesChargeDurationBase);
                final androidx.room.b.f_2 _existingChargeDurationBase = androidx.room.b.f_2.a(_db, "charge_duration_base");
                if (!_infoChargeDurationBase.equals(_existingChargeDurationBase)) {
                    return new v.b_2(false, "charge_duration_base(com.ixlalor.onestorysdk.library.entity.ChargeBaseInfo).\n"
                            + " Expected:\n" + _infoChargeDurationBase + "\n"
                            + " Found:\n" + _existingChargeDurationBase);
                }
                final HashMap<String, androidx.room.b.f_2.a_2> _columnsChargeTime = new HashMap<String, androidx.room.b.f_2.a_2>(3);
                _columnsChargeTime.put("id", new androidx.room.b.f_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsChargeTime.put("time_stamp", new androidx.room.b.f_2.a_2("time_stamp", "TEXT", false, 0, null, 1));
                _columnsChargeTime.put("charge_time", new androidx.room.b.f_2.a_2("charge_time", "INTEGER", true, 0, null, 1));
                final HashSet<androidx.room.b.f_2.b_2> _foreignKeysChargeTime = new HashSet<androidx.room.b.f_2.b_2>(0);
                final HashSet<androidx.room.b.f_2.d_2> _indicesChargeTime = new HashSet<androidx.room.b.f_2.d_2>(0);
                final androidx.room.b.f_2 _infoChargeTime = new androidx.room.b.f_2("charge_time", _columnsChargeTime, _foreignKeysChargeTime, _indicesChargeTime);
                final androidx.room.b.f_2 _existingChargeTime = androidx.room.b.f_2.a(_db, "charge_time");
                if (!_infoChargeTime.equals(_existingChargeTime)) {
                    return new v.b_2(false, "charge_time(com.ixlalor.onestorysdk.library.entity.ChargeInfo).\n"
                            + " Expected:\n" + _infoChargeTime + "\n"
                            + " Found:\n" + _existingChargeTime);
                }
                // The capacity of 6 matches the six columns of photo_city_num. Only id and
                // locality are NOT NULL.
                final HashMap<String, androidx.room.b.f_2.a_2> _columnsPhotoCityNum = new HashMap<String, androidx.room.b.f_2.a_2>(6);
                _columnsPhotoCityNum.put("id", new androidx.room.b.f_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsPhotoCityNum.put("time_stamp", new androidx.room.b.f_2.a_2("time_stamp", "TEXT", false, 0, null, 1));
                _columnsPhotoCityNum.put("locality", new androidx.room.b.f_2.a_2("locality", "INTEGER", true, 0, null, 1));
                _columnsPhotoCityNum.put("locality_name", new androidx.room.b.f_2.a_2("locality_name", "TEXT", false, 0, null, 1));
                _columnsPhotoCityNum.put("area", new androidx.room.b.f_2.a_2("area", "TEXT", false, 0, null, 1));
                _columnsPhotoCityNum.put("content_url", new androidx.room.b.f_2.a_2("content_url", "TEXT", false, 0, null, 1));
                final HashSet<androidx.room.b.f_2.b_2> _foreignKeysPhotoCityNum = new HashSet<androidx.room.b.f_2.b_2>(0);
                final HashSet<androidx.room.b.f_2.d_2> _indicesPhotoCityNum = new HashSet<androidx.room.b.f_2.d_2>(0);
                final androidx.room.b.f_2 _infoPhotoCityNum = new androidx.room.b.f_2("photo_city_num", _columnsPhotoCityNum, _foreignKeysPhotoCityNum, _indicesPhotoCityNum);
                final androidx.room.b.f_2 _existingPhotoCityNum = androidx.room.b.f_2.a(_db, "photo_city_num");
                if (!_infoPhotoCityNum.equals(_existingPhotoCityNum)) {
                    return new v.b_2(false, "photo_city_num(com.ixlalor.onestorysdk.library.entity.PhotoCityInfo).\n"
                            + " Expected:\n" + _infoPhotoCityNum + "\n"
                            + " Found:\n" + _existingPhotoCityNum);
                }
                // This is reached only when all eight tables match their expected layout.
                return new v.b_2(true, null);
            }

            @Override
            public void onPostMigrate(b.q.a.b_2 _db) {}
        }, "8a2f10b2897e3062d6a187990a26c71c", "0f593dc16942788601139a721387b812");
        // The builder takes the callback above, so the create, validate and open hooks are tied to
        // the helper returned here.
        final b.q.a.c_2.b_2.a_2 _sqliteConfigBuilder = b.q.a.c_2.b_2.a(configuration.b);
        _sqliteConfigBuilder.a(configuration.c);
        _sqliteConfigBuilder.a(_openCallback);
        final b.q.a.c_2.b_2 _sqliteConfig = _sqliteConfigBuilder.a();
        final b.q.a.c_2 _helper = configuration.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    public CallLogDao callLogDao() {
        // Double-checked locking: the fast path skips the lock once the field is set. The second
        // check inside synchronized(this) ensures at most one CallLogDao_Impl is built per
        // database object, even when threads race on the first call.
        if (callLogDao != null) {
            return callLogDao;
        } else {
            synchronized (this) {
                if (callLogDao == null) {
                    callLogDao = new CallLogDao_Impl(this);
                }
                return callLogDao;
            }
        }
    }

    @Override
    public PhotoCityDao photoCityDao() {
        // Same double-checked pattern as callLogDao. It locks on this, so it also waits while
        // another getter is building its DAO.
        if (photoCityDao != null) {
            return photoCityDao;
        } else {
            synchronized (this) {
                if (photoCityDao == null) {
                    photoCityDao = new PhotoCityDao_Impl(this);
                }
                return photoCityDao;
            }
        }
    }

    @Override
    public PhotoDao photoDao() {
        // Same pattern. Each DAO gets this database object at construction and keeps the first
        // instance built.
        if (photoDao != null) {
            return photoDao;
        } else {
            synchronized (this) {
                if (photoDao == null) {
                    photoDao = new PhotoDao_Impl(this);
                }
                return photoDao;
            }
        }
    }

    @Override
    public UnlockDao unlockDao() {
        // Same pattern. A null field is the only state that leads to construction.
        if (unlockDao != null) {
            return unlockDao;
        } else {
            synchronized (this) {
                if (unlockDao == null) {
                    unlockDao = new UnlockDao_Impl(this);
                }
                return unlockDao;
            }
        }
    }

    @Override
    public SlideDao slideDao() {
        // Same pattern as the other getters.
        if (slideDao != null) {
            return slideDao;
        } else {
            synchronized (this) {
                if (slideDao == null) {
                    slideDao = new SlideDao_Impl(this);
                }
                return slideDao;
            }
        }
    }

    @Override
    public MusicDao musicDao() {
        // Same pattern as the other getters.
        if (musicDao != null) {
            return musicDao;
        } else {
            synchronized (this) {
                if (musicDao == null) {
                    musicDao = new MusicDao_Impl(this);
                }
                return musicDao;
            }
        }
    }

    @Override
    public ChargeDao chargeDao() {
        // Same pattern. This one getter serves the charge DAO, while two tables carry charge data.
        if (chargeDao != null) {
            return chargeDao;
        } else {
            synchronized (this) {
                if (chargeDao == null) {
                    chargeDao = new ChargeDao_Impl(this);
                }
                return chargeDao;
            }
        }
    }
}
