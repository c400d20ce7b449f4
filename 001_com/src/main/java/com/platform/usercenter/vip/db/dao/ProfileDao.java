package com.platform.usercenter.vip.db.dao;

import androidx.room.Dao;

/**
 * Access to the "user_profileinfo" table of VipDatabase (the signed-in user's profile); the member pages keep these values in
 * memory, so nothing is queried here yet.
 */
@Dao
public interface ProfileDao {
}
