package weblog;

import android.app.Activity;
import android.content.Intent;

/** The trace id that a web container screen was opened with ("key_trace_id"), or null. */
public final class TraceIdProvider {
    private TraceIdProvider() {
    }

    public static String getTraceId(Activity activity) {
        Intent intent = activity == null ? null : activity.getIntent();
        return intent == null ? null : intent.getStringExtra("key_trace_id");
    }
}
