// Stand-in for the feedback SDK's unread-reply counter (SDK not in the sources): reads the count kept per client id.
package com.customer.feedback.sdk.util;

import android.content.Context;

public final class ReplyCounter {
    private static final String PREFS = "feedback_reply_count";

    private ReplyCounter() {
    }

    public static int getReplyCount(Context context, String clientId) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(String.valueOf(clientId), 0);
    }
}
