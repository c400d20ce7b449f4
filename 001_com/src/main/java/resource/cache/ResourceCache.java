/*
 * Holds a context and an in-memory LRU cache of web responses keyed by string, capped at 40
 * entries.
 */
package resource.cache;

import android.content.Context;
import android.util.LruCache;

import app.web.WebResponse;

public class ResourceCache {

    public final LruCache<String, WebResponse> memoryCache = new LruCache<>(40);
    public final Context context;
    public String tag;

    public ResourceCache(Context context) {
        this.context = context;
    }

}
