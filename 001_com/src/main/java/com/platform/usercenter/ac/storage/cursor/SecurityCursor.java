package com.platform.usercenter.ac.storage.cursor;

import android.database.Cursor;
import android.database.CursorWrapper;

import com.platform.usercenter.account.storage.datahandle.algorithm.RoomAlgorithm;

/**
 * The cursor handed to other apps over the account tables: the user name and account name,
 * stored encrypted with the row's userTime, come back decrypted; every other column as stored.
 */
public class SecurityCursor extends CursorWrapper {

    private static final String COLUMN_USER_TIME = "userTime";
    private static final String COLUMN_USER_NAME = "userName";
    private static final String COLUMN_ACCOUNT_NAME = "accountName";

    /** The ssoid of the account the rows belong to. */
    private final String mSsoid;

    public SecurityCursor(Cursor cursor, String ssoid) {
        super(cursor);
        mSsoid = ssoid;
    }

    @Override
    public String getString(int columnIndex) {
        String value = super.getString(columnIndex);
        String column = getColumnName(columnIndex);
        if (value == null || !(COLUMN_USER_NAME.equals(column) || COLUMN_ACCOUNT_NAME.equals(column))) {
            return value;
        }
        int userTimeIndex = getColumnIndex(COLUMN_USER_TIME);
        if (userTimeIndex < 0) {
            return value;
        }
        return RoomAlgorithm.INSTANCE.decrypt(super.getString(userTimeIndex), value);
    }
}
