// Stand-in for the feedback SDK's reply sync with the feedback server (SDK and server not available): sync does nothing.
package com.customer.feedback.sdk.util;

import android.content.Context;

public class SyncManager {
    private final Context context;

    public SyncManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Fetches new replies from the feedback server; the stand-in has no server and reports nothing. */
    public void sync(SyncListener listener) {
    }

    /** Told about the outcome of a sync; every method is optional. */
    public interface SyncListener {
    }
}
