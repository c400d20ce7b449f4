/*
 * Lazily creates one shared factory for the message_box database at version 7. The message,
 * key-value and multi-language managers each get their entity manager from this factory.
 * buildHelper wraps a MessageSqlOpenHelper that is registered with the MessageEntity class.
 */
package com.platform.usercenter.msgbox.dao;

import android.content.Context;

import com.platform.usercenter.support.dbwrapper.core.EntityManagerFactory;
import com.platform.usercenter.support.dbwrapper.core.NearmeSqlLiteOpenHelper;
import com.platform.usercenter.msgbox.entity.MessageEntity;
import com.platform.usercenter.msgbox.helpler.MessageSqlOpenHelper;

public class MessageDbManagerFactory extends EntityManagerFactory {
    public static final String DB_NAME = "message_box";
    public static final int DB_VERSION = 7;
    private static MessageDbManagerFactory sInstance;
    private NearmeSqlLiteOpenHelper mOpenHelper;
    private MessageSqlOpenHelper mSqlLiteOpenHelper;

    private MessageDbManagerFactory(Context context, String dbName) {
        super(context, dbName);
    }

    /**
     * Synchronized, so concurrent first calls still build only one instance. The context from the
     * first call is kept and later contexts are ignored.
     */
    public static synchronized MessageDbManagerFactory getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MessageDbManagerFactory(context, DB_NAME);
        }
        return sInstance;
    }

    @Override
    public NearmeSqlLiteOpenHelper buildHelper(Context context, String dbName) {
        // The helpers are built once, and the same wrapper is returned on later calls. The file
        // name gets a .db suffix, for example message_box.db.
        if (mSqlLiteOpenHelper == null) {
            mSqlLiteOpenHelper = new MessageSqlOpenHelper(context, dbName + ".db", null, DB_VERSION, MessageEntity.class);
            mOpenHelper = new NearmeSqlLiteOpenHelper(mSqlLiteOpenHelper);
        }
        return mOpenHelper;
    }
}
