/*
 * Finishes the feedback activity when the dismiss callback fires; nothing else is changed.
 */
package feedback.ui;

import com.customer.feedback.sdk.activity.FeedbackActivity;

import feedback.listener.FeedbackListeners;

public class FeedbackDismissAction implements FeedbackListeners.Dismiss {

    public final FeedbackActivity activity;

    public FeedbackDismissAction(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.finish();
    }

}
