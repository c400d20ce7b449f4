package com.platform.usercenter.vip.db.dao;

import androidx.room.Dao;

/**
 * Access to the "service_groups" table of VipDatabase (the service groups of the member home); the member pages keep these values in
 * memory, so nothing is queried here yet.
 */
@Dao
public interface ServiceGroupDao {
}
