package com.ixlalor.onestorysdk.library.storage.database;

import androidx.room.Dao;
import androidx.room.Query;

/** Room DAO of the one-story database's photo_times table (the photos taken); RoomDBHelper hands it out. */
@Dao
public interface PhotoTimesDao {
    /** The total of the rows recorded (time stamps in ms) from start to end. */
    @Query("SELECT SUM(photo_times) FROM photo_times WHERE CAST(time_stamp AS INTEGER) BETWEEN :start AND :end")
    int sumPhotoTimes(long start, long end);
}
