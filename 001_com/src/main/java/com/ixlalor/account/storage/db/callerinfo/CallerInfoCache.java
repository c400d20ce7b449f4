/*
 * Keeps caller entries in one SQLite table through a single shared helper, with every column
 * stored as text. Each read and write is a synchronized method on that instance, so isEmpty,
 * isExpired, getAll, clear and insert never interleave with one another. isExpired works from
 * getAll, taking the newest parsable stamp.
 */
package com.ixlalor.account.storage.db.callerinfo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixlalor.account.data.entity.CallerInfoResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The caller list (package, sign), kept in a small database. A list stored more than a day ago is expired;
 * entries stamped "0" came with the app.
 */
public class CallerInfoCache extends SQLiteOpenHelper {
    private static final String TABLE = "caller_info";
    /**
     * One day in milliseconds, 86,400,000.
     */
    static final long MAX_AGE = TimeUnit.DAYS.toMillis(1);
    private static CallerInfoCache instance;

    private CallerInfoCache(Context context) {
        super(context, "caller_info.db", null, 1);
    }

    public static synchronized CallerInfoCache getInstance(Context context) {
        if (instance == null) {
            instance = new CallerInfoCache(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table has no key or uniqueness constraint, and every value, the timestamp included,
        // is stored as TEXT.
        db.execSQL("CREATE TABLE " + TABLE + " (packageName TEXT, signType TEXT, sign TEXT, updateTime TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized boolean isEmpty() {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE, null)) {
            // A result with no row and a count of zero both count as empty.
            return !c.moveToFirst() || c.getLong(0) == 0;
        }
    }

    /**
     * True when the newest entry was stored more than a day before now.
     */
    public synchronized boolean isExpired(long now) {
        // Starting at 0 means a table that is empty, or whose stamps are all "0" or unparsable,
        // reports expired for any present-day time.
        long newest = 0;
        for (CallerInfoResult.CallerInfoEntity e : getAll()) {
            try {
                // A stamp that is not a number, or is null, throws NumberFormatException and is
                // skipped instead of failing the check.
                newest = Math.max(newest, Long.parseLong(e.getUpdateTime()));
            } catch (NumberFormatException ignored) {
            }
        }
        // For example, newest 1,000,000 and now 87,400,001 differ by 86,400,001, which is over a
        // day, so the list is expired. Exactly one day apart is not expired.
        return now - newest > MAX_AGE;
    }

    public synchronized List<CallerInfoResult.CallerInfoEntity> getAll() {
        List<CallerInfoResult.CallerInfoEntity> list = new ArrayList<>();
        // The cursor indexes 0 to 3 read below follow this column order. Rows come back in
        // whatever order the database gives, and try-with-resources closes the cursor.
        try (Cursor c = getReadableDatabase().query(TABLE, new String[]{"packageName", "signType", "sign", "updateTime"},
                null, null, null, null, null)) {
            while (c.moveToNext()) {
                CallerInfoResult.CallerInfoEntity e = new CallerInfoResult.CallerInfoEntity();
                e.setPackageName(c.getString(0));
                e.setSignType(c.getString(1));
                e.setSign(c.getString(2));
                e.setUpdateTime(c.getString(3));
                list.add(e);
            }
        }
        return list;
    }

    public synchronized void clear() {
        // Removes every row and keeps the table.
        getWritableDatabase().delete(TABLE, null, null);
    }

    /**
     * Always adds a row. An entry for a package already stored is not replaced, so getAll returns
     * both rows.
     */
    public synchronized void insert(CallerInfoResult.CallerInfoEntity entity) {
        ContentValues v = new ContentValues();
        v.put("packageName", entity.getPackageName());
        v.put("signType", entity.getSignType());
        v.put("sign", entity.getSign());
        v.put("updateTime", entity.getUpdateTime());
        getWritableDatabase().insert(TABLE, null, v);
    }
}
