/*
 * Reloads the feedback activity when the show callback fires by calling its refresh method.
 */
package feedback.ui;

import com.customer.feedback.sdk.activity.FeedbackActivity;

import feedback.listener.FeedbackListeners;

public class FeedbackRefreshAction implements FeedbackListeners.Show {

    public final FeedbackActivity activity;

    public FeedbackRefreshAction(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {
        activity.refresh();
    }

}
