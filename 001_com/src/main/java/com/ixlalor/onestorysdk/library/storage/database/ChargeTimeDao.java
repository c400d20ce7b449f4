package com.ixlalor.onestorysdk.library.storage.database;

import androidx.room.Dao;
import androidx.room.Query;

/** Room DAO of the one-story database's charge_time table (the charging times (ms)); RoomDBHelper hands it out. */
@Dao
public interface ChargeTimeDao {
    /** The total of the rows recorded (time stamps in ms) from start to end. */
    @Query("SELECT SUM(charge_time) FROM charge_time WHERE CAST(time_stamp AS INTEGER) BETWEEN :start AND :end")
    long sumChargeTime(long start, long end);
}
