package com.platform.usercenter.support.dbwrapper.core;

import android.content.Context;

/**
 * Builds the entity manager of one database; subclasses give the open helper.
 */
public abstract class EntityManagerFactory {

    private final Context mContext;
    private final String mDbName;

    public EntityManagerFactory(Context context, String dbName) {
        mContext = context;
        mDbName = dbName;
    }

    public abstract NearmeSqlLiteOpenHelper buildHelper(Context context, String dataBaseName);

    public EntityManager createEntityManager() {
        return new EntityManager(buildHelper(mContext, mDbName));
    }
}
