package exceptiondb;

import android.database.Cursor;

/** One cached crash of a module: its trace, md5, properties and how many times it was seen. */
public class ExceptionRecord {
    public long id;
    // The module id.
    public long timestamp;
    public String kvProperties;
    public String moduleVersion;
    public String exception;
    public String md5;
    public long eventTime;
    public int count;

    /** The record of the cursor's current row. */
    public static ExceptionRecord fromCursor(Cursor cursor) {
        ExceptionRecord record = new ExceptionRecord();
        record.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        record.timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("module_id"));
        record.md5 = cursor.getString(cursor.getColumnIndexOrThrow("md5"));
        record.moduleVersion = cursor.getString(cursor.getColumnIndexOrThrow("module_version"));
        record.kvProperties = cursor.getString(cursor.getColumnIndexOrThrow("kv_properties"));
        record.exception = cursor.getString(cursor.getColumnIndexOrThrow("exception"));
        record.eventTime = cursor.getLong(cursor.getColumnIndexOrThrow("event_time"));
        record.count = cursor.getInt(cursor.getColumnIndexOrThrow("count"));
        return record;
    }
}
