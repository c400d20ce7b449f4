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

    /** Closes an open cursor; a null or closed one is left alone. */
    public static void close(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
}
