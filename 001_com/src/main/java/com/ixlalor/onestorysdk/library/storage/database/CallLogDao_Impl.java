/*
 * Answers CallLogDao's query through RoomDBHelper_Impl.queryTotal on the database handed in,
 * binding start and end to the two placeholders in that order, and casts the count of distinct
 * locality names to int.
 */
package com.ixlalor.onestorysdk.library.storage.database;

import androidx.room.RoomDatabase;

/** Room's code for CallLogDao. */
public final class CallLogDao_Impl implements CallLogDao {
    private final RoomDatabase __db;

    public CallLogDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    @Override
    public int countPhotoCities(long start, long end) {
        return (int) RoomDBHelper_Impl.queryTotal(__db, "SELECT COUNT(DISTINCT locality_name) FROM photo_city_num WHERE CAST(time_stamp AS INTEGER) BETWEEN ? AND ?", start, end);
    }
}
