/*
 * Converts the rows of a database cursor into a JSON array of objects keyed by column name. Every
 * value is read as a string, and any column listed in excludedColumns is left out.
 * cursorToJsonArray closes the cursor on every path except a null cursor. It returns null when the
 * cursor is null, has no rows, or yields no converted rows.
 */
package app.usercenter;

import android.database.Cursor;

import account.nearlog.LogUtil2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CursorMigrateUtil {

    // Columns that are never copied into the JSON rows
    public static String[] excludedColumns = {"nearmeName", "", "isDefault", "firstName", "lastName"};

    public static JSONArray cursorToJsonArray(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        // An empty cursor is closed here because it returns before the finally block that closes
        // it otherwise.
        if (cursor.getCount() < 1) {
            cursor.close();
            return null;
        }
        JSONArray jSONArray = new JSONArray();
        try {
            readRows(cursor, jSONArray);
        } catch (Exception e) {
            LogUtil2.logWarningTagged("AcCursorMigrateUtil", "CursorMigrateHelper readSqlData" + e.getMessage());
        } finally {
            cursor.close();
        }
        if (jSONArray.length() == 0) {
            return null;
        }
        return jSONArray;
    }

    public static void readRows(Cursor cursor, JSONArray jSONArray) throws JSONException {
        while (cursor.moveToNext()) {
            JSONObject jSONObject = new JSONObject();
            int columnCount = cursor.getColumnCount();
            for (int i = 0; i < columnCount; i++) {
                String columnName = cursor.getColumnName(i);
                boolean excluded = false;
                String[] strArr = excludedColumns;
                int length = strArr.length;
                int i2 = 0;
                while (true) {
                    if (i2 >= length) {
                        break;
                    } else if (strArr[i2].equalsIgnoreCase(columnName)) {
                        excluded = true;
                        break;
                    } else {
                        i2++;
                    }
                }
                if (!excluded) {
                    // getString reads every column type as text, so numeric columns become JSON
                    // strings.
                    jSONObject.put(columnName, cursor.getString(i));
                }
            }
            jSONArray.put(jSONObject);
        }
    }

}
