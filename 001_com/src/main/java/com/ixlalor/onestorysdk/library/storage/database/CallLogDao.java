package com.ixlalor.onestorysdk.library.storage.database;

import androidx.room.Dao;

/** Room DAO of the one-story database; RoomDBHelper hands it out. */
@Dao
public interface CallLogDao {
}
