package com.ixlalor.onestorysdk.library.storage.database;

import androidx.room.Dao;
import androidx.room.Query;

/** Room DAO of the one-story database's call_log_duration table (the calls' durations); RoomDBHelper hands it out. */
@Dao
public interface CallLogDurationDao {
    /** The total of the rows recorded (time stamps in ms) from start to end. */
    @Query("SELECT SUM(duration) FROM call_log_duration WHERE CAST(time_stamp AS INTEGER) BETWEEN :start AND :end")
    int sumCallDuration(long start, long end);
}
