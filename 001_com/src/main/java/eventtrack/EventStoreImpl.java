/*
 * Writes go through ContentResolver.insert and reads through an unfiltered query, so the URI alone
 * picks what is stored or returned.
 */
package eventtrack;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import eventstore.EventStore;

/**
 * EventStore over the event content provider: a value is written as the "value" column and read
 * back from the first column of the provider's rows.
 */
public class EventStoreImpl implements EventStore {
    private final ContentResolver resolver;

    public EventStoreImpl(Context context) {
        this.resolver = context.getApplicationContext().getContentResolver();
    }

    @Override
    public void update(Uri uri, JSONObject value) {
        ContentValues values = new ContentValues();
        // Only the JSON's "value" member is stored; a missing one becomes an empty string.
        values.put("value", value.optString("value"));
        resolver.insert(uri, values);
    }

    @Override
    public String[] query(Uri uri, int limit) {
        List<String> result = new ArrayList<>();
        Cursor cursor = resolver.query(uri, null, null, null, null);
        // A provider that answers with no cursor yields null, while a cursor without rows yields
        // an empty array.
        if (cursor == null) {
            return null;
        }
        try {
            // At most limit rows are read, e.g. limit 3 on ten rows returns three; with no
            // projection, column 0 is the provider's first column.
            while (result.size() < limit && cursor.moveToNext()) {
                result.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return result.toArray(new String[0]);
    }
}
