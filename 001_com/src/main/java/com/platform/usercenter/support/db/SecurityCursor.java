/*
 * Wraps a Cursor so that getString returns Base64-decoded text for any non-empty value in a column
 * not on the ignore list, while the numeric getters pass straight through.
 */
package com.platform.usercenter.support.db;

import android.database.Cursor;
import android.database.CursorWrapper;
import android.text.TextUtils;

import com.heytap.usercenter.accountsdk.helper.Base64Helper;

import java.util.List;

public class SecurityCursor extends CursorWrapper {

    private final List<String> mIgnoreNames;

    public SecurityCursor(Cursor cursor, List<String> ignoreNames) {
        super(cursor);
        this.mIgnoreNames = ignoreNames;
    }

    @Override
    public String getString(int columnIndex) {
        String base64 = super.getString(columnIndex);
        // Null or empty values return without decoding. Any non-empty value reaches
        // mIgnoreNames.contains, so the list given to the constructor must be non-null.
        if (TextUtils.isEmpty(base64)) {
            return base64;
        }
        String column = getColumnName(columnIndex);
        if (mIgnoreNames.contains(column)) {
            return base64;
        }
        return Base64Helper.base64Decode(base64);
    }

    @Override
    public double getDouble(int columnIndex) {
        return super.getDouble(columnIndex);
    }

    @Override
    public int getInt(int columnIndex) {
        return super.getInt(columnIndex);
    }

    @Override
    public float getFloat(int columnIndex) {
        return super.getFloat(columnIndex);
    }
}
