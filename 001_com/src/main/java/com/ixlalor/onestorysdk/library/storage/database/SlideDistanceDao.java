package com.ixlalor.onestorysdk.library.storage.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.ixlalor.onestorysdk.library.entity.SlideInfo;

/** Room DAO of the slide_distance table. */
@Dao
public interface SlideDistanceDao {
    @Insert
    void insert(SlideInfo slideInfo);

    /** The distance slid from start to end (time stamps in ms). */
    @Query("SELECT SUM(sliding_distance) FROM slide_distance WHERE CAST(time_stamp AS INTEGER) BETWEEN :start AND :end")
    double sumDistance(long start, long end);
}
