package eventstore;

import android.net.Uri;

import org.json.JSONObject;

/**
 * The tracker's store of event values, addressed by the content URIs of its event provider.
 */
public interface EventStore {
    void update(Uri uri, JSONObject value);

    String[] query(Uri uri, int limit);
}
