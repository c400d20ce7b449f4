package com.ixlalor.onestorysdk.library.storage.database;

import androidx.room.Dao;
import androidx.room.Query;

/** Room DAO of the one-story database's photo_city_num table (the cities photos were taken in); RoomDBHelper hands it out. */
@Dao
public interface CallLogDao {
    /** The total of the rows recorded (time stamps in ms) from start to end. */
    @Query("SELECT COUNT(DISTINCT locality_name) FROM photo_city_num WHERE CAST(time_stamp AS INTEGER) BETWEEN :start AND :end")
    int countPhotoCities(long start, long end);
}
