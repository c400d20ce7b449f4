/*
 * Turns query results into JSON for migration. Each cursor row becomes a JSON object mapping
 * column name to string value, minus the excluded columns, and the rows are collected into a JSON
 * array.
 */
package com.platform.usercenter.account.storage.datahandle

import android.database.Cursor
import com.platform.usercenter.account.base.StorageTechnologyTrace
import com.platform.usercenter.provider.AccountTrace
import com.platform.usercenter.tools.io.Cursors
import com.platform.usercenter.tools.log.UCLogUtil
import org.json.JSONArray
import org.json.JSONObject

// Columns that are left out of the migrated rows.
private val NO_SAVE_FIELD = arrayOf("nearmeName", "keBi", "isDefault", "firstName", "lastName")

internal object CursorMigrateHelper {

    // Reads from the cursor's current position to the end. Values come from getString, so numbers
    // become strings, and a null column leaves its key out because JSONObject.put removes the key
    // for null. Example: a row with id 7, token null and nearmeName x becomes {"id":"7"}.
    private fun migrateExt(cursor: Cursor, array: JSONArray) {
        while (cursor.moveToNext()) {
            val jsonObject = JSONObject()
            for (m in 0 until cursor.columnCount) {
                val name = cursor.getColumnName(m)
                if (!NO_SAVE_FIELD.any {
                        it == name
                    }) {
                    jsonObject.put(name, cursor.getString(m))
                }
            }
            array.put(jsonObject)
        }
    }

    fun migrate(cursor: Cursor): JSONArray? {
        if (Cursors.isNullOrEmpty(cursor)) {
            return null
        }
        val array = JSONArray()
        try {
            migrateExt(cursor, array)
        } catch (e: Exception) {
            val msg = "readSqlData ${e.message}"
            UCLogUtil.e("CursorMigrateHelper", msg)
            AccountTrace.upload(StorageTechnologyTrace.migrate(msg, "CursorMigrateHelper"))
        } finally {
            // The cursor is closed here in every case, so callers must not read it again.
            Cursors.close(cursor)
        }
        // Returns null rather than an empty array, so callers such as readSql skip their callback.
        return array.takeIf { it.length() > 0 }
    }
}
