/*
 * Totals the times column of unlock_times for rows stamped within start and end through
 * RoomDBHelper_Impl.queryTotal, and casts the result to int for PhotoDao's return type.
 */
package com.ixlalor.onestorysdk.library.storage.database;

import androidx.room.RoomDatabase;

/** Room's code for PhotoDao. */
public final class PhotoDao_Impl implements PhotoDao {
    private final RoomDatabase __db;

    public PhotoDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    @Override
    public int sumUnlockTimes(long start, long end) {
        return (int) RoomDBHelper_Impl.queryTotal(__db, "SELECT SUM(times) FROM unlock_times WHERE CAST(time_stamp AS INTEGER) BETWEEN ? AND ?", start, end);
    }
}
