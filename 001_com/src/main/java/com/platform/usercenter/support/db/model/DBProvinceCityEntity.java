package com.platform.usercenter.support.db.model;

import com.platform.usercenter.support.dbwrapper.core.NearmeEntity;

/**
 * A province or city of the address lists; dbtype tells which list it belongs to.
 */
public class DBProvinceCityEntity extends NearmeEntity {
    public int dbtype;
}
