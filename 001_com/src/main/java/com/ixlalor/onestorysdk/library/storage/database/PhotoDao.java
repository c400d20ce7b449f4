package com.ixlalor.onestorysdk.library.storage.database;

import androidx.room.Dao;
import androidx.room.Query;

/** Room DAO of the one-story database's unlock_times table (the screen unlocks); RoomDBHelper hands it out. */
@Dao
public interface PhotoDao {
    /** The total of the rows recorded (time stamps in ms) from start to end. */
    @Query("SELECT SUM(times) FROM unlock_times WHERE CAST(time_stamp AS INTEGER) BETWEEN :start AND :end")
    int sumUnlockTimes(long start, long end);
}
