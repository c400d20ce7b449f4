/*
 * Stores string values under string keys in the shared message database, one row per key. A
 * per-instance read-write lock surrounds the entity manager. A write replaces any value already
 * stored for the key. A read returns an empty string when no row exists.
 */
package com.platform.usercenter.msgbox.dao;

import android.content.Context;
import android.text.TextUtils;

import com.platform.usercenter.support.dbwrapper.core.EntityManager;
import com.platform.usercenter.msgbox.entity.MsgBoxKvEntity;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public class MsgBoxKvManager {
    private MessageDbManagerFactory mFactory;
    private EntityManager mEntityManager;
    private ReentrantReadWriteLock mLock;
    private static MsgBoxKvManager sInstance;

    private MsgBoxKvManager(Context context) {
        mFactory = MessageDbManagerFactory.getInstance(context.getApplicationContext());
        mEntityManager = mFactory.createEntityManager();
        mLock = new ReentrantReadWriteLock();
    }

    public static synchronized MsgBoxKvManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MsgBoxKvManager(context);
        }
        return sInstance;
    }

    public void insertOrUpdate(String key, String value) {
        // A null or empty key is dropped without any notice.
        if(TextUtils.isEmpty(key)){
            return;
        }
        try {
            // The entity is built before the lock is taken; only the persist call runs under the
            // write lock.
            MsgBoxKvEntity kvEntity = new MsgBoxKvEntity();
            kvEntity.key = key;
            kvEntity.value = value;
            mLock.writeLock().lock();
            mEntityManager.persistOrReplace(kvEntity);
        } finally {
            mLock.writeLock().unlock();
        }
    }

    public String queryByKey(String key) {
        try {
            mLock.readLock().lock();
            MsgBoxKvEntity kvEntity = (MsgBoxKvEntity) mEntityManager.find(MsgBoxKvEntity.class, new String[]{key});
            // A missing row and a row holding an empty value both return the empty string, so
            // callers cannot tell them apart. A stored null value comes back as null.
            if (kvEntity == null) {
                return "";
            } else {
                return kvEntity.value;
            }
        } finally {
            mLock.readLock().unlock();
        }
    }
}
