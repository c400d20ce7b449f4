// Stand-in for the app-market OAPS SDK's cursor helper (outside code): turns a market's answer cursor into maps and a map into a one-row cursor.
package com.fenrenia.oaps;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CursorMapConverter {

    /**
     * The request as it is sent on: a copy of the caller's map.
     */
    public static Map<String, Object> prepareRequest(Context context, Map<String, Object> request) {
        return request == null ? new HashMap<>() : new HashMap<>(request);
    }

    /**
     * Every row of the cursor, each column by name.
     */
    public static List<Map<String, Object>> readCursor(Cursor cursor) {
        List<Map<String, Object>> rows = new ArrayList<>();
        if (cursor == null) {
            return rows;
        }
        try {
            while (cursor.moveToNext()) {
                Map<String, Object> row = new HashMap<>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    row.put(cursor.getColumnName(i), cursor.getString(i));
                }
                rows.add(row);
            }
        } catch (Throwable t) {
            rows.clear();
        }
        return rows;
    }

    /**
     * The first row, or an empty map.
     */
    public static Map<String, Object> toResponseMap(List<Map<String, Object>> rows) {
        return rows == null || rows.isEmpty() ? new HashMap<>() : rows.get(0);
    }

    public static Cursor toCursor(Map<String, Object> map) {
        String[] columns = map.keySet().toArray(new String[0]);
        MatrixCursor cursor = new MatrixCursor(columns);
        Object[] row = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            row[i] = map.get(columns[i]);
        }
        cursor.addRow(row);
        return cursor;
    }
}
