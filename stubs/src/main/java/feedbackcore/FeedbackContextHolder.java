// Stand-in for the vendor feedback SDK's context holder (library not served).
package feedbackcore;

import android.content.Context;

public class FeedbackContextHolder {
    private static final FeedbackContextHolder INSTANCE = new FeedbackContextHolder();
    public Context context;

    public static FeedbackContextHolder from(Context context) {
        return INSTANCE;
    }
}
