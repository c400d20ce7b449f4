/*
 * Sums charge_time over the charge_time rows stamped from start to end, both ends included,
 * through RoomDBHelper_Impl.queryTotal on the given database, and returns the total as long.
 */
package com.ixlalor.onestorysdk.library.storage.database;

import androidx.room.RoomDatabase;

/** Room's code for ChargeTimeDao. */
public final class ChargeTimeDao_Impl implements ChargeTimeDao {
    private final RoomDatabase __db;

    public ChargeTimeDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    @Override
    public long sumChargeTime(long start, long end) {
        return (long) RoomDBHelper_Impl.queryTotal(__db, "SELECT SUM(charge_time) FROM charge_time WHERE CAST(time_stamp AS INTEGER) BETWEEN ? AND ?", start, end);
    }
}
