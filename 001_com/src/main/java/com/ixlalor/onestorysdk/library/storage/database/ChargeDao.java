package com.ixlalor.onestorysdk.library.storage.database;

import androidx.room.Dao;
import androidx.room.Query;

/** Room DAO of the one-story database's music_playing_time table (the music played); RoomDBHelper hands it out. */
@Dao
public interface ChargeDao {
    /** The total of the rows recorded (time stamps in ms) from start to end. */
    @Query("SELECT SUM(playing_time) FROM music_playing_time WHERE CAST(date AS INTEGER) BETWEEN :start AND :end")
    long sumPlayingTime(long start, long end);
}
