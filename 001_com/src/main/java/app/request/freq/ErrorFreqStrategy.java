package app.request.freq;

import android.content.Context;

import org.json.JSONObject;

/** Refuses a key after error_max_count failures within error_period_ms; a success clears the count. */
public class ErrorFreqStrategy extends WindowCounter {

    public ErrorFreqStrategy(JSONObject config, Context context) {
        super(config, context, "error", "_first_fail_time", "_fail_count");
    }

    @Override
    public void onRequestFinished(String key, boolean success) {
        if (success) {
            clear(key);
        } else {
            count(key);
        }
    }
}
