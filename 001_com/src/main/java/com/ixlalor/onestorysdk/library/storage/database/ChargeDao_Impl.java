/*
 * Sums playing_time over music_playing_time rows whose date column, cast to an integer, lies from
 * start to end inclusive, using RoomDBHelper_Impl.queryTotal and a cast to long.
 */
package com.ixlalor.onestorysdk.library.storage.database;

import androidx.room.RoomDatabase;

/** Room's code for ChargeDao. */
public final class ChargeDao_Impl implements ChargeDao {
    private final RoomDatabase __db;

    public ChargeDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    @Override
    public long sumPlayingTime(long start, long end) {
        return (long) RoomDBHelper_Impl.queryTotal(__db, "SELECT SUM(playing_time) FROM music_playing_time WHERE CAST(date AS INTEGER) BETWEEN ? AND ?", start, end);
    }
}
