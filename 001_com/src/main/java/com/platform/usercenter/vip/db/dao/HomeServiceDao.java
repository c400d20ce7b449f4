package com.platform.usercenter.vip.db.dao;

import androidx.room.Dao;

/**
 * Access to the "home_services" table of VipDatabase (the service modules of the member home); the member pages keep these values in
 * memory, so nothing is queried here yet.
 */
@Dao
public interface HomeServiceDao {
}
