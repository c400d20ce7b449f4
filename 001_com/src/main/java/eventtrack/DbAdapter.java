/*
 * Keeps one adapter for the process that writes and reads an activity-started count through an
 * event store, at a content URI built from a provider name. The first getInstance call fixes the
 * adapter and the shared EventUris, and later calls ignore their arguments.
 */
package eventtrack;

import android.content.Context;

import com.oplus.nearx.track.internal.utils.h_2;

import eventstore.EventStore;

import org.json.JSONException;
import org.json.JSONObject;

public class DbAdapter {
    public static DbAdapter instance;
    public final EventUris uris;
    public EventStore store;

    public DbAdapter(Context context, String eventTrackEventContentProviderName) {
        if (EventUris.instance == null) {
            EventUris.instance = new EventUris(eventTrackEventContentProviderName);
        }
        this.uris = EventUris.instance;
        this.store = new EventStoreImpl(context);
    }

    public static DbAdapter getInstance(Context context, String eventTrackEventContentProviderName) {
        if (instance == null) {
            instance = new DbAdapter(context, eventTrackEventContentProviderName);
        }
        return instance;
    }

    /**
     * Stores the count as the JSON object {"value": count}; a JSONException is passed to h_2.a.c
     * and nothing is written.
     */
    public void recordCount(final int count) {
        try {
            store.update(uris.activityStartedCountUri, new JSONObject().put("value", count));
        } catch (JSONException e) {
            h_2.a.c("DbAdapter", e.toString(), null);
        }
    }

    /**
     * Parses the first string returned by the query; a null or empty result gives 0, and a
     * non-numeric string makes Integer.parseInt throw.
     */
    public int getRecordCount() {
        String[] strings = store.query(uris.activityStartedCountUri, 1);
        if (strings != null && strings.length > 0) {
            return  Integer.parseInt(strings[0]);
        }
        return 0;
    }
}
