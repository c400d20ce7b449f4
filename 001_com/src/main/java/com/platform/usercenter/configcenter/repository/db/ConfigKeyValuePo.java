package com.platform.usercenter.configcenter.repository.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One stored config entry: its key, value, config version and any extra data.
 */
@Entity(tableName = "config_key_value_table")
public class ConfigKeyValuePo {

    @PrimaryKey(autoGenerate = true)
    public int id;

    public String key;

    public String value;

    public int version;

    public String extra;
}
