/*
 * SQLiteOpenHelper for the message database, whose three tables are built from MessageEntity,
 * MulLanguageEntity and MsgBoxKvEntity through DBTableBuilder. Creation builds all three; upgrades
 * from below 6 rebuild the message and language tables and upgrades from below 7 add the key-value
 * table; any downgrade drops every user table and recreates them. The database getters are
 * synchronized, cache the last handles so close can shut both, and log rather than throw on
 * failure.
 */
package com.platform.usercenter.msgbox.helpler;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.platform.usercenter.support.dbwrapper.core.NearmeEntity;
import com.platform.usercenter.support.dbwrapper.util.DBTableBuilder;
import com.platform.usercenter.msgbox.entity.MessageEntity;
import com.platform.usercenter.msgbox.entity.MsgBoxKvEntity;
import com.platform.usercenter.msgbox.entity.MulLanguageEntity;
import com.platform.usercenter.tools.log.UCLogUtil;

/**
 * MessageItem相关打开数据库操作行为
 *
 */

public class MessageSqlOpenHelper extends SQLiteOpenHelper {

    private static final String TAG = MessageSqlOpenHelper.class.getSimpleName();
    private static final int DB_VER_6 = 6;
    private static final int DB_VER_7 = 7;
    private Class<? extends NearmeEntity> cls;
    private SQLiteDatabase readDB;
    private SQLiteDatabase writeDB;

    public MessageSqlOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                                int version, Class<? extends NearmeEntity> cls) {
        super(context, name, factory, version);
        this.cls = cls;
    }

    /**
     * delete all tables without tables describe the database's info.
     */
    private void dropAllTable(SQLiteDatabase dbDatabase) {
        String[] tables = getAllTableName(dbDatabase);
        if (tables != null) {
            for (String table : tables) {
                // android_metadata and sqlite_sequence are Android and SQLite bookkeeping tables
                // and are left in place.
                if (!"android_metadata".equals(table) && !"sqlite_sequence".equals(table)) {
                    dbDatabase.execSQL(DBTableBuilder.dropSQLStatement(table));
                }
            }
        }

        // Runs even when no table names were read, so the schema is rebuilt in every case.
        onCreate(dbDatabase);
    }


    private String[] getAllTableName(SQLiteDatabase db) {
        // distinct because index and trigger entries in sqlite_master share the tbl_name of their
        // table.
        String TABLENAMEQUERY = "select distinct tbl_name from Sqlite_master";
        Cursor cursor = db.rawQuery(TABLENAMEQUERY, null);
        String[] tableNames = null;
        if (null != cursor && cursor.moveToFirst()) {
            tableNames = new String[cursor.getCount()];
            int i = 0;
            do {
                String name = cursor.getString(0);
                tableNames[i++] = name;
            } while (cursor.moveToNext());
        }
        if (null != cursor) {
            cursor.close();
        }
        // null when the query returns no rows, not an empty array.
        return tableNames;
    }


    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        try {
            // On failure the field keeps its earlier value, which is null before the first success
            // or after close, so callers must handle a null return.
            readDB = super.getReadableDatabase();
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }
        return readDB;
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        try {
            writeDB = super.getWritableDatabase();
            writeDB.setLockingEnabled(false);
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }
        return writeDB;
    }

    @Override
    public synchronized void close() {
        try {
            // Clears each cached handle after closing it so the getters start over.
            if (readDB != null && readDB.isOpen()) {
                readDB.close();
                readDB = null;

            }

            if (writeDB != null && writeDB.isOpen()) {
                writeDB.close();
                writeDB = null;
            }

        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }

    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        onCreateDB(db);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Example: upgrading from 5 to 7 runs both blocks, rebuilding the message and language
        // tables and dropping their rows, then adding the key-value table; from 6 only the second
        // block runs.
        if (oldVersion < DB_VER_6) {
            db.execSQL(DBTableBuilder.dropSQLStatement(MessageEntity.class.getSimpleName()));
            db.execSQL(DBTableBuilder.dropSQLStatement(MulLanguageEntity.class.getSimpleName()));
            db.execSQL(DBTableBuilder.createSQLStatement(new MessageEntity()));
            db.execSQL(DBTableBuilder.createSQLStatement(new MulLanguageEntity()));
        }

        if (oldVersion < DB_VER_7) {
            db.execSQL(DBTableBuilder.createSQLStatement(new MsgBoxKvEntity()));
        }

    }

    /**
     * 降级策略
     *
     * @param db
     * @param oldVersion
     * @param newVersion
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any downgrade discards all stored data rather than migrating it.
        dropAllTable(db);
    }

    private void onCreateDB(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(DBTableBuilder.createSQLStatement(new MessageEntity()));
        sqLiteDatabase.execSQL(DBTableBuilder.createSQLStatement(new MulLanguageEntity()));
        sqLiteDatabase.execSQL(DBTableBuilder.createSQLStatement(new MsgBoxKvEntity()));
    }
}
