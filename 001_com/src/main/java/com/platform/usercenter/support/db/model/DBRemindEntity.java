package com.platform.usercenter.support.db.model;

import com.platform.usercenter.support.dbwrapper.core.NearmeEntity;

/**
 * The reminders table (only its name is used).
 */
public class DBRemindEntity extends NearmeEntity {
}
