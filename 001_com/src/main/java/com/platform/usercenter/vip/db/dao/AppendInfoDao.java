package com.platform.usercenter.vip.db.dao;

import androidx.room.Dao;

/**
 * Access to the "user_infoappendinfo" table of VipDatabase (the user's identity and property extras); the member pages keep these values in
 * memory, so nothing is queried here yet.
 */
@Dao
public interface AppendInfoDao {
}
