// Stand-in for the vendor feedback SDK's manager (library not served): set-up only records the activity's context.
package app.feedback;

import android.app.Activity;

import feedbackcore.FeedbackContextHolder;
import feedbackui.FeedbackActivityLauncher;

public class FeedbackManager {
    public static class Holder {
        public static final FeedbackManager INSTANCE = new FeedbackManager();
    }

    public void initFeedback(Activity activity, Object config) {
        FeedbackContextHolder.from(activity).context = activity.getApplicationContext();
        FeedbackActivityLauncher.appContext = activity.getApplicationContext();
    }
}
