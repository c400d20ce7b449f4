/*
 * Counts only successful requests per key through WindowCounter, under the success_ config keys.
 */
package app.request.freq;

import android.content.Context;

import org.json.JSONObject;

/** Refuses a key after success_max_count successes within success_period_ms. */
public class SuccessFreqStrategy extends WindowCounter {

    public SuccessFreqStrategy(JSONObject config, Context context) {
        super(config, context, "success", "_first_success_time", "_success_count");
    }

    @Override
    public void onRequestFinished(String key, boolean success) {
        // Failures neither count nor reset the window, unlike the error strategy.
        if (success) {
            count(key);
        }
    }
}
