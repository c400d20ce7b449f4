// Stand-in for the vendor HTTP library's statistics settings (library not served): whether statistics are on, the logger the app hands in for its events and the sample ratio.
package com.heytap.nearx.taphttp.statitics;

import android.content.Context;

import java.util.Map;

public class StatisticsCollector {
    private final boolean enabled;
    private final Logger logger;
    private final int sampleRatio;

    public StatisticsCollector(boolean enabled, Logger logger, int sampleRatio) {
        this.enabled = enabled;
        this.logger = logger;
        this.sampleRatio = sampleRatio;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Logger getLogger() {
        return logger;
    }

    public int getSampleRatio() {
        return sampleRatio;
    }

    /** Receives the statistics events: the app id (tag), event id, state and values. */
    public interface Logger {
        void log(Context context, int tag, String eventID, String state, Map<String, String> values);
    }
}
