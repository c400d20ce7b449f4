/*
 * Sums call durations through RoomDBHelper_Impl.queryTotal. CAST turns the text time stamps into
 * integers, so 999 compares below 1000 rather than as text, and BETWEEN includes both start and
 * end.
 */
package com.ixlalor.onestorysdk.library.storage.database;

import androidx.room.RoomDatabase;

/** Room's code for CallLogDurationDao. */
public final class CallLogDurationDao_Impl implements CallLogDurationDao {
    private final RoomDatabase __db;

    public CallLogDurationDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    @Override
    public int sumCallDuration(long start, long end) {
        return (int) RoomDBHelper_Impl.queryTotal(__db, "SELECT SUM(duration) FROM call_log_duration WHERE CAST(time_stamp AS INTEGER) BETWEEN ? AND ?", start, end);
    }
}
