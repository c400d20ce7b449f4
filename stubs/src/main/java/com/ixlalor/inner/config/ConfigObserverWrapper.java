// Stand-in for the vendor's framework wrapper library (not served): the vendor's online-config observer, which stock Android lacks.
package com.ixlalor.inner.config;

import android.content.Context;
import android.os.Handler;
import org.json.JSONArray;

public class ConfigObserverWrapper {
    public interface ConfigUpdaterWrapper {
        void updateConfig(JSONArray configArray);
    }

    public ConfigObserverWrapper(Context context, Handler handler, ConfigUpdaterWrapper updater, String configName) {
        throw new UnsupportedOperationException("not supported");
    }

    public void onChange(boolean selfChange) {
        throw new UnsupportedOperationException("not supported");
    }

    public void register() {
        throw new UnsupportedOperationException("not supported");
    }

    public void unregister() {
        throw new UnsupportedOperationException("not supported");
    }
}
