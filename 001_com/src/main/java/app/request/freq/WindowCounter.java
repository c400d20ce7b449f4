package app.request.freq;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * Counts results of one kind per request key within a time window that starts at the first one:
 * the key is refused once maxCount results fall into the window. A config without a positive
 * count or period refuses nothing.
 */
abstract class WindowCounter extends BaseFreqStrategy {
    public final SharedPreferences prefs;
    public final int maxCount;
    public final long periodMillis;
    public final String timeSuffix;
    public final String countSuffix;

    WindowCounter(JSONObject config, Context context, String prefix, String timeSuffix, String countSuffix) {
        super(context);
        this.prefs = context.getSharedPreferences("ac_req_freq_control", Context.MODE_PRIVATE);
        this.maxCount = config.optInt(prefix + "_max_count", 0);
        this.periodMillis = config.optLong(prefix + "_period_ms", 0L);
        this.timeSuffix = timeSuffix;
        this.countSuffix = countSuffix;
    }

    public boolean windowOpen(String key) {
        long first = prefs.getLong(key + timeSuffix, 0L);
        return first > 0L && System.currentTimeMillis() - first <= periodMillis;
    }

    @Override
    public boolean isInterrupted(String key) {
        if (maxCount <= 0 || periodMillis <= 0L || !windowOpen(key)) {
            return false;
        }
        return prefs.getInt(key + countSuffix, 0) >= maxCount;
    }

    @Override
    public void onRequestStart(String key) {
    }

    public void count(String key) {
        if (windowOpen(key)) {
            prefs.edit().putInt(key + countSuffix, prefs.getInt(key + countSuffix, 0) + 1).apply();
        } else {
            prefs.edit().putLong(key + timeSuffix, System.currentTimeMillis()).putInt(key + countSuffix, 1).apply();
        }
    }

    public void clear(String key) {
        prefs.edit().remove(key + timeSuffix).remove(key + countSuffix).apply();
    }
}
