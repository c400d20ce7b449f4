// Stand-in for the vendor's framework wrapper library (not served): the vendor's app-event tracker, which stock Android lacks.
package com.ixlalor.inner.util;

import android.content.Context;
import java.util.Map;

public class OpAppTrackerWrapper {
    public static int onEvent(Context context, String eventId, Map<String, String> data, Map<String, String> duration) {
        throw new UnsupportedOperationException("not supported");
    }
}
