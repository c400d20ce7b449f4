/*
 * Fills the OUID entries of a cache with fixed values, then passes the keys it did not serve to
 * the next setter in a chain. Each handled key gets a timed entry and is taken out of the list, so
 * later setters see only the keys that remain.
 */
package app.ouid;

import android.content.Context;

import app.cache.CachedValue;
import app.cache.OuidTimeUtil;

import com.google.android.gms.common.api.internal.p_2;

import java.util.List;
import java.util.Map;

public class OuidSetter extends p_2 {

    /**
     * Lazy holder: the instance is built the first time this nested class is used.
     */
    public static class InstanceHolder {
        public static final OuidSetter INSTANCE = new OuidSetter();
    }
    public OuidSetter(){
        super(5);
    }

    @Override
    public void l(Context context, List<String> keys, boolean flag) {
        putCachedValue(keys, "OUID", "");
        putCachedValue(keys, "OUID_STATUS", "FALSE");
        // hand the remaining keys to the next setter
        NextSetter.InstanceHolder.INSTANCE.c(context, keys, flag);
    }
    
    public final void putCachedValue(final List<String> keys, String key, String value) {
        // The keys list must be mutable, because a found key is removed from it.
        if (keys.contains(key)) {
            Map<String, CachedValue> cache = (Map<String, CachedValue>) c;
            long dbCurrentTime = System.currentTimeMillis();
            // Each key expires at the current time plus its own duration from OuidTimeUtil.
            long expirationTime = dbCurrentTime + OuidTimeUtil.getCacheDuration(key);
            cache.put(key, new CachedValue(value, expirationTime));
            keys.remove(key);
        }
    }
}
