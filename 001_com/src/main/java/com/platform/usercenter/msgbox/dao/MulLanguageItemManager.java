/*
 * Keeps localized message text rows in the shared message database; each row carries a tag, a
 * package name and a language code. Every operation runs under a per-instance read-write lock:
 * delete, insert and update take the write lock, and queries take the read lock. Lookups can
 * select one message's text in one language, or every row for one language.
 */
package com.platform.usercenter.msgbox.dao;

import android.content.Context;

import com.platform.usercenter.support.dbwrapper.core.EntityManager;
import com.platform.usercenter.msgbox.entity.MulLanguageEntity;

import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class MulLanguageItemManager {
    private MessageDbManagerFactory mFactory;
    private EntityManager mEntityManager;
    private ReentrantReadWriteLock mLock;
    private static MulLanguageItemManager sInstance;

    private MulLanguageItemManager(Context context) {
        mFactory = MessageDbManagerFactory.getInstance(context.getApplicationContext());
        mEntityManager = mFactory.createEntityManager();
        mLock = new ReentrantReadWriteLock();
    }

    public static synchronized MulLanguageItemManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MulLanguageItemManager(context);
        }
        return sInstance;
    }

    /**
     * The condition has no languageCode, so this removes the rows for a tag and package in every
     * language. A null argument becomes the text null through String.valueOf.
     */
    public boolean del(String tag, String packageName) {
        try {
            mLock.writeLock().lock();
            // quotes are doubled so the values stay inside their SQL literals
            return mEntityManager.execSQL("delete from MulLanguageEntity where tag = '" + String.valueOf(tag).replace("'", "''")
                    + "' and packageName = '" + String.valueOf(packageName).replace("'", "''") + "'");
        } finally {
            mLock.writeLock().unlock();
        }
    }

    public void insert(MulLanguageEntity entity) {
        try {
            mLock.writeLock().lock();
            // Unlike update, this does not look for an existing row first.
            mEntityManager.persist(entity);
        } finally {
            mLock.writeLock().unlock();
        }
    }

    public List<MulLanguageEntity> queryAll() {
        try {
            mLock.readLock().lock();
            // There is no filter or ordering, so rows come back in whatever order the database
            // returns them.
            return mEntityManager.query(MulLanguageEntity.class, false, null, null, null, null, null, null);
        } finally {
            mLock.readLock().unlock();
        }
    }

    public List<MulLanguageEntity> queryByLanguageCode(String tag, String packageName, String languageCode) {
        try {
            mLock.readLock().lock();
            String selection = "tag = ? and packageName = ? and languageCode = ?";
            // The values are bound rather than joined into the SQL, so quotes in them need no
            // doubling.
            String[] selectionArgs = new String[]{tag, packageName, languageCode};
            return mEntityManager.query(MulLanguageEntity.class, false, selection, selectionArgs, null, null, null, null);
        } finally {
            mLock.readLock().unlock();
        }
    }

    public List<MulLanguageEntity> queryByLanguageCode(String languageCode) {
        try {
            mLock.readLock().lock();
            String selection = "languageCode = ?";
            String[] selectionArgs = new String[]{languageCode};
            return mEntityManager.query(MulLanguageEntity.class, false, selection, selectionArgs, null, null, null, null);
        } finally {
            mLock.readLock().unlock();
        }
    }

    public boolean update(MulLanguageEntity entity) {
        boolean flag = false;
        try {
            mLock.writeLock().lock();
            if (entity == null) {
                return false;
            }
            // The existence check uses only the tag and package name, not the language code. With
            // no match, nothing is written and false is returned.
            MulLanguageEntity databaseEntity = (MulLanguageEntity) mEntityManager.find(entity.getClass(), entity.tag, entity.packageName);
            if (databaseEntity == null) {
                return false;
            }
            mEntityManager.persistOrReplace(entity);
            flag = true;
        } finally {
            mLock.writeLock().unlock();
        }
        return flag;
    }
}
