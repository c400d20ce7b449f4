/*
 * Totals photo_times over rows stamped from start to end through RoomDBHelper_Impl.queryTotal on
 * the database this instance was built with, and returns the total as int.
 */
package com.ixlalor.onestorysdk.library.storage.database;

import androidx.room.RoomDatabase;

/** Room's code for PhotoTimesDao. */
public final class PhotoTimesDao_Impl implements PhotoTimesDao {
    private final RoomDatabase __db;

    public PhotoTimesDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    @Override
    public int sumPhotoTimes(long start, long end) {
        return (int) RoomDBHelper_Impl.queryTotal(__db, "SELECT SUM(photo_times) FROM photo_times WHERE CAST(time_stamp AS INTEGER) BETWEEN ? AND ?", start, end);
    }
}
