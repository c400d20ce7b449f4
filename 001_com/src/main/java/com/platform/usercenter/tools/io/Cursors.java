package com.platform.usercenter.tools.io;

import android.database.Cursor;

/**
 * Null-safe checks on a Cursor.
 */
public class Cursors {

    /** True for a null or closed cursor or one without rows. */
    public static boolean isNullOrEmpty(Cursor cursor) {
        return cursor == null || cursor.isClosed() || cursor.getCount() <= 0;
    }

    /** The text in the named column of the current row; null when the cursor has no such column. */
    public static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }

    /** The number in the named column of the current row; 0 when the cursor has no such column. */
    public static int getInt(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? 0 : cursor.getInt(index);
    }

    /** Closes an open cursor; a null or closed one is left alone. */
    public static void close(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
}
