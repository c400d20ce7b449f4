/*
 * Reads and writes message rows in the shared message database through one entity manager. A
 * per-instance read-write lock guards the work: writes take the write lock and queries take the
 * read lock. Messages are matched by tag and package name, and inserts and updates stamp them with
 * the current device language tag. Once-only messages, meaning once = 1 or strategy 'once', can be
 * listed and cleared. computeSettingMessage chooses the message for the settings bar from the full
 * list.
 */
package com.platform.usercenter.msgbox.dao;

import android.content.Context;

import com.platform.usercenter.support.dbwrapper.core.EntityManager;
import com.platform.usercenter.msgbox.entity.MessageEntity;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.json.JsonUtil;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class MessageItemManager {
    private MessageDbManagerFactory mFactory;
    private EntityManager mEntityManager;
    private ReentrantReadWriteLock mLock;
    private static MessageItemManager sInstance;

    private MessageItemManager(Context context) {
        mFactory = MessageDbManagerFactory.getInstance(context.getApplicationContext());
        mEntityManager = mFactory.createEntityManager();
        mLock = new ReentrantReadWriteLock();
    }

    public static synchronized MessageItemManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MessageItemManager(context);
        }
        return sInstance;
    }

    public boolean clearOnceMsg() {
        boolean flag = false;
        try {
            mLock.writeLock().lock();
            flag = mEntityManager.execSQL("delete from MessageEntity where once = 1 or strategy = 'once'");
        } finally {
            mLock.writeLock().unlock();
            // The re-query and logging in the finally block run after the write lock is released,
            // and they run even if the delete throws.
            List<MessageEntity> list = queryAll();
            if (Lists.isNullOrEmpty(list)) {
                UCLogUtil.d("clearOnceMsg list is null ");
            } else {
                UCLogUtil.d("clearOnceMsg list is  " + list.size());
                for (MessageEntity entity : list) {
                    UCLogUtil.d("clearOnceMsg entity is " + JsonUtil.toJson(entity));
                }
            }
        }
        return flag;
    }

    /**
     * 数据恢复默认的设置栏消息
     */
    public boolean clearSettingMessage() {
        try {
            mLock.writeLock().lock();
            // Blanks pBtn on every row. The result is whatever execSQL reports.
            return mEntityManager.execSQL("update MessageEntity set pBtn=''");

        } finally {
            mLock.writeLock().unlock();
        }
    }

    /**
     * 根据优先级从数据库计算现在设置栏的消息是什么
     */
    public MessageEntity computeSettingMessage() {
        List<MessageEntity> list = queryAll();
        if (list == null)
            return null;
        MessageEntity messageEntity = null;
        for (MessageEntity temp : list) {
            // The lowest priority value wins, and ties go to the later createTime. For example,
            // priorities 2 and 1 pick the 1, and two rows at priority 1 pick the newer one. An
            // empty list returns null, just as a null list does.
            if (messageEntity == null || (messageEntity.priority > temp.priority)
                    || (messageEntity.priority == temp.priority && messageEntity.createTime < temp.createTime)) {
                messageEntity = temp;
            }
        }
        return messageEntity;
    }

    public boolean del(MessageEntity entity) {
        try {
            mLock.writeLock().lock();
            // A null entity returns false without touching the database. The lock is still taken
            // and then released.
            if (entity == null) {
                return false;
            }
            // quotes are doubled so the values stay inside their SQL literals
            return mEntityManager.execSQL("delete from MessageEntity where tag = '" + String.valueOf(entity.tag).replace("'", "''")
                    + "' and packageName = '" + String.valueOf(entity.packageName).replace("'", "''") + "'");
        } finally {
            mLock.writeLock().unlock();
        }
    }

    public void insert(MessageEntity entity) {
        try {
            mLock.writeLock().lock();
            // The caller's entity is changed here: its language tag is overwritten before it is
            // persisted.
            entity.languageTag = UCDeviceInfoUtil.getLanguageTag();
            mEntityManager.persist(entity);
        } finally {
            mLock.writeLock().unlock();
        }
    }

    public List<MessageEntity> queryAll() {
        try {
            mLock.readLock().lock();
            // Returns every row, newest first by createTime.
            return mEntityManager.query(MessageEntity.class, false, null, null, null, null, "createTime desc", null);
        } finally {
            mLock.readLock().unlock();
        }
    }

    public List<MessageEntity> queryByOnceMsgs() {
        try {
            mLock.readLock().lock();
            // The bound arguments match the same rows that clearOnceMsg deletes.
            String selection = "once = ? or strategy = ?";
            String[] selectionArgs = new String[]{"1", "once"};
            return mEntityManager.query(MessageEntity.class, false, selection, selectionArgs, null, null, "createTime desc", null);
        } finally {
            mLock.readLock().unlock();
        }
    }

    public boolean update(MessageEntity entity) {
        boolean flag = false;
        try {
            mLock.writeLock().lock();
            if (entity == null) {
                return false;
            }
            // The language tag is set on the caller's entity even when no matching row exists.
            entity.languageTag = UCDeviceInfoUtil.getLanguageTag();
            // Update only replaces an existing row found by tag and package name. If no row is
            // found, it returns false and writes nothing.
            MessageEntity databaseEntity = (MessageEntity) mEntityManager.find(entity.getClass(), entity.tag, entity.packageName);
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
