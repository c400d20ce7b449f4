/*
 * Closes the feedback screen when the close callback fires by finishing the activity given at
 * construction.
 */
package feedback.ui;

import com.customer.feedback.sdk.activity.FeedbackActivity;

import feedback.listener.FeedbackListeners;

public class FeedbackCloseAction implements FeedbackListeners.Close {

    public final FeedbackActivity activity;

    public FeedbackCloseAction(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.finish();
    }

}
