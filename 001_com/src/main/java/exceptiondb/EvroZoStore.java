/*
 * Pages of cached crash rows are handed out by PendingRecordIterator, and new rows are built by
 * fillValues. A caller alternates next and remove: next always reads the oldest PAGE_SIZE rows, so
 * skipping remove returns the same page again.
 */
package exceptiondb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/** Reads and writes the exception cache; every access holds lock. */
public class EvroZoStore {
    public static final Object lock = new Object();
    // Rows handed out per page.
    public static final int PAGE_SIZE = 50;

    public static class StoreHolder {
        public static final EvroZoStore instance = new EvroZoStore();
    }

    /** Puts a record's columns into values; a record already cached adds one to its count. */
    public void fillValues(ContentValues values, ExceptionRecord record, ExceptionRecord cached) {
        // Clearing first lets one ContentValues be reused without leftover columns.
        values.clear();
        values.put("module_id", record.timestamp);
        values.put("md5", record.md5);
        values.put("module_version", record.moduleVersion);
        values.put("kv_properties", record.kvProperties);
        values.put("exception", record.exception);
        values.put("event_time", record.eventTime);
        // A crash already cached with count 3 is written with count 4; a new one starts at 1.
        values.put("count", cached == null ? 1 : cached.count + 1);
    }

    public void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /** Walks the cache page by page, oldest rows first; remove deletes the page last returned. */
    public class PendingRecordIterator {
        public boolean hasMore = true;
        private final List<ExceptionRecord> page = new ArrayList<>();

        public List<ExceptionRecord> next() {
            page.clear();
            synchronized (lock) {
                Cursor cursor = null;
                try {
                    SQLiteDatabase db = CacheDatabase.getWritableDatabase();
                    cursor = db.query(CacheDatabase.TABLE, null, null, null, null, null, "_id ASC",
                            String.valueOf(PAGE_SIZE));
                    while (cursor != null && cursor.moveToNext()) {
                        page.add(ExceptionRecord.fromCursor(cursor));
                    }
                } catch (Exception e) {
                    // A failed read hands out an empty page, which also ends paging because 0 is
                    // below PAGE_SIZE.
                    page.clear();
                } finally {
                    closeCursor(cursor);
                }
            }
            // A full page means more rows may remain: with 120 rows the pages hold 50, 50 and 20,
            // and only the last sets hasMore to false.
            hasMore = page.size() >= PAGE_SIZE;
            return new ArrayList<>(page);
        }

        public void remove() {
            synchronized (lock) {
                try {
                    SQLiteDatabase db = CacheDatabase.getWritableDatabase();
                    for (ExceptionRecord record : page) {
                        db.delete(CacheDatabase.TABLE, "_id = ?", new String[]{String.valueOf(record.id)});
                    }
                } catch (Exception e) {
                    // A failed delete stops paging; the page is still cleared below, so its rows
                    // stay in the table for a later pass.
                    hasMore = false;
                }
            }
            page.clear();
        }
    }
}
