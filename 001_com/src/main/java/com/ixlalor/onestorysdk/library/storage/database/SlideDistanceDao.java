package com.ixlalor.onestorysdk.library.storage.database;

import androidx.room.Dao;
import androidx.room.Insert;

import com.ixlalor.onestorysdk.library.entity.SlideInfo;

/** Room DAO of the slide_distance table. */
@Dao
public interface SlideDistanceDao {
    @Insert
    void insert(SlideInfo slideInfo);
}
