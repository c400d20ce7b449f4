package com.platform.usercenter.vip.db.dao;

import androidx.room.Dao;

/**
 * Access to the "app_configs" table of VipDatabase (the tab configs of the member home); the member pages keep these values in
 * memory, so nothing is queried here yet.
 */
@Dao
public interface ConfigDao {
}
