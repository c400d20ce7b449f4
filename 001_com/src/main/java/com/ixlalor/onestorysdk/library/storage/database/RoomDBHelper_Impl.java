/*
 * Defines the SQLite schema of eight tables and hands out the DAO objects that read and write
 * them, on top of the RoomDatabase subclass it extends. Room calls createOpenHelper and
 * createInvalidationTracker while building the database. The delegate then creates, drops or
 * validates the tables as the file is created, migrated or opened. Each DAO getter builds its
 * implementation once, on first use, and caches it in a volatile field shared across threads. The
 * eight table names appear in clearAllTables, the tracker list, createAllTables, dropAllTables and
 * onValidateSchema, and must stay in step across all five.
 */
package com.ixlalor.onestorysdk.library.storage.database;

import android.database.Cursor;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RoomDBHelper_Impl extends RoomDBHelper {
    // DAO caches, null until their getter first runs. They are volatile so a thread that skips the
    // lock in a getter still sees a fully built object. Go by the getters below to see which field
    // each one fills.
    private volatile ChargeDao musicDao;
    private volatile PhotoDao unlockDao;
    private volatile ChargeTimeDao chargeDao;
    private volatile SlideDistanceDao slideDao;
    private volatile PhotoTimesDao photoDao;
    private volatile CallLogDurationDao callLogDao;
    private volatile CallLogDao photoCityDao;


    public RoomDBHelper_Impl() {
        super();
    }

    // Empties all eight tables but keeps their schema. The work runs in one transaction, so either
    // every DELETE is committed or none is.
    @Override
    public void clearAllTables() {
        // Fails on the main thread unless the builder allowed main-thread queries, because the
        // deletes and VACUUM below block on disk.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The transaction is begun through the base class rather than on _db, so Room can sync
            // its invalidation tracker before the deletes run.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `music_playing_time`");
            _db.execSQL("DELETE FROM `slide_distance`");
            _db.execSQL("DELETE FROM `call_log_duration`");
            _db.execSQL("DELETE FROM `unlock_times`");
            _db.execSQL("DELETE FROM `photo_times`");
            _db.execSQL("DELETE FROM `charge_duration_base`");
            _db.execSQL("DELETE FROM `charge_time`");
            _db.execSQL("DELETE FROM `photo_city_num`");
            // Without this mark, endTransaction rolls back every DELETE above.
            super.setTransactionSuccessful();
        } finally {
            // Runs even when a DELETE throws, so the transaction is never left open.
            super.endTransaction();
            // Checkpoint the write-ahead log, then compact the file unless still inside a transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction. If a caller's outer transaction is still
            // open, the rows are gone but the file is not shrunk.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    // Registers the eight tables whose changes Room can report to observers. Both maps are empty
    // because the schema has no full-text shadow tables and no views.
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // A table left out of this list cannot be observed for changes, even though the DAOs can
        // still write to it.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "music_playing_time",
                "slide_distance", "call_log_duration", "unlock_times", "photo_times",
                "charge_duration_base","charge_time", "photo_city_num");
    }

    // Wraps the schema callbacks below in a RoomOpenHelper, then asks the configured factory for
    // the SQLite helper that opens the named file with them.
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 4 is the schema version. Raising it without a migration from the old version makes Room
        // either drop and recreate the tables or fail, depending on the builder settings.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
            // Runs when the file is first created, and again after dropAllTables during a
            // destructive migration. IF NOT EXISTS keeps a rerun from failing on tables that are
            // already present.
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Only id is NOT NULL here, so playing_time and date may hold nulls, unlike the
                // value columns of the other tables.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `music_playing_time` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playing_time` INTEGER, `date` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `slide_distance` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sliding_distance` REAL NOT NULL, `time_stamp` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `call_log_duration` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `duration` INTEGER NOT NULL, `time_stamp` TEXT)");
                // Inserting a second call_log_duration row with the same time_stamp hits a
                // constraint error unless the insert names a conflict strategy. Several null
                // time_stamps are still allowed, because SQLite treats nulls as distinct in a
                // unique index.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_call_log_duration_time_stamp` ON `call_log_duration` (`time_stamp`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `unlock_times` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `times` INTEGER NOT NULL, `time_stamp` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `photo_times` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `photo_times` INTEGER NOT NULL, `time_stamp` TEXT)");
                // Unlike the other tables, time_stamp here is an INTEGER and may not be null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `charge_duration_base` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time_stamp` INTEGER NOT NULL, `type` INTEGER NOT NULL, `battery_level` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `charge_time` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time_stamp` TEXT, `charge_time` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `photo_city_num` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time_stamp` TEXT, `locality` INTEGER NOT NULL, `locality_name` TEXT, `area` TEXT, `content_url` TEXT)");
                // The single row (id 42) stores the schema identity hash, which later opens
                // compare with the first hash passed to RoomOpenHelper below. The two strings must
                // change together.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8a2f10b2897e3062d6a187990a26c71c')");
            }

            // Used for destructive migration. It drops all eight tables and then tells each
            // registered callback, before the tables are rebuilt by createAllTables.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `music_playing_time`");
                _db.execSQL("DROP TABLE IF EXISTS `slide_distance`");
                _db.execSQL("DROP TABLE IF EXISTS `call_log_duration`");
                _db.execSQL("DROP TABLE IF EXISTS `unlock_times`");
                _db.execSQL("DROP TABLE IF EXISTS `photo_times`");
                _db.execSQL("DROP TABLE IF EXISTS `charge_duration_base`");
                _db.execSQL("DROP TABLE IF EXISTS `charge_time`");
                _db.execSQL("DROP TABLE IF EXISTS `photo_city_num`");
                // mCallbacks is null when the builder registered no callbacks, which is why every
                // notifying loop checks it first.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // Only notifies callbacks; the tables themselves are made in createAllTables.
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
                // The open database is stored and the invalidation tracker set up before any
                // callback runs, so a callback's onOpen sees a database that is already tracked.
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
                // Removes the triggers Room uses to keep full-text tables in sync before a
                // migration alters tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Compares each expected table layout with the one found in the database.
            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(
                    SupportSQLiteDatabase _db) {
                // Expected layout of music_playing_time. The Column arguments are, in order: name,
                // declared type, NOT NULL flag, position in the primary key (0 when not a key
                // column) and default value.
                final HashMap<String, TableInfo.Column> _columnsMusicPlayingTime = new HashMap<String, TableInfo.Column>(3);
                // id is (true, 1): not null and first in the primary key. playing_time below is
                // (false, 0): nullable and not a key column, matching its CREATE statement.
                _columnsMusicPlayingTime.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsMusicPlayingTime.put("playing_time", new TableInfo.Column("playing_time", "INTEGER", false, 0, null, 1));
                _columnsMusicPlayingTime.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMusicPlayingTime = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMusicPlayingTime = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMusicPlayingTime = new TableInfo("music_playing_time", _columnsMusicPlayingTime, _foreignKeysMusicPlayingTime, _indicesMusicPlayingTime);
                // Reads the columns, foreign keys and indices actually present in the open file,
                // so that TableInfo equality can compare them with the expected set.
                final TableInfo _existingMusicPlayingTime = TableInfo.read(_db, "music_playing_time");
                // The first mismatch ends validation and leaves the remaining tables unchecked.
                // The failed result carries both layouts plus the entity class, so the error shows
                // what differs.
                if (!_infoMusicPlayingTime.equals(_existingMusicPlayingTime)) {
                    return new RoomOpenHelper.ValidationResult(false, "music_playing_time(com.ixlalor.onestorysdk.library.entity.MusicPlayingTime).\n"
                            + " Expected:\n" + _infoMusicPlayingTime + "\n"
                            + " Found:\n" + _existingMusicPlayingTime);
                }
                final HashMap<String, TableInfo.Column> _columnsSlideDistance = new HashMap<String, TableInfo.Column>(3);
                _columnsSlideDistance.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                // (REAL, true) matches sliding_distance REAL NOT NULL, so a nullable
                // sliding_distance in an existing file fails this check.
                _columnsSlideDistance.put("sliding_distance", new TableInfo.Column("sliding_distance", "REAL", true, 0, null, 1));
                _columnsSlideDistance.put("time_stamp", new TableInfo.Column("time_stamp", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSlideDistance = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSlideDistance = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSlideDistance = new TableInfo("slide_distance", _columnsSlideDistance, _foreignKeysSlideDistance, _indicesSlideDistance);
                final TableInfo _existingSlideDistance = TableInfo.read(_db, "slide_distance");
                if (!_infoSlideDistance.equals(_existingSlideDistance)) {
                    return new RoomOpenHelper.ValidationResult(false, "slide_distance(com.ixlalor.onestorysdk.library.entity.SlideInfo).\n"
                            + " Expected:\n" + _infoSlideDistance + "\n"
                            + " Found:\n" + _existingSlideDistance);
                }
                final HashMap<String, TableInfo.Column> _columnsCallLogDuration = new HashMap<String, TableInfo.Column>(3);
                _columnsCallLogDuration.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsCallLogDuration.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
                _columnsCallLogDuration.put("time_stamp", new TableInfo.Column("time_stamp", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCallLogDuration = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCallLogDuration = new HashSet<TableInfo.Index>(1);
                // The index is part of the comparison. A file whose call_log_duration lacks this
                // index, or has it non-unique, fails even when every column matches.
                _indicesCallLogDuration.add(new TableInfo.Index("index_call_log_duration_time_stamp", true, Arrays.asList("time_stamp")));
                final TableInfo _infoCallLogDuration = new TableInfo("call_log_duration", _columnsCallLogDuration, _foreignKeysCallLogDuration, _indicesCallLogDuration);
                final TableInfo _existingCallLogDuration = TableInfo.read(_db, "call_log_duration");
                if (!_infoCallLogDuration.equals(_existingCallLogDuration)) {
                    return new RoomOpenHelper.ValidationResult(false, "call_log_duration(com.ixlalor.onestorysdk.library.entity.CallLogInfo).\n"
                            + " Expected:\n" + _infoCallLogDuration + "\n"
                            + " Found:\n" + _existingCallLogDuration);
                }
                final HashMap<String, TableInfo.Column> _columnsUnlockTimes = new HashMap<String, TableInfo.Column>(3);
                _columnsUnlockTimes.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsUnlockTimes.put("times", new TableInfo.Column("times", "INTEGER", true, 0, null, 1));
                _columnsUnlockTimes.put("time_stamp", new TableInfo.Column("time_stamp", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUnlockTimes = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUnlockTimes = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUnlockTimes = new TableInfo("unlock_times", _columnsUnlockTimes, _foreignKeysUnlockTimes, _indicesUnlockTimes);
                final TableInfo _existingUnlockTimes = TableInfo.read(_db, "unlock_times");
                if (!_infoUnlockTimes.equals(_existingUnlockTimes)) {
                    return new RoomOpenHelper.ValidationResult(false, "unlock_times(com.ixlalor.onestorysdk.library.entity.UnlockInfo).\n"
                            + " Expected:\n" + _infoUnlockTimes + "\n"
                            + " Found:\n" + _existingUnlockTimes);
                }
                final HashMap<String, TableInfo.Column> _columnsPhotoTimes = new HashMap<String, TableInfo.Column>(3);
                _columnsPhotoTimes.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsPhotoTimes.put("photo_times", new TableInfo.Column("photo_times", "INTEGER", true, 0, null, 1));
                _columnsPhotoTimes.put("time_stamp", new TableInfo.Column("time_stamp", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPhotoTimes = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPhotoTimes = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPhotoTimes = new TableInfo("photo_times", _columnsPhotoTimes, _foreignKeysPhotoTimes, _indicesPhotoTimes);
                final TableInfo _existingPhotoTimes = TableInfo.read(_db, "photo_times");
                if (!_infoPhotoTimes.equals(_existingPhotoTimes)) {
                    return new RoomOpenHelper.ValidationResult(false, "photo_times(com.ixlalor.onestorysdk.library.entity.PhotoInfo).\n"
                            + " Expected:\n" + _infoPhotoTimes + "\n"
                            + " Found:\n" + _existingPhotoTimes);
                }
                // Four columns here, with time_stamp expected as INTEGER NOT NULL; a file where it
                // is TEXT, as in the other tables, is rejected.
                final HashMap<String, TableInfo.Column> _columnsChargeDurationBase = new HashMap<String, TableInfo.Column>(4);
                _columnsChargeDurationBase.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsChargeDurationBase.put("time_stamp", new TableInfo.Column("time_stamp", "INTEGER", true, 0, null, 1));
                _columnsChargeDurationBase.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                _columnsChargeDurationBase.put("battery_level", new TableInfo.Column("battery_level", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysChargeDurationBase = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesChargeDurationBase = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoChargeDurationBase = new TableInfo("charge_duration_base", _columnsChargeDurationBase, _foreignKeysChargeDurationBase, _indicesChargeDurationBase);
                final TableInfo _existingChargeDurationBase = TableInfo.read(_db, "charge_duration_base");
                if (!_infoChargeDurationBase.equals(_existingChargeDurationBase)) {
                    return new RoomOpenHelper.ValidationResult(false, "charge_duration_base(com.ixlalor.onestorysdk.library.entity.ChargeBaseInfo).\n"
                            + " Expected:\n" + _infoChargeDurationBase + "\n"
                            + " Found:\n" + _existingChargeDurationBase);
                }
                final HashMap<String, TableInfo.Column> _columnsChargeTime = new HashMap<String, TableInfo.Column>(3);
                _columnsChargeTime.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsChargeTime.put("time_stamp", new TableInfo.Column("time_stamp", "TEXT", false, 0, null, 1));
                _columnsChargeTime.put("charge_time", new TableInfo.Column("charge_time", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysChargeTime = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesChargeTime = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoChargeTime = new TableInfo("charge_time", _columnsChargeTime, _foreignKeysChargeTime, _indicesChargeTime);
                final TableInfo _existingChargeTime = TableInfo.read(_db, "charge_time");
                if (!_infoChargeTime.equals(_existingChargeTime)) {
                    return new RoomOpenHelper.ValidationResult(false, "charge_time(com.ixlalor.onestorysdk.library.entity.ChargeInfo).\n"
                            + " Expected:\n" + _infoChargeTime + "\n"
                            + " Found:\n" + _existingChargeTime);
                }
                // Six columns, of which only id and locality may not be null.
                final HashMap<String, TableInfo.Column> _columnsPhotoCityNum = new HashMap<String, TableInfo.Column>(6);
                _columnsPhotoCityNum.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsPhotoCityNum.put("time_stamp", new TableInfo.Column("time_stamp", "TEXT", false, 0, null, 1));
                _columnsPhotoCityNum.put("locality", new TableInfo.Column("locality", "INTEGER", true, 0, null, 1));
                _columnsPhotoCityNum.put("locality_name", new TableInfo.Column("locality_name", "TEXT", false, 0, null, 1));
                _columnsPhotoCityNum.put("area", new TableInfo.Column("area", "TEXT", false, 0, null, 1));
                _columnsPhotoCityNum.put("content_url", new TableInfo.Column("content_url", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPhotoCityNum = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPhotoCityNum = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPhotoCityNum = new TableInfo("photo_city_num", _columnsPhotoCityNum, _foreignKeysPhotoCityNum, _indicesPhotoCityNum);
                final TableInfo _existingPhotoCityNum = TableInfo.read(_db, "photo_city_num");
                if (!_infoPhotoCityNum.equals(_existingPhotoCityNum)) {
                    return new RoomOpenHelper.ValidationResult(false, "photo_city_num(com.ixlalor.onestorysdk.library.entity.PhotoCityInfo).\n"
                            + " Expected:\n" + _infoPhotoCityNum + "\n"
                            + " Found:\n" + _existingPhotoCityNum);
                }
                // Reached only after all eight tables matched their expected layouts.
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {}
        }, "8a2f10b2897e3062d6a187990a26c71c", "0f593dc16942788601139a721387b812");
        // Only the context, file name and callback are set. A null name gives an in-memory
        // database with nothing written to disk.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory comes from the builder configuration, so the concrete helper class is chosen
        // there, not here.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    // Double-checked lazy creation. The unlocked read returns the cached DAO on every call after
    // the first, and the second check inside the lock stops two threads that both saw null from
    // building two instances.
    @Override
    public CallLogDurationDao callLogDurationDao() {
        if (callLogDao != null) {
            return callLogDao;
        } else {
            synchronized (this) {
                if (callLogDao == null) {
                    callLogDao = new CallLogDurationDao_Impl(this);
                }
                return callLogDao;
            }
        }
    }

    @Override
    public CallLogDao photoCityDao() {
        // Same double-checked pattern as callLogDurationDao. It locks on this, so it also waits while
        // another getter is building its DAO.
        if (photoCityDao != null) {
            return photoCityDao;
        } else {
            synchronized (this) {
                if (photoCityDao == null) {
                    photoCityDao = new CallLogDao_Impl(this);
                }
                return photoCityDao;
            }
        }
    }

    // Same pattern: builds a PhotoTimesDao_Impl once and keeps it in photoDao.
    @Override
    public PhotoTimesDao photoTimesDao() {
        if (photoDao != null) {
            return photoDao;
        } else {
            synchronized (this) {
                if (photoDao == null) {
                    photoDao = new PhotoTimesDao_Impl(this);
                }
                return photoDao;
            }
        }
    }

    // Same pattern: returns a PhotoDao, built as PhotoDao_Impl and kept in unlockDao.
    @Override
    public PhotoDao unlockTimesDao() {
        if (unlockDao != null) {
            return unlockDao;
        } else {
            synchronized (this) {
                if (unlockDao == null) {
                    unlockDao = new PhotoDao_Impl(this);
                }
                return unlockDao;
            }
        }
    }

    // Same pattern: builds a SlideDistanceDao_Impl once and keeps it in slideDao.
    @Override
    public SlideDistanceDao slideDistanceDao() {
        if (slideDao != null) {
            return slideDao;
        } else {
            synchronized (this) {
                if (slideDao == null) {
                    slideDao = new SlideDistanceDao_Impl(this);
                }
                return slideDao;
            }
        }
    }

    // Same pattern: returns a ChargeDao, built as ChargeDao_Impl and kept in musicDao.
    @Override
    public ChargeDao musicPlayingTimeDao() {
        if (musicDao != null) {
            return musicDao;
        } else {
            synchronized (this) {
                if (musicDao == null) {
                    musicDao = new ChargeDao_Impl(this);
                }
                return musicDao;
            }
        }
    }

    // Same pattern: builds a ChargeTimeDao_Impl once and keeps it in chargeDao.
    @Override
    public ChargeTimeDao chargeTimeDao() {
        if (chargeDao != null) {
            return chargeDao;
        } else {
            synchronized (this) {
                if (chargeDao == null) {
                    chargeDao = new ChargeTimeDao_Impl(this);
                }
                return chargeDao;
            }
        }
    }

    /** The number in the first column of the query's row for the range start to end (0 when no row counts): the DAOs' totals. */
    static double queryTotal(RoomDatabase db, String sql, long start, long end) {
        // The sql must hold exactly two ? placeholders, with start bound to the first and end to
        // the second. acquire hands out a pooled statement, which release in the finally block
        // returns.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 2);
        _statement.bindLong(1, start);
        _statement.bindLong(2, end);
        // Fails if a coroutine transaction is open and this thread is not running it, since this
        // blocking query would not join that transaction.
        db.assertNotSuspendingTransaction();
        // false: the cursor is read in place rather than copied into memory, and no cancellation
        // signal is attached.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            // Example: for a query summing a column over rows whose times fall between start and
            // end, two matching rows of 2.5 and 4 yield 6.5. moveToFirst is false only when the
            // query returns no row at all.
            return _cursor.moveToFirst() ? _cursor.getDouble(0) : 0;
        } finally {
            // Both run on every path, including when getDouble throws, so neither the cursor nor
            // the pooled statement is leaked.
            _cursor.close();
            _statement.release();
        }
    }
}
